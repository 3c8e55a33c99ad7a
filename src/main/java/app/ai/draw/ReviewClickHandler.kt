/*
 * Handles the like or dislike answer from the rating dialog. A like records the launch time on
 * ReviewManager. Then, if no ReviewInfo is cached, it opens the app's Play Store page; otherwise
 * it launches the in-app review flow with failure, success and completion listeners attached. A
 * dislike sets the flag on the given ReviewGradeState and persists it.
 */
package app.ai.draw

import android.app.Activity
import android.content.Intent
import android.net.Uri
import app.review.ReviewFailureLogger
import app.review.ReviewFlowSuccessHandler
import app.review.ReviewLaunchListener
import app.review.ReviewManager
import app.review.SuccessCallbackAdapter
import app.ui.like.LikeDialog
import app.util.LogUtils
import app.util.SpCache
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.tasks.TaskExecutors
import java.util.concurrent.Executor

class ReviewClickHandler(
    val activity: Activity,
    val gradeState: ReviewGradeState
) : LikeDialog.Listener {
    override fun onLikeIt() {
        val manager: ReviewManager = ReviewManager.instance
        // Stamped before either path, so the time is recorded even when no store page can be
        // opened.
        manager.lastLaunchMillis = System.currentTimeMillis()
        val reviewInfo: ReviewInfo? = manager.reviewInfo
        if (reviewInfo == null) {
            LogUtils.logChunked("App_Review", "reviewInfo为空，跳转GP")
            val intent = Intent("android.intent.action.VIEW")
            val gp = "market://details?id=${activity.getPackageName()}"
            intent.setData(Uri.parse(gp))
            // The market: scheme is tried first, then the https store page. If neither resolves to
            // an activity, nothing is launched.
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivityForResult(intent, 274)
            } else {
                val backup = "https://play.google.com/store/apps/details?id=" + activity.getPackageName()
                intent.setData(Uri.parse(backup))
                if (intent.resolveActivity(activity.getPackageManager()) != null){
                    // Both launches use the same request code, so a result handler cannot tell
                    // which URL was opened.
                    activity.startActivityForResult(intent, 274)
                }
            }
        } else {
            LogUtils.logChunked("App_Review", "start launch reviewInfo")
            reviewInfo?.let {
                val taskLaunch =
                    (manager.managerLazy.value as com.google.android.play.core.review.ReviewManager).launchReviewFlow(activity, it)
                val failureListener = ReviewFailureLogger.INSTANCE
                val executor: Executor = TaskExecutors.MAIN_THREAD
                // The failure and success listeners run on the main-thread executor, while the
                // completion listener is added without an executor.
                taskLaunch.addOnFailureListener(executor, failureListener)
                val successListenerWrapper =
                    SuccessCallbackAdapter(ReviewFlowSuccessHandler(manager))
                taskLaunch.addOnSuccessListener(executor, successListenerWrapper)
                val completeListenerWrapper =
                    ReviewLaunchListener(manager, activity)
                taskLaunch.addOnCompleteListener(completeListenerWrapper)
            }
        }
    }

    override fun onDislike() {
        gradeState.dislike = true
        // Written under the same key that ReviewGradeState reads at construction, so the flag
        // survives a restart.
        SpCache.getInstance().putBoolean2("ai_result_core_info_grade_dislike", gradeState.dislike)
    }
}
