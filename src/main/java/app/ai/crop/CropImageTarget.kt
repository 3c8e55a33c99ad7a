/*
 * Receives the cropped bitmap that Glide decodes from the crop result and hands it to the home
 * screen's AI fragment before closing the crop page. Inside a DebugUtils.post block it looks for a
 * MainActivity, stores the chosen layout, JPEG-encodes the bitmap to Base64 for setGenerationMode,
 * and then takes one of two paths. With a pending style it restores that style, reports an
 * analytics event and starts generation; without one it shows the image in the prompt view. The
 * crop activity is finished in every path, including when the load is cleared.
 */
package app.ai.crop

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.tortalia.cartoon.editor.crop.PhotoCropActivity
import com.tortalia.cartoon.editor.home.MainActivity
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import app.analytics.EventReporter
import app.analytics.AnalyticsEvent
import app.analytics.TrackManager
import app.ui.like.ReviewConfig
import app.util.thread.DebugUtils
import home.create.canvas.CanvasType
import android.view.View
import java.io.ByteArrayOutputStream

class CropImageTarget(private val activity: PhotoCropActivity) : CustomTarget<Bitmap>() {
    /**
     * A cleared load ends the crop page just as a delivered bitmap does.
     */
    override fun onLoadCleared(placeholder: Drawable?) {
        activity.finish()
    }

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        DebugUtils.post {
            // 判断是否有创作页
            val homeActivity =
                app.util.ActivityStack.activities.reversed().filterIsInstance<MainActivity>()
                    .firstOrNull()

            // With no MainActivity the bitmap is dropped, and only the finish call at the end
            // runs.
            if (homeActivity != null) {
                // 复制原图
                val sourceBitmap: Bitmap? = Bitmap.createBitmap(resource)

                // 当前布局（默认layoutOne）
                val layout: CanvasType = activity.currentLayout ?: CanvasType.LayoutOne

                val ai = homeActivity.aiFragment

                // 获取ViewModel
                val homeViewModel = ai.homeViewModel

                // 设置ViewModel
                homeViewModel.createParams.layout = layout.value

                // Stays null when the copy is null, and setGenerationMode then receives null.
                var base64: String? = null
                if (sourceBitmap != null) {
                    // 圖片大小進行壓縮（像素數超過 3145728 時按比例降低質量）
                    val size = sourceBitmap.width * sourceBitmap.height
                    var quality = 100
                    // Example: 4,000,000 pixels gives floor(100 × 3145728 / 4000000) =
                    // floor(78.64) = 78; at or below the threshold the quality stays 100.
                    if (3145728f < size) {
                        quality =
                            kotlin.math.floor(100 * (3145728f / size.toFloat()))
                                .toInt()
                    }
                    val stream = ByteArrayOutputStream()
                    sourceBitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream)
                    val byteArray = stream.toByteArray()
                    // Base64.DEFAULT inserts line breaks in the output, and the string is passed
                    // to setGenerationMode as is.
                    base64 = android.util.Base64.encodeToString(
                        byteArray,
                        android.util.Base64.DEFAULT
                    )
                }

                // This call comes before the style check, so both branches run with the generation
                // mode already set.
                homeViewModel.setGenerationMode(base64)

                if (homeViewModel.loadingState != null) {
                    // 有风格的情况下
                    ai.homeBinding.scrollContent.styleView.restoreStyle(homeViewModel.loadingState)
                    // 有风格的情况下，填入风格的prompt信息
                    homeViewModel.setInfo(
                        homeViewModel.loadingState?.prompt ?: "", true
                    )
                    // 埋点
                    val style = homeViewModel.loadingState!!
                    // createParams.layout is read after it was assigned above, so the reported
                    // location ends with the layout just chosen, in the form
                    // id_prompt_type_layout.
                    val data =
                        "${style.id}_${style.prompt}_${style.styleType.value}_${homeViewModel.createParams.layout}"
                    EventReporter.newClientFor(
                            TrackManager.getInstance(),
                            AnalyticsEvent.I2ITempCreate
                        )
                        // 设置当前的订阅状态
                        .setEventClass(ReviewConfig.subscriptionStatus())
                        .setLocation(data)
                        .report()
                    // Generation starts only after the style, the prompt and the event are in
                    // place.
                    ai.startGenerate(false)
                } else {
                    // 展示图片
                    ai.homeBinding.scrollContent.promptView.setImage(sourceBitmap)
                }
            }

            // 关闭裁剪页面
            activity.finish()
        }
    }
}
