/*
 * Completion listener for ReviewFlowLauncher.prepare that copies the fetched ReviewInfo into
 * ReviewFlowLauncher.reviewInfo.
 */
package app.review

import app.util.LogUtils
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.tasks.OnCompleteListener
import com.google.android.play.core.tasks.Task

  object ReviewInfoPrefetchListener : OnCompleteListener<ReviewInfo> {
    override fun onComplete(task: Task<ReviewInfo>) {
      val reviewInfo: ReviewInfo?
      if (task.isSuccessful) {
        LogUtils.logChunked("review", "prepare reviewInfo succeed")
        reviewInfo = task.result
      } else {
        LogUtils.logChunked("review", "prepare reviewInfo failed, error result: $task")
        reviewInfo = null
      }
      // A failure writes null over earlier info, so launch reports false until a later prepare
      // succeeds.
      ReviewFlowLauncher.reviewInfo = reviewInfo
    }
  }
