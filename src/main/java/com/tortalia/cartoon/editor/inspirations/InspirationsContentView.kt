/*
 * Shows inspiration groups as a horizontal tab strip over a ViewPager with one page per group, and
 * keeps the two in step: a tab tap moves the pager, and every page change re-marks which tab is
 * selected. The group list comes through the LoadListener callbacks from the shared
 * InspirationLoader, which the constructor starts or replays. Picking a style opens an
 * InspirationsPreviewView on the top activity's window and reports an analytics event. The
 * preview's use and dismiss callbacks come back here, and a used style is forwarded to the
 * listener. The data list and the single previewView reference are the state these paths share.
 */
package com.tortalia.cartoon.editor.inspirations

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager
import app.analytics.AnalyticsEvent
import app.analytics.EventReporter
import app.analytics.TrackManager
import app.inspirations.InspirationsCallback
import inspiration.loader.InspirationLoader
import inspiration.loader.LoadListener
import inspiration.loader.SuccessAction
import app.inspirations.model.InspirationGroup
import app.inspirations.model.StyleSource
import inspiration.ui.InspirationPagerAdapter
import inspiration.ui.PageCallback
import app.inspiration.tab.InspirationTabAdapter
import app.inspiration.tab.SpacingItemDecoration
import app.inspiration.tab.TabSelectListener
import app.oss.OssHelper
import app.ui.like.ReviewConfig
import app.util.ActivityStack
import app.util.thread.DebugUtils
import app.util.thread.Priority
import com.tortalia.cartoon.editor.databinding.LayoutInspirationsContentViewBinding
import java.util.Objects

class InspirationsContentView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs), TabSelectListener,
    PageCallback, InspirationsPreviewView.PreviewListener,
    LoadListener {
    companion object {
        /**
         * Marks only the group at selectedIndex as selected, so an index outside the list leaves
         * every group unselected. Does nothing while data is null.
         */
        private fun updateSelection(
            view: InspirationsContentView,
            selectedIndex: Int
        ) {
            val groups = view.data
            if (groups != null) {
                val size = groups.size
                for (index in 0 until size) {
                    groups[index].isSelect = selectedIndex == index
                }
                // The whole adapter is refreshed because both the old and the new selected item
                // change flags.
                view.adapter.notifyDataSetChanged()
            }
        }
    }
    val adapter : InspirationTabAdapter = InspirationTabAdapter()
    val binding : LayoutInspirationsContentViewBinding
    /**
     * Stays null until onLoaded runs, so tab and page actions before then are ignored.
     */
    var data : List<InspirationGroup>? = null
    var listener : InspirationsCallback? = null
    val pagerAdapter : InspirationPagerAdapter = InspirationPagerAdapter()
    /**
     * Holds the preview that removePreview will detach; it is null when no preview is tracked.
     */
    var previewView : InspirationsPreviewView? = null
    init {
        val inflated = LayoutInspirationsContentViewBinding.inflate(LayoutInflater.from(context), this, true)
        this.binding = inflated
        // Orientation 0 is LinearLayoutManager.HORIZONTAL, and the items are not reversed.
        this.binding.inspirationList.layoutManager = LinearLayoutManager(getContext(), 0, false)
        this.binding.inspirationList.adapter = this.adapter
        this.adapter.selectListener = this
        this.binding.inspirationPager.adapter = this.pagerAdapter
        // This listener is the single place where the tab highlight follows the pager, whether the
        // change came from a swipe or from onItemSelected.
        var pageChangeListener : ViewPager.OnPageChangeListener = object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(i: Int) {
                super.onPageSelected(i)
                updateSelection(this@InspirationsContentView, i)
            }
        }
        this.binding.inspirationPager.addOnPageChangeListener(pageChangeListener)
        this.pagerAdapter.pageCallback = this
        val loader = InspirationLoader.INSTANCE
        // The callback is set before the load starts or replays, so the result reaches this view.
        loader.callback = this
        // Use the already loaded data when present, otherwise download it first
        val pendingData = loader.pendingData
        if (pendingData != null) {
            DebugUtils.execute(Priority.DEFAULT, SuccessAction(loader, pendingData))
        } else {
            OssHelper.downloadAsync(loader.filePath, loader)
        }
    }
    override fun onDismiss() {
        this.removePreview()
    }
    override fun onItemSelected(group: InspirationGroup) {
        group?.let {
            if (this.data != null) {
                // indexOf gives -1 for a group not in data, and ViewPager clamps that to the first
                // page.
                val indexOf = this.data!!.indexOf(it)
                // This triggers onPageSelected and so updateSelection, unless the pager is already
                // on that page.
                this.binding.inspirationPager.setCurrentItem(indexOf, true)
            }
        }
    }
    override fun onItemSelected(style: StyleSource) {
        val activity = ActivityStack.getTopActivity()
        val decorView = activity?.window?.decorView
        // If there is no top activity or its decor view is not a ViewGroup, no preview is shown
        // and no event is reported.
        if (decorView is ViewGroup) {
            val viewGroup = decorView
            val preview = InspirationsPreviewView(viewGroup.context, null)
            this.previewView = preview
            this.previewView?.setData(style)
            this.previewView?.listener = this
            val shownPreview: View? = this.previewView
            if (shownPreview != null) {
                val layoutParams: ViewGroup.LayoutParams = FrameLayout.LayoutParams(-1, -1)
                // Width and height -1 are MATCH_PARENT, and index -1 appends the view last, so the
                // preview covers the whole window above the existing content.
                viewGroup.addView(shownPreview, -1, layoutParams)
            }
            val lockKey = style.getLockKey()
            val trackManager = TrackManager.getInstance()
            val ref = AnalyticsEvent.AiCreatePromptPopShow
            Objects.requireNonNull(trackManager)
            val eventReporter = EventReporter(ref)
            // The event carries the subscription status as its class and the style's lock key as
            // its location.
            eventReporter.eventClass = ReviewConfig.subscriptionStatus()
            eventReporter.location = lockKey
            eventReporter.report()
        }
    }
    override fun onLoadFailed() {}
    override fun onLoaded(list: List<InspirationGroup>) {
        DebugUtils.post { 
            // data is assigned first because updateSelection and refreshPagerAdapter both read it.
            this.data = list
            list?.let {
                this.binding.inspirationList.addItemDecoration(SpacingItemDecoration(it.size))
                adapter.items = it
                adapter.notifyDataSetChanged()
            }
            // Selects the first tab to match the pager's starting page 0.
            updateSelection(this, 0)
            this.refreshPagerAdapter()
        }
    }
    override fun onUse(style: StyleSource?) {
        // A null style only closes the preview and sends nothing to the listener.
        style?.let { this.listener?.onInspirationSelected(it) }
        this.removePreview()
    }
    fun refreshPagerAdapter() {
        this.data?.let {
            // Builds one page per group in list order, so page i and tab i always refer to the
            // same group.
            val p = it.map { group -> group.getVisibleItems() }
            pagerAdapter.pageGroups = p
            pagerAdapter.notifyDataSetChanged()
        }
    }
    fun removePreview() {
        // The listener is cleared first so the detached preview can no longer call back into this
        // view.
        this.previewView?.listener = null
        (this.previewView?.parent as? ViewGroup)?.removeView(this.previewView)
        this.previewView = null
    }
}
