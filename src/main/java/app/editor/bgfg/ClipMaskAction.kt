/*
 * Callback that receives the clipped mask rect and runs the view model's mask transform. It then
 * sets the mask bitmap and registers the mask layer on the GL surface with an ApplyResultAction,
 * which carries on to the result step. personInfo and bgBitmap are Ref.ObjectRef holders shared
 * with the code that built this object, so a PersonInfo assigned here is visible there.
 */
package app.editor.bgfg

import android.graphics.Bitmap
import android.graphics.RectF
import app.editor.resource.PersonInfo
import kotlin.jvm.internal.Ref

class ClipMaskAction(
    private val personInfo: Ref.ObjectRef<PersonInfo?>,
    private val calculatedWidth: Int,
    private val calculatedHeight: Int,
    private val sceneFragment: SceneFragment,
    private val bgResult: Bitmap,
    private val isBaseOnWidth: Boolean,
    private val bgBitmap: Ref.ObjectRef<Bitmap?>,
    private val maskBitmap: Bitmap,
    private val fgBitmap: Bitmap?,
    private val bgForegroundTag: String,
    private val bgForegroundIntensity: Int,
    private val maskForegroundTag: String,
    private val maskForegroundIntensity: Int,
    private val onDone: (() -> Unit)?,
    private val fromTheme: Boolean,
    private val isVip: Boolean
) : (RectF) -> Unit {
    override fun invoke(maskClippedRectF: RectF) {
        
        // On the first call, element is null. A PersonInfo spanning (0,0) to the canvas size is
        // created, for example (0,0,1080,1920), and the transform uses bgResult. Later calls use
        // bgBitmap.element instead, which must be non-null by then or the !! throws.
        if (personInfo.element == null) {
            personInfo.element = PersonInfo(0, 0, calculatedWidth, calculatedHeight)
            sceneFragment.viewModel.applyMaskTransform(
                sceneFragment.editActivity,
                bgResult,
                maskClippedRectF,
                personInfo.element,
                calculatedWidth,
                calculatedHeight,
                isBaseOnWidth
            )
        } else {
            sceneFragment.viewModel.applyMaskTransform(
                sceneFragment.editActivity,
                bgBitmap.element!!,
                maskClippedRectF,
                personInfo.element,
                calculatedWidth,
                calculatedHeight,
                isBaseOnWidth
            )
        }
        // The mask bitmap is set before the mask element is added to the surface.
        sceneFragment.editActivity?.setMaskBitmap(maskBitmap)

        // If editActivity is null, no clip or element is added and ApplyResultAction is never
        // created, so onDone is not called.
        sceneFragment.editActivity?.let { activity ->
            val applyAction = ApplyResultAction(
                sceneFragment,
                bgResult,
                calculatedWidth,
                calculatedHeight,
                fgBitmap,
                bgForegroundTag,
                bgForegroundIntensity,
                maskForegroundTag,
                maskForegroundIntensity,
                onDone,
                fromTheme,
                isVip
            )
            val surfaceView = activity.binding.glSurfaceView

            // Clip the mask layer to the rect, then run the apply action when done
            surfaceView.setClipRectForTag(
                "layer_mask_bitmap",
                maskClippedRectF
            )

            // Uses the same tag and rect as the clip above, and passes applyAction as the
            // element's callback.
            surfaceView.addElement(
                "layer_mask_bitmap",
                maskClippedRectF,
                applyAction
            )
        }
    }
}
