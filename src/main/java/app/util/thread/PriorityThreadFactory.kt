/*
 * Creates plain threads whose body first sets background priority through PriorityThreadRunnable
 * and then runs the pool's worker.
 */
package app.util.thread

import java.util.concurrent.ThreadFactory

class PriorityThreadFactory(mThreadPriority: Int) : ThreadFactory {
  override fun newThread(runnable: Runnable): Thread {
    val wrapperRunnable = PriorityThreadRunnable(this, runnable)
    return Thread(wrapperRunnable)
  }
}
