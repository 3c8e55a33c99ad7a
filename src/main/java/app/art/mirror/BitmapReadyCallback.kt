/*
 * Shows a freshly produced bitmap as a brief flash. The bitmap is tinted with the second gradient
 * color, placed on PhotoMirror.blinkView at full opacity and faded to transparent over 700 ms. It
 * follows the same steps as BackgroundReadyCallback but without a mask or composition. On the
 * listener's true branch clicks are re-enabled and the image is cleared; on the false branch
 * region 1 is selected before animationCallback runs.
 */
package app.art.mirror

import android.graphics.Bitmap
import android.view.View
import app.ui.image.BitmapUtils
import app.ui.image.HideOnAnimationEndListener
import app.util.thread.DebugUtils

/**
 * 位图准备回调
 *
 * 对生成的位图着色后显示，并播放淡出动画
 */
internal class BitmapReadyCallback(private val photoMirror: PhotoMirror,
                                   private val animationCallback: () -> Unit) :
        Function1<Bitmap, Unit> {

    override fun invoke(bitmap: Bitmap) {

        // Tinting and every view change run in the posted block, not on the thread that called
        // invoke.
        DebugUtils.post {

            // 着色并显示基础位图效果
            photoMirror.blinkView.apply {

                setImageBitmap(BitmapUtils.tintBitmap(bitmap, BitmapUtils.getGradientColors().colors()[1]))

                // Opacity must be restored first, since each previous fade ends with alpha at 0.
                alpha = 1f
                visibility = View.VISIBLE

                animate().alpha(0f)
                        .setDuration(700)
                        .setListener(HideOnAnimationEndListener({

                            // it is the Boolean passed by HideOnAnimationEndListener, not the
                            // bitmap.
                            if (it) {

                                // 恢复用户交互
                                photoMirror.regionSelectView.canClick = true

                                // 清理资源
                                photoMirror.blinkView.setImageBitmap(null)

                            } else {

                                // 更新选区视图并执行后续回调
                                photoMirror.regionSelectView.selectRegion(1, false)

                                animationCallback()
                            }

                        }, this))
            }
        }
    }
}
