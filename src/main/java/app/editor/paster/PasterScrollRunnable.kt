/*
 * Brings a position into view with a plain scroll and no centring; CenterScrollRunnable posts it
 * as a fallback.
 */
package app.editor.paster

class PasterScrollRunnable(
    private val fragment: PasterFragment,
    private val position: Int
) : Runnable {

  override fun run() {
    fragment.binding.recyclerView.scrollToPosition(position)
  }
}
