/*
 * Stores the outcome of a review-info request on a ReviewManager: the task result on success and
 * null on failure. Logging happens only when LogUtils is enabled.
 */
package app.review

import app.util.LogUtils
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.tasks.OnCompleteListener
import com.google.android.play.core.tasks.Task

class ReviewInfoCacheListener(private val reviewManager: ReviewManager) :
    OnCompleteListener<ReviewInfo> {
    override fun onComplete(task: Task<ReviewInfo>) {
        var info: ReviewInfo? = null
        if (task.isSuccessful) {
            if (LogUtils.isEnabled()) {
                LogUtils.logChunked("App_Review", "缓存reviewInfo成功")
            }
            info = task.result
        } else {
            if (LogUtils.isEnabled()) {
                LogUtils.logChunked("App_Review", "缓存reviewInfo失败， 错误原因: " + task.exception)
            }
        }
        // Assigned after either branch, so a failed request also clears any info cached earlier.
        reviewManager.reviewInfo = info
    }
}
