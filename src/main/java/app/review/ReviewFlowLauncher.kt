/*
 * Fetches Play in-app review info ahead of time and later launches the review flow with it.
 * prepare must run first, because its listener fills reviewInfo, and launch reports false at once
 * while that field is null. A launched flow logs success on the main thread, and its completion
 * listener passes the outcome to the caller's callback.
 */
package app.review

import android.app.Activity
import app.common.AppContext
import app.util.LogUtils
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.android.play.core.tasks.TaskExecutors

object ReviewFlowLauncher {
  /**
   * Created on first use from the application context and shared by prepare and launch.
   */
  val managerLazy = lazy { ReviewManagerFactory.create(AppContext.getApplication()) }

  var reviewInfo: ReviewInfo? = null

  // Requests a ReviewInfo in advance; ReviewInfoPrefetchListener stores the result.
  fun prepare() {
    LogUtils.logChunked("review", "start prepare reviewInfo")
    managerLazy.value.requestReviewFlow().addOnCompleteListener(ReviewInfoPrefetchListener)
  }

  @JvmStatic
  fun launch(activity: Activity, callback: Function1<Boolean, Unit>) {
    LogUtils.logChunked("review", "start launch reviewInfo")
    if (reviewInfo == null) {
      LogUtils.logChunked("review", "launch failed, reviewInfo was empty")
      callback.invoke(false)
      return
    }
    val request = managerLazy.value
      .launchReviewFlow(activity, reviewInfo!!)
    // A failure goes to ReviewFailureFallback on the main thread. Completion, below, still reaches
    // the callback with false.
    request.addOnFailureListener(TaskExecutors.MAIN_THREAD, ReviewFailureFallback.INSTANCE)
    request.addOnSuccessListener(TaskExecutors.MAIN_THREAD, SuccessCallbackWrapper(FlowSuccessLogger))
    // The callback receives true only when the launch task reports success.
    request.addOnCompleteListener(ReviewFlowResultListener(callback))
  }

  object FlowSuccessLogger : Function1<Void?, Unit> {
    override fun invoke(v: Void?) {
      LogUtils.logChunked("review", "Flow Success")
    }
  }
}
