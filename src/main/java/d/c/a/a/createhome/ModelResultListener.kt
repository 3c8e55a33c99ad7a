/*
 * Handles the AI drawing result in a block passed to DebugUtils.post. It reports how long creation
 * took, shows a failure toast and stops on a timeout or missing images, and otherwise opens the
 * result screen. If the request finished faster than CreateLimitConfig.minDurationSeconds, opening
 * the result is delayed so the total wait reaches that minimum.
 */
package d.c.a.a.createhome

import android.widget.Toast
import app.analytics.AnalyticsEvent
import app.base.common.analytics.TrackEvent
import app.analytics.TrackManager
import app.util.LogUtils
import app.util.thread.DebugUtils
import app.ai.draw.AiResult
import app.ai.draw.DrawRequester
import app.ai.draw.GenerateParams
import app.cartoon.editor.core.aidraw.config.limit.CreateLimitConfig
import app.cartoon.editor.core.createhome.viewmodel.AiViewModel
import app.ui.like.ReviewConfig
import app.ui.common.LoadingDialog
import com.tortalia.cartoon.editor.R
import java.util.Objects

/**
 * AI模型结果回调监听器
 */
class ModelResultListener(
    private val fragment: AiCreateFragment,
    private val loadingDialog: LoadingDialog,
    private val requestModel: GenerateParams
) : DrawRequester.DrawCallback {

    override fun onResult(model: AiResult?) {
        DebugUtils.post {
            // A fragment without an activity has been detached, so the result is dropped without
            // touching the dialog or showing toasts.
            if (fragment.activity == null) return@post

            val aiViewModel = fragment.getViewModel()
            Objects.requireNonNull<AiViewModel>(aiViewModel)
            val elapsedMs = System.currentTimeMillis() - aiViewModel.requestStartTime
            // Whole seconds are truncated, so 4700 ms is reported as "4".
            val elapsedSeconds = "" + (elapsedMs / 1000).toInt()
            val tracker = TrackManager.getInstance()
            Objects.requireNonNull(tracker)
            val event = TrackEvent(AnalyticsEvent.createSucTime)
            event.eventClass = ReviewConfig.subscriptionStatus()
            event.location = elapsedSeconds
            event.report()

            // A result code of -100 is shown as a time-out failure; the dialog is dismissed and no
            // result screen opens.
            if (model != null && model.code == -100) {
                loadingDialog.dismiss()
                Toast.makeText(
                    fragment.context,
                    fragment.getString(R.string.create_fail, "time out"),
                    Toast.LENGTH_LONG
                ).show()
                return@post
            }

            // This also covers a null model. In that case the message and code both render as the
            // text null.
            if (model?.bitmaps == null) {
                loadingDialog.dismiss()
                Toast.makeText(
                    fragment.context,
                    fragment.getString(R.string.create_fail, "${model?.message} ${model?.code}"),
                    Toast.LENGTH_LONG
                ).show()
                return@post
            }

            // A nonzero deleteCount only warns that the result is incomplete; navigation still
            // follows. An empty image list shows a failure toast but also continues below.
            if (model.deleteCount != 0) {
                Toast.makeText(fragment.context, R.string.create_incomplete, Toast.LENGTH_LONG)
                    .show()
            } else if (model.bitmaps?.isEmpty() == true) {
                Toast.makeText(
                    fragment.context,
                    fragment.getString(R.string.create_fail, "Error"),
                    Toast.LENGTH_LONG
                ).show()
            }

            val currentViewModel = fragment.getViewModel()
            Objects.requireNonNull<AiViewModel>(currentViewModel)
            // The duration is measured again after the tracking work. For example, if
            // minDurationSeconds is 10 and 4 seconds have passed, delayTime is 6.
            val requestDuration = (System.currentTimeMillis() - currentViewModel.requestStartTime) / 1000
            val delayTime = CreateLimitConfig.minDurationSeconds - requestDuration
            if (LogUtils.enabled) {
                LogUtils.logChunked(
                    "Ai_Request",
                    "请求完成,耗时:$requestDuration, 延迟：$delayTime"
                )
            }

            if (delayTime > 0) {
                // bitmaps cannot be null here, so this only catches an empty list, which goes to
                // the result screen at once without waiting.
                if (model.bitmaps.isNullOrEmpty()) {
                    AiCreateFragment.navigateToResult(
                        fragment,
                        model,
                        loadingDialog,
                        requestModel
                    )
                } else {
                    // Following the example above, navigation runs after 6000 ms.
                    DebugUtils.executeDelayed(delayTime * 1000L) {
                        AiCreateFragment.navigateToResult(
                            fragment,
                            model,
                            loadingDialog,
                            requestModel
                        )
                    }
                }
            } else {
                // A request that already took at least the minimum duration navigates right away.
                AiCreateFragment.navigateToResult(fragment, model, loadingDialog, requestModel)
            }
        }
    }
}
