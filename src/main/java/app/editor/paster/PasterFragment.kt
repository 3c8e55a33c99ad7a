/*
 * Runs the editor's sticker panel: a horizontal strip of group titles above one horizontal scroll
 * view that holds a two-row grid for each group. onViewCreated builds the titles and one
 * RecyclerView per group, keeping groupLayouts, groupLists and groupAdapters index-aligned with
 * viewModel.allStickers.children. Tapping a title scrolls both the strip and the scroll view to
 * that group. A loaded sticker goes to applyResource, which either adds it as a layer through
 * EditActivity or, on the isCollect path, opens the purchase screen; both paths then call
 * selectItem to sync the highlighted title, the highlighted sticker and the scroll position. Back
 * discards the cached paster elements, while secondImage keeps them.
 */
package app.editor.paster

import android.content.Context
import android.graphics.Point
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.common.AppContext
import editor.base.BaseBindingModelFragment
import app.ui.callback.BackPressHandler
import app.theme.store.PasterItem
import app.ui.common.GridSpacingAltDecoration
import app.ui.common.GridSpacingDecoration
import app.sticker.viewmodel.PasterState
import app.ui.image.BitmapUtils
import app.editor.resource.PasterResource
import app.subscribe.model.EditType
import app.banner.VipManager
import app.util.thread.DebugUtils
import app.art.history.ArtEditorContext
import com.tortalia.cartoon.editor.R
import com.tortalia.cartoon.editor.databinding.PasterPageBinding
import com.tortalia.cartoon.editor.edit.EditActivity
import com.tortalia.cartoon.editor.widget.rect.CenterLayoutManager
import jp.co.cyberagent.android.gpuimage.context.elements.PasterElement

