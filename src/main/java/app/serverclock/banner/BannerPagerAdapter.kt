/*
 * Supplies banner pages to a ViewPager and builds each page with ThemeItemBinder. In loop mode it
 * reports 500 times the real item count, so paging repeats the same items many times over. Each
 * page is a plain View that serves as its own key, and clicks report the real item index to an
 * optional ItemClickListener.
 */
package app.serverclock.banner

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import app.swap.adapter.ThemeItemBinder
import app.theme.model.ThemeItem
import d.c.a.a.createhome.ThemeDetailHolder

open class BannerPagerAdapter<T>(
    var items: List<T>?,
    var host: ThemeDetailHolder,
    var isLoop: Boolean
) : PagerAdapter() {
    @JvmField var itemClickListener: ItemClickListener? = null

    public override fun getCount(): Int {
        // Example: 3 items with isLoop gives 1500 pages; with no items the count is 0 either way.
        return if (isLoop) getItemSize() * 500 else getItemSize()
    }

    fun getItemSize(): Int {
        return items?.size ?: 0
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view === `object`
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Pager position 7 with 3 items maps to item 1.
        val realPosition = position % getItemSize()
        val activity = host!!.activity
        val threeLayoutItemFactory = ThemeItemBinder(activity, activity.themeId)
        // createView and bindView receive the raw pager position, while the click listener below
        // gets the real item index.
        val view = threeLayoutItemFactory.createView(container.context, position)
        if (items != null && items!!.size > 0) {
            // Each item is cast to ThemeItem, so any other element type fails here at runtime.
            threeLayoutItemFactory.bindView(container.context, items!![realPosition] as ThemeItem, position, view)
        }
        view.setOnClickListener(BannerItemClickListener(realPosition))
        // The tag holds the raw pager position, not the real item index.
        view.tag = position
        container.addView(view)
        return view
    }
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    private inner class BannerItemClickListener(private val position: Int) : View.OnClickListener {
        override fun onClick(view: View) {
            if (itemClickListener != null) {
                itemClickListener!!.onItemClick(view, position)
            }
        }
    }

    interface ItemClickListener {
        fun onItemClick(view: View?, position: Int)
    }
}
