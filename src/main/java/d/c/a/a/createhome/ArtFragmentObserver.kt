/*
 * On any refresh value, whose number is ignored, this redraws the banner pages, restarts
 * auto-scrolling and marks the fragment visible.
 */
package d.c.a.a.createhome

import com.tortalia.cartoon.editor.home.HomeArtFragment
import androidx.lifecycle.Observer

class ArtFragmentObserver (
val fragment: HomeArtFragment
) : Observer<Int> {
        override fun onChanged(x: Int) {
        fragment.pageAdapter?.notifyDataSetChanged()
        fragment.binding.scrollContent.homePager.startAutoScroll()
        fragment.isVisibleToUser = true
    }
}
