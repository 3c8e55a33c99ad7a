/*
 * Logs a successful review flow and marks it reviewed only when more than 300 ms have passed since
 * lastLaunchMillis.
 */
package app.review

import app.util.LogUtils

class ReviewFlowSuccessHandler(private val reviewManager: ReviewManager) : Function1<Any?, Unit> {
    override fun invoke(v: Any?) {
      if (LogUtils.isEnabled()) {
        LogUtils.logChunked("App_Review", "Flow Success, result=$v")
      }
      if (System.currentTimeMillis() - reviewManager.lastLaunchMillis > 300L) {
        reviewManager.markReviewed()
      }
    }
}
