/*
 * Handles the end of a launched review flow. It logs the outcome and, when the flow ends less than
 * 300 ms after reviewManager.lastLaunchMillis, sends the user to the app's store page instead. The
 * timing check runs whether the task succeeded or failed.
 */
package app.review

import android.app.Activity
import android.content.Intent
import android.net.Uri
import app.util.LogUtils
import com.google.android.play.core.tasks.OnCompleteListener
import com.google.android.play.core.tasks.Task

class ReviewLaunchListener(private val reviewManager: ReviewManager, private val activity: Activity) : OnCompleteListener<Void?> {
  override fun onComplete(result: Task<Void?>) {
    if (result.isSuccessful) {
      if (LogUtils.isEnabled()) {
        LogUtils.logChunked("App_Review", "completed successful")
      }
    } else {
      if (LogUtils.isEnabled()) {
        LogUtils.logChunked("App_Review", "completed launch failed, " + result.exception)
      }
    }
    val currentTime = System.currentTimeMillis()
    // Example: a launch at 10,000 ms that completes at 10,200 gives 200, which opens the store.
    // Completing at 10,400 gives 400, and nothing happens.
    val interval = currentTime - reviewManager.lastLaunchMillis
    // A flow that ends this quickly is taken as "in-app review not shown"; open the store page instead.
    if (interval < 300L) {
      if (LogUtils.isEnabled()) {
        LogUtils.logChunked("App_Review", "时间间隔小时300毫秒,当做不能弹出应用内评分，跳转GP")
      }
      val intent = Intent(Intent.ACTION_VIEW)
      intent.data = Uri.parse("market://details?id=" + activity.packageName)
      // The market: link needs an app that can handle it. Without one, the https page is tried,
      // and if neither resolves, no activity starts.
      if (intent.resolveActivity(activity.packageManager) != null) {
        activity.startActivityForResult(intent, 274)
      } else {
        intent.data = Uri.parse("https://play.google.com/store/apps/details?id=" + activity.packageName)
        if (intent.resolveActivity(activity.packageManager) != null) {
          activity.startActivityForResult(intent, 274)
        }
      }
    }
  }
}
