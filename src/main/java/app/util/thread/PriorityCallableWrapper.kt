/*
 * Gives any Callable a Priority so that PriorityCallableFuture can queue it; call only delegates.
 */
package app.util.thread

import app.util.thread.PriorityThreadPoolExecutor.PriorityCallable
import java.util.concurrent.Callable

class PriorityCallableWrapper<T>(priority: Priority, private val callable: Callable<T>) :
  PriorityCallable<T>(priority) {
  override fun call(): T =
    callable.call()
}
