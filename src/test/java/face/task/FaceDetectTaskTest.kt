package face.task

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.RectF
import face.model.FaceResult
import face.sdk.ArtSdk
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class FaceDetectTaskTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Before
    fun initSdk() {
        // Runs before each test. createDetectorNeedsInit then clears initialized itself to reach
        // the failure.
        ArtSdk.instance.init(app, "test")
    }

    /** A photo: black, with a bright square from 60 to 140. */
    private fun photo(): Bitmap {
        val bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)
        // Column i % 200 and row i / 200, so the white square spans 60 to 139 both ways and is
        // centred on (100, 100).
        val pixels = IntArray(200 * 200) { i -> if (i % 200 in 60 until 140 && i / 200 in 60 until 140) Color.WHITE else Color.BLACK }
        bitmap.setPixels(pixels, 0, 200, 0, 0, 200, 200)
        return bitmap
    }

    @Test
    fun detectorFindsTheFaceAndItsLandmarks() {
        val task = ArtSdk.instance.createDetector("Face/face_check.model")

        @Suppress("UNCHECKED_CAST")
        val boxes = task.detect(photo(), FaceLandmarkType.BOX) as List<RectF>
        assertEquals(1, boxes.size)
        assertTrue(boxes[0].contains(100f, 100f))
        // The box must hold the centre and stay within 10 px of the square's edges at 60 and 140.
        assertTrue(boxes[0].left >= 50f && boxes[0].right <= 150f)

        @Suppress("UNCHECKED_CAST")
        val faces = task.detect(photo(), FaceLandmarkType.POINT_106) as List<FaceResult>
        assertEquals(1, faces.size)
        assertEquals(106, faces[0].points.size)
        val box = RectF(faces[0].faceRect)
        // Grows the box by 1 px on each side, since RectF.contains leaves out the right and bottom
        // edges.
        box.inset(-1f, -1f)
        assertTrue(faces[0].points.all { box.contains(it.x, it.y) })
        // Around the face, not on one line.
        assertTrue(faces[0].points.map { it.y }.distinct().size > 2)
    }

    @Test
    fun createDetectorNeedsInit() {
        ArtSdk.instance.initialized = false
        try {
            ArtSdk.instance.createDetector("Face/face_check.model")
            fail()
        } catch (e: RuntimeException) {
            assertEquals("can not call initSDK method", e.message)
        }
    }
}
