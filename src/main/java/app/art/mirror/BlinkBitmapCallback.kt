/*
 * When invoked, posts a blink: the bitmap, tinted with a color from BitmapUtils' gradient palette,
 * is shown opaque in the mirror's blink view and faded out over 700 ms. On cancellation region
 * taps are re-enabled and the image is cleared. Otherwise region 0 is selected and afterAnim runs.
 */
package app.art.mirror

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import app.ui.image.BitmapUtils
import app.ui.image.HideOnAnimationEndListener
import app.util.thread.DebugUtils

class BlinkBitmapCallback(
        private val mirror: PhotoMirror,
        private val afterAnim: () -> Unit,
) : (Bitmap) -> Unit {

    override fun invoke(bitmap: Bitmap) {
        DebugUtils.post {
            val blinkView: ImageView = mirror.blinkView
            blinkView.setImageBitmap(BitmapUtils.getInstance().tintBitmap(
                    bitmap, BitmapUtils.getInstance().gradientColors.second[1]))
            // Alpha is reset to 1 because the previous fade left it at 0.
            blinkView.setAlpha(1F)
            blinkView.visibility = View.VISIBLE
            blinkView.animate()
                    .alpha(0F)
                    .setDuration(700)
                    .setListener(HideOnAnimationEndListener( { cancel: Boolean ->
                        if (cancel) {
                            mirror.regionSelectView.canClick = true
                            mirror.blinkView.setImageBitmap(null)
                        } else {
                            mirror.regionSelectView.selectRegion(0, false)
                            afterAnim()
                        }
                    }, blinkView))
        }
    }
}