class PasterFragment : BaseBindingModelFragment<PasterPageBinding, PasterState>(),
    View.OnClickListener, BackPressHandler {
    var editActivity: EditActivity? = null
    /**
     * Shared editor context; its cache, idCounter, edit mode and pending tags are read and changed
     * by every exit path and by applyResource.
     */
    val elementManager = ArtEditorContext.instance
    var screenWidth: Int = 0
    /**
     * Lazy, because requireContext() only works once the fragment is attached; the first access is
     * in onViewCreated.
     */
    val adapterLazy = lazy { PasterAdapter(requireContext()) }
    val groupAdapters = ArrayList<GroupItemAdapter>()
    val groupIndexes = ArrayList<Int>()
    val groupLists = ArrayList<RecyclerView>()
    val groupLayouts = ArrayList<RelativeLayout>()
    /**
     * Raised by scrollToItem before each smooth scroll of the shared scroll view.
     */
    var scrolling: Boolean = false

    /**
     * Runs at construction, before the fragment is attached, so the display width is read through
     * the application context rather than requireContext().
     */
    init {
        val wm = AppContext.getContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val point = Point()
        wm.defaultDisplay.getSize(point)
        screenWidth = point.x

    }

    fun getPasterAdapter(): PasterAdapter {
        return adapterLazy.value
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        editActivity = activity as EditActivity
    }


    /**
     * Discards the session: every cached element whose componentClass is PasterElement is removed
     * from the activity before the cache is cleared. The tab is then marked as used only if
     * idCounter is still above 0. Returning true reports that the back press was handled.
     */
    override fun onBackPressed(): Boolean {
        elementManager.cache.elements
            .forEach { element ->
                if (element.componentClass == PasterElement::class.java) {
                    editActivity?.removeElement(element.componentTag)
                }
            }
        elementManager.clearCache()
        elementManager.exitEdit()
        editActivity?.updateTabState(
            getString(R.string.edit_paster),
            elementManager.idCounter.get() > 0
        )
        editActivity?.closePanel()
        return true
    }

    override fun onClick(v: View?) {
        when (v) {
            binding.firstImage -> onBackPressed()
            // Confirms rather than discards: leaves edit mode without touching the cache, so the
            // added stickers stay.
            binding.secondImage -> {
                elementManager.exitEdit()
                editActivity?.updateTabState(
                    getString(R.string.edit_paster),
                    elementManager.idCounter.get() > 0
                )
                editActivity?.closePanel()
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            editActivity?.closePanel()
            elementManager.exitEdit()
        } else {
            // The refresh is posted so that it runs after the container is laid out again. Edit
            // mode is entered when the panel is shown and left when it is hidden.
            binding.linearLayout.post(RefreshPasterRunnable(this))
            elementManager.enterEdit()
            VipManager.refresh()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.recyclerView.layoutManager =
            CenterLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        getPasterAdapter().let {
            it.items.clear()
            it.items.addAll(viewModel.allStickers.children)
        }
        getPasterAdapter().listener = object : PasterAdapter.OnPasterClickListener {
            override fun onItemSelected(item: PasterItem, position: Int) {
                // A group with no entry in firstIndexByGroup falls back to item 0. Since selected
                // is false, scrollToItem aligns to the start of the group rather than to that
                // item.
                val selectedIndex = viewModel.firstIndexByGroup[position] ?: 0
                scrollToGroup(position)
                scrollToItem(position, selectedIndex, false)
            }
        }
        binding.recyclerView.adapter = getPasterAdapter()

        // View.setOnScrollChangeListener exists only from API 23, so on older devices the scroll
        // view gets no scroll listener.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            binding.scrollView.setOnScrollChangeListener(PasterGroupScrollListener(this))
        }

        // Used only for group 0; later groups pick their decoration from the group before them.
        val group0ItemDecoration = GridSpacingDecoration()
        // Each group gets its own wrap-content RecyclerView inside the shared horizontal scroll
        // view. groupLayouts, groupLists and groupAdapters are appended in step, so index i in
        // each list belongs to group i of viewModel.allStickers.children.
        viewModel.allStickers.children.forEachIndexed()
        { index, item ->
            // 创建组view
            val viewGroup = RelativeLayout(requireContext())
            viewGroup.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            viewGroup.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS


            val groupView = RecyclerView(requireContext())
            groupView.isFocusable = true
            groupView.isFocusableInTouchMode = true
            // With nested scrolling off, horizontal drags are left to the shared outer scroll view
            // instead of each group's list.
            groupView.isNestedScrollingEnabled = false
            groupView.layoutParams = RelativeLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            groupView.layoutManager =
                StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL)

            // A group reuses the previous group's decoration instance if that group has an even
            // item count, and otherwise switches to the other decoration class. Example: group 0
            // (GridSpacingDecoration) has 5 items, so group 1 gets a new GridSpacingAltDecoration;
            // if group 1 has 4 items, group 2 reuses that same Alt instance.
            // getItemDecorationAt(0) relies on every earlier group having received a decoration in
            // this loop.
            if (groupAdapters.size > 0 && groupLists.size > 0) {
                val lastAdapter = groupAdapters.last()
                val lastGroupView = groupLists.last()
                val lastItemDecoration = lastGroupView.getItemDecorationAt(0)
                if ((lastAdapter.itemCount % 2) == 0) {
                    groupView.addItemDecoration(lastItemDecoration)
                } else {
                    if (lastItemDecoration is GridSpacingDecoration) {
                        groupView.addItemDecoration(GridSpacingAltDecoration())
                    } else {
                        groupView.addItemDecoration(GridSpacingDecoration())
                    }
                }
            } else {
                groupView.addItemDecoration(group0ItemDecoration)
            }

            val groupAdapter = GroupItemAdapter(requireContext())
            groupAdapter.setItems(item.children)
            groupAdapter.listener = object : GroupItemAdapter.OnPasterSelectedListener {
                // Clears the selection in every other group, so at most one group holds a selected
                // sticker. index is the group index captured when this listener was created.
                override fun onPasterClicked() {
                    groupAdapters.forEachIndexed()
                    { thisIndex, adapter ->
                        if (index != thisIndex) {
                            adapter.selectedPosition = -1
                        }
                    }
                }

                override fun onPasterLoaded(res: PasterResource, subIndex: Int, isCollect: Boolean) {
                    applyResource(res, isCollect)
                    val key = res.resourceId ?: "unknown"
                }

            }

            groupView.adapter = groupAdapter
            viewGroup.addView(groupView)
            binding.linearLayout.addView(viewGroup)


            groupLayouts.add(viewGroup)

            groupLists.add(groupView)
            groupAdapters.add(groupAdapter)
        }

        binding.firstImage.setOnClickListener(this)
        binding.secondImage.setOnClickListener(this)

        // Refresh all groups when the VIP state becomes active, keeping the current selection
        VipManager.vipLiveData.observe(viewLifecycleOwner, LiveDataCallbackObserver {
            if (it == true) {
                val selectedIndex = getPasterAdapter().selectedIndex
                // selectedIndex is a title position and doubles as an index into groupAdapters,
                // because both follow the order of allStickers.children. The selected sticker is
                // captured before the reload and written back afterwards.
                val selectedAdapter = if (selectedIndex != -1) groupAdapters[selectedIndex] else null
                val selectedItem = selectedAdapter?.selectedPosition ?: -1
                viewModel.allStickers.children.forEachIndexed()
                { index, item ->
                    groupAdapters[index].let {
                        it.setItems(item.children)
                        it.notifyDataSetChanged()
                    }
                }
                if (selectedItem != -1) {
                    selectedAdapter?.selectedPosition = selectedItem
                }
            }
        })

    }

    fun scrollToGroup(position: Int) {
        // Posted so that the centering runs after any pending layout of the title strip.
        binding.recyclerView.post(CenterScrollRunnable(this, position))
    }

    /**
     * Scrolls the shared scroll view so that the group (or the selected item in it) sits near the
     * screen center, offset by half of a 50dp interval. Example: width 1080 and density 3 give
     * interval (150 + 0.5).toInt() = 150. With group.x 2000 and item.x 300 the target is 2000 +
     * 300 - 540 + 75 = 1835. Without a selected, laid-out item the target is 2000 - 540 + 75 =
     * 1535. findViewByPosition returns null when the item is not laid out, which falls back to the
     * group position.
     */
    fun scrollToItem(position: Int, subPosition: Int, selected: Boolean) {
        val group = groupLayouts[position]
        val groupView = groupLists[position]
        scrolling = true
        val wm = AppContext.getContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val point = Point()
        wm.defaultDisplay.getSize(point)
        val width = point.x
        val interval =
            (50 * (AppContext.getContext().resources.displayMetrics.density) + 0.5f).toInt()
        val layoutManager = groupView.layoutManager as StaggeredGridLayoutManager

        // item.x is relative to the group's RecyclerView, which sits at the origin of its
        // RelativeLayout, so groupX + itemX gives the position in the scroll content.
        val item = layoutManager.findViewByPosition(subPosition)
        if (binding.scrollView != null) {

            if (item != null && selected) {
                val groupX = group.x.toInt()
                val itemX = item.x.toInt()
                val targetX = (groupX + itemX) - (width / 2) + (interval / 2)

                binding.scrollView.smoothScrollTo(targetX, 0)
            } else {
                val targetX = group.x.toInt() - (width / 2) + (interval / 2)
                binding.scrollView.smoothScrollTo(targetX, 0)
            }
            // scrolling stays true while the smooth scroll runs, and ClearScrollLockRunnable is queued to
            // run 1.5 s later.
            binding.scrollView.postDelayed(ClearScrollLockRunnable(this), 1500)
        }

    }

    fun applyResource(res: PasterResource, isCollect: Boolean) {
        // The isCollect path only highlights the sticker and opens the purchase screen; no layer
        // is added.
        if (isCollect) {
            DebugUtils.safeRun {
                res.resourceId?.toInt()?.run {
                    // stickerPositions maps the numeric resourceId to a (group, item) pair, and
                    // either index falls back to 0 when the id is unknown.
                    val iGetGroup = viewModel.stickerPositions[this]?.first ?: 0
                    val iGetItem = viewModel.stickerPositions[this]?.second ?: 0
                    selectItem(this@PasterFragment, iGetItem, iGetGroup)
                }
            }
            VipManager.showPurchase(requireContext(), EditType.EditSticker)
            return
        }
        // Without a bitmap there is nothing to add, so the method returns before showing the
        // loading state.
        res.bitmap ?: return
        editActivity?.showLoading()
        // The bitmap is scaled to the editor view size that elementManager holds before it is
        // passed to addLayer.
        val bitmap = BitmapUtils.scaleBitmap(res.bitmap!!, elementManager.viewWidth, elementManager.viewHeight)
        // Masks and plain stickers use different layer files. The path embeds the current
        // idCounter value and the resourceId, and it later becomes currentTag and the tag the
        // element controls are shown for.
        val (file, path) = if (res.isMask) {
            "layer_mask" to "layer_mask_cosplay_${elementManager.idCounter.get()}_${res.resourceId}"
        } else {
            "layer_cosplay" to "layer_cosplay_bitmap_cosplay_${elementManager.idCounter.get()}_${res.resourceId}"
        }
        // These steps run in the addLayer callback, after the layer exists. The tab state and
        // render request therefore see the layer, and the loading state shown above is hidden
        // here.
        editActivity?.addLayer(file, path, bitmap) { layer ->
            elementManager.currentTag = path
            elementManager.pendingTags.set("layer_cosplay")
            editActivity?.hideLoading()
            editActivity?.binding?.glSurfaceView?.setElementControlsVisible(true, path)
            editActivity?.updateTabState(
                getString(R.string.edit_paster), elementManager.idCounter.get() > 0
            )
            elementManager.requestRender()
        }
        // The selection runs right after addLayer is called, without waiting for its callback, so
        // the highlight does not depend on the layer finishing.
        DebugUtils.safeRun {
            res.resourceId?.toInt()?.run {
                val iGetGroup = viewModel.stickerPositions[this]?.first ?: 0
                val iGetItem = viewModel.stickerPositions[this]?.second ?: 0
                selectItem(this@PasterFragment, iGetItem, iGetGroup)
            }
        }
    }

    companion object {
        const val DEFAULT_GROUP = 0

        /**
         * Sets selectedPosition only in the chosen group and refreshes it; the other groups are
         * left as they are, and their selections are cleared by onPasterClicked. It then scrolls
         * to the item with selected=true, highlights the matching title, and centers that title in
         * the strip. All three steps rely on the group index being the same in groupAdapters,
         * groupLayouts and the title adapter.
         */
        fun selectItem(
            group: PasterFragment,
            iSelectedItem: Int,
            iSelectedGroup: Int
        ) {
            group.groupAdapters.forEachIndexed { index, adapter ->
                if (index == iSelectedGroup) {
                    adapter.selectedPosition = iSelectedItem
                    adapter.notifyDataSetChanged()
                } else {
                    adapter
                }
            }
            group.scrollToItem(iSelectedGroup, iSelectedItem, true)
            group.getPasterAdapter().selectedIndex = iSelectedGroup
            group.getPasterAdapter().notifyDataSetChanged()

            group.scrollToGroup(iSelectedGroup)
        }
    }
    override fun isUseActivityViewModel(): Boolean {
        return false
    }

}
