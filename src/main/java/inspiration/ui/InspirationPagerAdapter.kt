/*
 * Shows one page per list in pageGroups, each a two-column staggered grid with its own
 * InspirationAdapter. Item clicks return here through ItemClickCallback and go on to pageCallback.
 * holders maps page positions to live adapters, and destroyItem nulls an entry when its page is
 * removed.
 */
package inspiration.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.viewpager.widget.PagerAdapter
import app.inspirations.model.StyleSource
import com.tortalia.cartoon.editor.databinding.LayoutInspirationsPageItemViewBinding

class InspirationPagerAdapter : PagerAdapter(), ItemClickCallback {
  private val holders: MutableMap<Int, InspirationAdapter?> = HashMap()

  var pageGroups: List<List<StyleSource>>? = null

  var pageCallback: PageCallback? = null

  override fun onItemClick(item: StyleSource) {
    if (pageCallback != null) {
      pageCallback!!.onItemSelected(item)
    }
  }

  override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
    if (obj is View) {
      container.removeView(obj)
      holders.put(position, null)
    }
  }

  override fun getCount(): Int {
    return if (pageGroups != null) pageGroups!!.size else 0
  }

  override fun isViewFromObject(view: View, o: Any): Boolean {
    // instantiateItem returns the page's root view as its key, so an identity check matches the
    // page.
    return view === o
  }

  override fun instantiateItem(container: ViewGroup, pos: Int): Any {
    val v = LayoutInspirationsPageItemViewBinding.inflate(
      LayoutInflater.from(container.context),
      container,
      false
    )
    val adapter = InspirationAdapter()
    adapter.listener = this
    // With a null or empty pageGroups, the inflated page is returned without being added to the
    // container.
    if (pageGroups != null && !pageGroups!!.isEmpty()) {
      adapter.items = pageGroups!![pos]
      adapter.notifyDataSetChanged()
      v.pageList.layoutManager = StaggeredGridLayoutManager(
        2,
        StaggeredGridLayoutManager.VERTICAL
      )
      // The decoration gets the page's item count, so it adds a bottom gap only under the last
      // item.
      v.pageList.addItemDecoration(ItemSpacingDecoration(pageGroups!![pos].size))
      v.pageList.adapter = adapter
      container.addView(v.root)
      holders.put(pos, adapter)
    }
    return v.root
  }
}
