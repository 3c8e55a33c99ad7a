/*
 * Thread pool whose work queue is a PriorityBlockingQueue, so waiting tasks leave by Priority
 * rather than by arrival. Each task is wrapped in a FutureTask subclass that carries its priority
 * and implements Comparable. schedule wraps a plain Runnable, while the submit overrides expect
 * callers to pass a PriorityRunnable or a PriorityCallable. Anything handed to execute must be one
 * of these futures, because the queue compares its elements.
 */
package app.util.thread

import java.util.concurrent.Callable
import java.util.concurrent.Future
import java.util.concurrent.FutureTask
import java.util.concurrent.PriorityBlockingQueue
import java.util.concurrent.RejectedExecutionHandler
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class PriorityThreadPoolExecutor(
  corePoolSize: Int,
  maximumPoolSize: Int,
  keepAliveTime: Long,
  unit: TimeUnit,
  threadFactory: ThreadFactory,
  rejectHandler: RejectedExecutionHandler
) : ThreadPoolExecutor(
  corePoolSize,
  maximumPoolSize,
  keepAliveTime,
  unit,
  PriorityBlockingQueue(),
  threadFactory,
  rejectHandler
) {

  /**
   * Returns the future so callers can wait on it or cancel it; its result is always null.
   */
  fun schedule(priority: Priority, runnable: Runnable): FutureTask<*> {
    val priorityRunnable = PriorityRunnableWrapper(priority, runnable)
    val priorityRunnableFuture = PriorityRunnableFuture(priorityRunnable)
    execute(priorityRunnableFuture)
    return priorityRunnableFuture
  }

  override fun submit(runnable: Runnable): Future<*> {
    // The cast throws ClassCastException for a Runnable that is not a PriorityRunnable.
    val priorityRunnableFuture = PriorityRunnableFuture(runnable as PriorityRunnable)
    execute(priorityRunnableFuture)
    return priorityRunnableFuture
  }

  override fun <T> submit(callable: Callable<T>): Future<T> {
    val priorityCallableFuture = PriorityCallableFuture(callable as PriorityCallable<T>)
    execute(priorityCallableFuture)
    return priorityCallableFuture
  }

  class PriorityRunnableFuture(val priorityRunnable: PriorityRunnable) :
    FutureTask<PriorityRunnable>(priorityRunnable, null), Comparable<Any> {
    /**
     * A higher ordinal sorts first: this HIGH (2) against other LOW (0) gives 0 - 2 = -2, so HIGH
     * is the queue head. Equal priorities give 0, and the queue then keeps no arrival order.
     */
    override fun compareTo(other: Any): Int =
      rankOf(other) - priorityRunnable.priority.ordinal
  }

  abstract class PriorityRunnable(val priority: Priority) : Runnable

  class PriorityCallableFuture<T>(val priorityCallable: PriorityCallable<T>) : FutureTask<T>(
    priorityCallable
  ), Comparable<Any> {
    /**
     * Same ordering rule; the other item may be either kind of future.
     */
    override fun compareTo(other: Any): Int =
      rankOf(other) - priorityCallable.priority.ordinal
  }

  abstract class PriorityCallable<T>(val priority: Priority) : Callable<T>

  /**
   * Anything that is not a PriorityRunnableFuture is cast to PriorityCallableFuture, so an item of
   * any other kind in the queue throws.
   */
  companion object {
    /** Runnable and callable futures share the one queue, so each is compared with either. */
    private fun rankOf(item: Any): Int = when (item) {
      is PriorityRunnableFuture -> item.priorityRunnable.priority.ordinal
      else -> (item as PriorityCallableFuture<*>).priorityCallable.priority.ordinal
    }
  }

  /**
   * Lets schedule give any Runnable a priority without subclassing.
   */
  class PriorityRunnableWrapper(priority: Priority, private val runnable: Runnable) :
    PriorityRunnable(priority) {
    override fun run() {
      runnable.run()
    }
  }
}
