package app.cutout

import android.graphics.Bitmap
import android.graphics.PorterDuff
import androidx.annotation.FloatRange
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import app.common.AppContext
import app.ui.image.BitmapUtils
import com.tortalia.cartoon.editor.edit.cutout.view.CutOutView
import face.landmark.GrayscaleImageModel
import face.sdk.ArtSdk
import face.task.ArtFilterProcessor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CutoutModel {
    var originBitmap: Bitmap
    var targetWidth = 0
    var targetHeight = 0
    lateinit var renderScript: RenderScript

    var maskBitmap:Bitmap?=null
    /**
     * If RenderScript creation throws, renderScript stays uninitialized and blurBitmap returns its
     * input unblurred.
     */
    init {
        val context = app.art.history.ArtEditorContext.instance
        originBitmap  = context.originBitmap
        try {
            renderScript=RenderScript.create(AppContext.context)
        }catch (e:Exception){}
    }

    /**
     * Radius must be within ScriptIntrinsicBlur's 1 to 25 range. The result is copied back into
     * the given bitmap, which is returned. On any exception the input comes back unchanged.
     */
    suspend fun blurBitmap(@FloatRange(from=1.0,to=25.0) radius: Float, bitmap: Bitmap):Bitmap{
        try {
           val finalBitmap= withContext(Dispatchers.IO){
                val input = Allocation.createFromBitmap(renderScript, bitmap)
                val output = Allocation.createTyped(renderScript, input.type)
                val script = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript))
                script.setRadius(radius)
                script.setInput(input)
                script.forEach(output)
                 output.copyTo(bitmap)
                bitmap
            }
            return finalBitmap
        }catch (e:Exception){
            return bitmap
        }
    }
    /**
     * The view's width and height (its layout params' before it is laid out) set the target size.
     */
    suspend fun initAndDrawBitmaps(view: CutOutView) {
        withContext(Dispatchers.IO) {
        val bitmaps = withContext(Dispatchers.IO) {
            // Separate the person from the background with the segmentation model
            if (!ArtSdk.instance.initialized) {
                throw RuntimeException("can not call initSDK method")
            }
            val model = GrayscaleImageModel(
                ArtSdk.instance.appKey,
                ArtSdk.instance.application, "file:///android_asset/" + "Segmentation/human_segmentation.model"
            )
            val processor = ArtFilterProcessor(model)
            val bitmap = processor.track(originBitmap)
            BitmapUtils.instance.run {
                val composeBitmap =
                    composeBitmapsDefault(originBitmap, bitmap, mode = PorterDuff.Mode.SRC_OUT)
                val blackAndWhite = composeBitmapsDefault(originBitmap, bitmap, mode = PorterDuff.Mode.SRC_IN)
                Pair(
                    composeBitmap,
                    blackAndWhite
                )
            }
        }
            maskBitmap = bitmaps.second
            val coloredMask = BitmapUtils.instance.maskWithDefaultColor(bitmaps.second)
            maskBitmap= blurBitmap(5f,coloredMask)
        val sizes = withContext(Dispatchers.IO) {
            // Before the first layout pass the view's size is the one its page set on its layout params.
            var maxWidth = if (view.width > 0) view.width else view.layoutParams.width
            var maxHeight = if (view.height > 0) view.height else view.layoutParams.height

            // Fit inside the view while keeping the aspect ratio. A 2000x1000 image in a 1080x1920
            // view gives 1080x540. A 1000x2000 image gives 960x1920. A square image takes the else
            // branch, so width equals height.
            if (originBitmap.width > originBitmap.height) {
                val resizeRatio = originBitmap.width.toFloat() / originBitmap.height
                maxHeight = (maxWidth / resizeRatio).toInt()
            } else {
                val resizeRatio = originBitmap.height.toFloat() / originBitmap.width
                maxWidth = (maxHeight / resizeRatio).toInt()
            }
            Pair(maxWidth, maxHeight)
        }
        targetWidth = sizes.first
        targetHeight = sizes.second
    }
        // This runs after leaving the IO context, so loadImages is called on the caller's
        // dispatcher.
        if(maskBitmap!=null) {
            view.loadImages(maskBitmap!! , originBitmap, targetWidth, targetHeight)
        }
    }
}
