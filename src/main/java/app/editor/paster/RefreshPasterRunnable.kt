/*
 * Recomputes the horizontal start offsets of the group lists when their count changed, then clears
 * the group selection. Those offsets are what PasterGroupScrollListener matches scroll positions
 * against.
 */
package app.editor.paster

import app.common.AppContext
import java.util.Objects

class RefreshPasterRunnable(private val fragment: PasterFragment) : Runnable {

  override fun run() {
    // Offsets are rebuilt only when the counts differ, so width changes with the same count keep
    // the old values. Widths read below are 0 until the lists are laid out.
    if (fragment.groupIndexes.size != fragment.groupLists.size) {
      fragment.groupIndexes.clear()
      // Running start offsets of the group lists, the first one at 64dp
      var offset = 0
      for (i in fragment.groupLists.indices) {
        if (i == 0) {
          // With density 3 the first offset is 64*3+0.5 = 192; lists 600 and 400 wide then give
          // 192, 792, 1192.
          offset =
            (64 * AppContext.getContext().resources.displayMetrics.density + 0.5f).toInt()
          fragment.groupIndexes.add(offset)
        } else if (i > 0) {
          offset += fragment.groupLists[i - 1].width
          fragment.groupIndexes.add(offset)
        }
      }
    }
    fragment.getPasterAdapter().selectedIndex = -1
    fragment.getPasterAdapter().notifyDataSetChanged()
    // Throws NullPointerException if any group adapter is null.
    for (adapter in fragment.groupAdapters) {
      Objects.requireNonNull(adapter)
    }
  }
}
