/*
 * Takes runnables to run later; the editor forwards them to its GL queue.
 */
package app.art.history

interface EventQueue {
  fun post(runnable: Runnable)
}
