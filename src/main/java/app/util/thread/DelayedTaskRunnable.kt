/*
 * Adapts a lambda to Runnable for Handler.postDelayed in executeDelayed.
 */
package app.util.thread

class DelayedTaskRunnable(private val task: () -> Unit) :
  Runnable {
  override fun run() {
    task()
  }
}
