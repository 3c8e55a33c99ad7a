/*
 * Lowers the current thread to background priority and then runs the pool task; if that call
 * throws, the error is printed and the task still runs through finally.
 */
package app.util.thread

import android.os.Process

class PriorityThreadRunnable(private val executor: PriorityThreadFactory, private val runnable: Runnable) :
  Runnable {
  override fun run() {
    try {
      Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND)
    } catch (e: Throwable) {
      e.printStackTrace()
    } finally {
      runnable.run()
    }
  }
}
