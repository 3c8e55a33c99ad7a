package face.task

import android.graphics.Bitmap
import android.graphics.Color
import face.landmark.GrayscaleImageModel
import face.sdk.ArtSdk
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ArtFilterProcessorTest {

    @Test
    fun segmentationGivesAMaskOfThePhotoSize() {
        // init comes before the model below reads the SDK's appKey and application.
        ArtSdk.instance.init(RuntimeEnvironment.getApplication(), "test")
        val photo = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888)
        // Pixel i sits at column i % 120 and row i / 120, so the white block covers columns 40 to
        // 79 and rows 20 to 59.
        val pixels = IntArray(120 * 80) { i -> if (i % 120 in 40 until 80 && i / 120 in 20 until 60) Color.WHITE else Color.BLACK }
        photo.setPixels(pixels, 0, 120, 0, 0, 120, 80)
        // The person segmentation model as CutoutModel builds it.
        val model = GrayscaleImageModel(
            ArtSdk.instance.appKey, ArtSdk.instance.application,
            "file:///android_asset/" + "Segmentation/human_segmentation.model"
        )

        val mask = ArtFilterProcessor(model).track(photo)!!

        assertEquals(120, mask.width)
        assertEquals(80, mask.height)
        // (60, 40) lies inside the white block and (5, 5) in the black border, so they should get
        // full and zero mask alpha.
        assertEquals(255, Color.alpha(mask.getPixel(60, 40)))
        assertEquals(0, Color.alpha(mask.getPixel(5, 5)))
    }
}
