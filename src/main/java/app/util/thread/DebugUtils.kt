/*
 * Central entry point for running work. Background lambdas go to one shared priority pool, and
 * main-thread work is posted to a Handler on the main looper, either at once or after a delay. The
 * run-on-main and delayed aliases all forward to post or executeDelayed.
 */
package app.util.thread

import android.os.Handler
import android.os.Looper
import android.os.Process
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

object DebugUtils {
  //核心数
  private val CPU_COUNT = Runtime.getRuntime().availableProcessors()

  //线程池最大线程数
  private val MAX_POOL_SIZE = CPU_COUNT + 1

  //io线程池最大线程数
  private val IO_POOL_SIZE = (CPU_COUNT / (1 - 0.8)).toInt()

  val mainHandler = Handler(Looper.getMainLooper())

  init {
    // Built but never kept; all tasks go to [executor]
    PriorityThreadPoolExecutor(
      0, MAX_POOL_SIZE, 10, TimeUnit.SECONDS,
      PriorityThreadFactory(Process.THREAD_PRIORITY_BACKGROUND),
      ThreadPoolExecutor.DiscardOldestPolicy()
    )
  }

  /**
   * Starts 2 core threads. Threads beyond those start only when the queue refuses a task, which an
   * unbounded PriorityBlockingQueue does not do while the pool is running.
   */
  val executor = PriorityThreadPoolExecutor(
    2, IO_POOL_SIZE, 30, TimeUnit.SECONDS,
    PriorityThreadFactory(Process.THREAD_PRIORITY_BACKGROUND),
    ThreadPoolExecutor.DiscardOldestPolicy()
  )

  fun execute(priority: Priority, task: () -> Unit) {
    // Wrapping gives the lambda a priority, so the queue can order it against other waiting
    // futures.
    executor.schedule(priority, BackgroundTaskRunnable(task))
  }

  fun executeDelayed(timeMill: Long, task: () -> Unit) {
    mainHandler.postDelayed(DelayedTaskRunnable(task), timeMill)
  }

  fun post(task: () -> Unit) {
    mainHandler.post(UiTaskRunnable(task))
  }

  /**
   * Work given no priority runs at DEFAULT, so it leaves the queue ahead of waiting LOW tasks.
   */
  fun execute(task: () -> Unit) = execute(Priority.DEFAULT, task)

  fun runOnMainThread(task: () -> Unit) = post(task)
  fun runOnMain(task: () -> Unit) = post(task)
  fun runOnUiThread(task: () -> Unit) = post(task)

  fun postDelayed(timeMill: Long, task: () -> Unit) = executeDelayed(timeMill, task)
  fun runOnMainThreadDelayed(timeMill: Long, task: () -> Unit) = executeDelayed(timeMill, task)

  /** Runs the task at once; an exception it throws is printed and dropped. */
  fun safeRun(task: () -> Unit) {
    try {
      task()
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }

}

/**
 * Top-level shortcut so callers can write post { } without naming the object.
 */
fun post(task: () -> Unit) = DebugUtils.post(task)
