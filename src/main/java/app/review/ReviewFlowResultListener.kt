/*
 * Turns the completion of a launched review flow into a boolean callback: true for a successful
 * task and false otherwise, with the callback invoked before the log line.
 */
package app.review

import app.util.LogUtils
import com.google.android.play.core.tasks.OnCompleteListener
import com.google.android.play.core.tasks.Task

class ReviewFlowResultListener(private val callback: Function1<Boolean, Unit>) : OnCompleteListener<Void> {
    override fun onComplete(it: Task<Void>) {
      if (it.isSuccessful) {
        callback.invoke(true)
        LogUtils.logChunked("review", "completed successful")
      } else {
        callback.invoke(false)
        LogUtils.logChunked("review", "completed launch failed, $it")
      }
    }
}
