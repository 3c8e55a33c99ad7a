/*
 * Turns a loaded background bitmap into a short flash on PhotoMirror.blinkView. The mask element's
 * bitmap and the background are each tinted with the second gradient color and combined with
 * PorterDuff SRC_OUT. The result is shown at full opacity and faded to transparent over 700 ms.
 * Because the class is itself a (Bitmap) -> Unit function, an instance can be passed wherever a
 * bitmap callback is expected. When the fade listener reports true, clicks on regionSelectView are
 * re-enabled and the image is cleared; otherwise region 2 is selected and animationCallback runs.
 */
package app.art.mirror

import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.view.View
import app.ui.image.BitmapUtils
import app.ui.image.HideOnAnimationEndListener
import app.util.thread.DebugUtils
import element.ext.originBitmap
import jp.co.cyberagent.android.gpuimage.context.elements.PictureElement

/**
 * 背景位图准备回调
 *
 * 加载遮罩位图后与背景合成显示，并播放淡出动画
 */
internal class BackgroundReadyCallback(
        private val maskElement: PictureElement?,
        private val photoMirror: PhotoMirror,
        private val animationCallback: () -> Unit) : Function1<Bitmap, Unit> {

    /**
     * The lambda runs only when maskElement is non-null and holds a bitmap; otherwise nothing is
     * drawn and animationCallback never runs.
     */
    override fun invoke(bg: Bitmap) {

        maskElement?.originBitmap()?.let {

            // All view work, including the costly composition, happens inside the block handed to
            // DebugUtils.post rather than directly in invoke.
            DebugUtils.post {

                // 合成逻辑：
                // 1. 背景着色
                // 2. 遮罩着色
                // 3. 以SRC_OUT模式合成
                BitmapUtils.composeBitmaps(

                        BitmapUtils.tintBitmap(bg, BitmapUtils.getGradientColors().colors()[1]),

                        BitmapUtils.tintBitmap(it, BitmapUtils.getGradientColors().colors()[1]),

                        mode = PorterDuff.Mode.SRC_OUT

                ).run { photoMirror.blinkView.setImageBitmap(this) }

                // 显示合成效果
                photoMirror.blinkView.apply {

                    // Alpha is reset to 1 before fading because an earlier fade leaves the view at
                    // 0, and animating 0 to 0 would show nothing.
                    alpha = 1f
                    visibility = View.VISIBLE

                    // 动画消失逻辑
                    animate().alpha(0f)
                            .setDuration(700)
                            .setListener(HideOnAnimationEndListener({
                                // Inside this listener lambda, it is the Boolean supplied by
                                // HideOnAnimationEndListener, shadowing the mask bitmap bound by
                                // let above.
                                if (it) {
                                    // 恢复用户交互

                                    photoMirror.regionSelectView.canClick = true

                                    // 清理资源

                                    photoMirror.blinkView.setImageBitmap(null)

                                } else {

                                    // Region index 2 is chosen here, whereas BitmapReadyCallback
                                    // selects region 1 on the same branch.
                                    photoMirror.regionSelectView.selectRegion(2, false)

                                    // 执行后续回调
                                    animationCallback()
                                }
                            }, this@apply))
                }
            }
        }
    }
}
