/*
 * Picks the group under the horizontal scroll position while the fragment is not scrolling by
 * itself. For each group it compares scrollX against that group's stored offset and its list's
 * left and right edges, then highlights the matching title and scrolls to that group.
 */
package app.editor.paster

import android.view.View

class PasterGroupScrollListener(private val fragment: PasterFragment) :
    View.OnScrollChangeListener {

  override fun onScrollChange(
      v: View?,
      scrollX: Int,
      scrollY: Int,
      oldX: Int,
      oldY: Int
  ) {
    if (!fragment.scrolling) {
      // Select every group whose list spans the current scroll position shifted by half the screen width
      for (i in fragment.groupIndexes.indices) {
        val offset = fragment.groupIndexes[i]
        val recyclerView = fragment.groupLists[i]
        // Both bounds are exclusive: with offset 200, left 0, right 600 and a screen 1080 wide,
        // scrollX from -339 to 259 selects this group.
        if (scrollX > offset + recyclerView.left - fragment.screenWidth / 2
            && scrollX < offset + recyclerView.right - fragment.screenWidth / 2) {
          fragment.getPasterAdapter().selectedIndex = i
          fragment.getPasterAdapter().notifyDataSetChanged()
          fragment.scrollToGroup(i)
        }
      }
    }
  }
}
