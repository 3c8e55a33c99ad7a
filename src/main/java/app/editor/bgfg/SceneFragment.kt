/*
 * Runs a background-scene picker panel inside EditActivity: a horizontal scroll view holds a
 * solid-color list, a gradient list and one two-row list per scene group, above a tab strip whose
 * entries 0 and 1 are inserted for colors and gradients, so tab n ≥ 2 maps to group n − 2. Picking
 * an item calls applyResource, which resolves a background bitmap, measures the canvas through the
 * activity and hands a ClipMaskAction to updateMaskLayer. It then posts a step that syncs list
 * selection, scroll position and the highlighted tab. Showing the panel snapshots bgSelected and
 * appliedResource so that back can restore them, while the confirm button records the selection
 * and closes the panel.
 */
package app.editor.bgfg

import android.content.Context
import android.graphics.Bitmap
import app.editor.resource.PersonInfo
import kotlin.jvm.internal.Ref
import android.graphics.Matrix
import android.graphics.Point
import android.graphics.RectF
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import editor.base.BaseBindingModelFragment
import app.ui.callback.BackPressHandler
import app.theme.store.PasterItem
import jp.co.cyberagent.android.gpuimage.context.PictureLayer
import editor.color.viewmodel.SceneViewModel
import app.ui.image.BitmapUtils
import app.editor.resource.SceneResource
import app.banner.VipManager
import app.subscribe.model.EditType
import app.ui.common.GridSpacingAltDecoration
import app.ui.common.GridSpacingDecoration
import app.art.history.ArtEditorContext
import com.tortalia.cartoon.editor.R
import com.tortalia.cartoon.editor.databinding.FragmentBgBinding
import com.tortalia.cartoon.editor.edit.EditActivity
import com.tortalia.cartoon.editor.widget.rect.CenterLayoutManager
import app.common.AppContext
import jp.co.cyberagent.android.gpuimage.context.elements.PictureElement
import app.util.LogUtils
import app.util.thread.DebugUtils

class SceneFragment : BaseBindingModelFragment<FragmentBgBinding, SceneViewModel>(), View.OnClickListener,
    BackPressHandler {
    // 是否应用过模板
    var bgSelected = false
    /**
     * Set to true before each programmatic scroll, together with a ClearScrollLockTask posted 1500
     * ms later; the fragment itself is passed to ScrollChangeListener.
     */
    var isScrolling = false
    // 等待应用的背景资源
    var pendingResource: SceneResource? = null
    // 记忆模板配置
    private var savedSelected = false
    /**
     * Snapshot taken in onHiddenChanged when the panel is shown, and only while bgSelected is
     * true; onBackPressed re-applies it.
     */
    private var lastResource: SceneResource? = null
    /**
     * Written by applyResource only after a background bitmap has been resolved, before the
     * asynchronous canvas callback runs.
     */
    private var appliedResource: SceneResource? = null
    /**
     * Cast in onAttach, so attaching to any other activity type throws ClassCastException.
     */
    var editActivity: EditActivity? = null
    val imageProcessor = ArtEditorContext.instance
    /**
     * Both fields are written only by captureSelection, when the user confirms.
     */
    var tempGroupPosition = -1
    var selectedPosition = -1

    /**
     * Read once at construction from the default display through the application context;
     * checkGroupInScreen uses half of it to centre the visible range.
     */
    private var screenWidth: Int = run {
        val windowManager =
            AppContext.getApplication()
                .getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val point = Point()
        windowManager.defaultDisplay.getSize(point)
        point.x
    }

    /**
     * Lazy on requireContext, so the first access must happen while the fragment is attached, or
     * it throws IllegalStateException.
     */
    val themeAdapter: OptionAdapter by lazy {
        OptionAdapter(requireContext())
    }
    private val colorAdapter: BackgroundColorAdapter by lazy {
        BackgroundColorAdapter(requireContext())
    }
    private val gradientAdapter: BackgroundColorAdapter by lazy {
        BackgroundColorAdapter(requireContext())
    }
    /**
     * These three lists are filled in step in onViewCreated, one entry per scene group, so index i
     * in each refers to the same group and to tab i + 2.
     */
    private val groupAdapters = ArrayList<ColorAdapter>()
    private val groupLayouts = ArrayList<RelativeLayout>()
    val groupRecyclerViews = ArrayList<RecyclerView>()
    val selectedIndexes = ArrayList<Int>()
    override fun isUseActivityViewModel() = false
    override fun onAttach(context: Context) {
        super.onAttach(context)
        editActivity = activity as EditActivity
    }

    /**
     * Overwritten at the end of every posted selection sync in applyResource.
     */
    var lastResourceId = ""
    /**
     * Returns the panel to the no-scene state: bgSelected becomes false, the tab label is
     * refreshed, the original picture is put back behind the mask, all selections are cleared and
     * the scroll view goes back to the start. The callback is forwarded to ApplyForegroundAction.
     */
    fun openScene(function: (() -> Unit)?) {
        // binding and getString both need an attached fragment, so the call does nothing until the
        // fragment is added.
        if (!isAdded) {
            return
        }
        bgSelected = false
        editActivity?.updateTabState(getString(R.string.edit_scene), bgSelected)
        applyBackgroundMask(function)
        binding.thirdImage.visibility = View.VISIBLE
        resetSelection()

        // The lock flag is raised before the smooth scroll, and ClearScrollLockTask is posted to
        // run 1500 ms later.
        isScrolling = true
        binding.scrollView.smoothScrollTo(0, 0)
        binding.scrollView.postDelayed(ClearScrollLockTask(this), 1500L)
    }

    /**
     * Shows or hides the "layer_mask_bitmap" layer to match bgSelected, then measures the canvas
     * against the original bitmap and passes the stretched original to ApplyForegroundAction,
     * together with the current foreground and mask settings.
     */
    private fun applyBackgroundMask(function: (() -> Unit)?) {
        this.editActivity?.setLayerVisible(
            "layer_mask_bitmap",
            bgSelected
        )
        // Both pairs are read before measureCanvas, so they reflect the layers at call time, not
        // at the time the callback runs.
        var (foregroundTag, intensity) = getForegroundInfo("layer_background")
        var (maskTag, maskType) = getForegroundInfo("layer_mask")

        this.editActivity?.measureCanvas(imageProcessor.originBitmap) { width, height, _ ->
            // 原图尺寸与画布不一致时拉伸到画布尺寸
            var bitmap = imageProcessor.originBitmap
            // A zero-sized bitmap is passed through unscaled. Otherwise FILL scales each axis on
            // its own, so a 1000×800 original on a 500×500 canvas is scaled 0.5 horizontally and
            // 0.625 vertically.
            if (bitmap.width != 0 && bitmap.height != 0 &&
                (bitmap.height != height || bitmap.width != width)
            ) {
                val matrix = Matrix()
                matrix.setRectToRect(
                    RectF(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat()),
                    RectF(0f, 0f, width.toFloat(), height.toFloat()),
                    Matrix.ScaleToFit.FILL
                )
                // With filter set to true, the new bitmap is resampled with filtering and comes
                // out at exactly the canvas size.
                bitmap = Bitmap.createBitmap(
                    bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true
                )
            }
            editActivity?.updateMaskLayer(
                imageProcessor.maskBitmap,
                ApplyForegroundAction(
                    this, bitmap, width, height, foregroundTag,
                    intensity, maskTag, maskType, function
                )
            )
        }
    }

    /**
     * Maps the tab index to the list that owns the selection: -1 means none, 0 means colors, 1
     * means gradients and n ≥ 2 means groupAdapters[n − 2]. For example, tab 3 reads
     * groupAdapters[1].selectedPosition.
     */
    fun captureSelection() {
        tempGroupPosition = themeAdapter.selectedIndex
        selectedPosition = when (tempGroupPosition) {
            -1 -> {
                -1
            }
            0 -> {
                colorAdapter.selectedPosition
            }
            1 -> {
                gradientAdapter.selectedPosition
            }
            else -> {
                groupAdapters[tempGroupPosition - 2].selectedPosition
            }
        }
    }

    /**
     * Restores bgSelected from the snapshot. When it was false, the original picture is reapplied
     * and restoreOriginal runs in the mask callback. Any remembered resource is then re-applied
     * before the tab label is refreshed and the panel closes. Returns true, so the back press is
     * always consumed.
     */
    override fun onBackPressed(): Boolean {
        bgSelected = savedSelected
        if (!bgSelected) {
            applyBackgroundMask {
                editActivity?.restoreOriginal()
            }
        }
        val resource = lastResource
        if (resource != null) {
            applyResource(resource)
        }
        editActivity?.updateTabState(
            AppContext.getApplication().getString(R.string.edit_scene),
            bgSelected
        )
        editActivity?.closePanel()
        return true
    }

    /**
     * The group tabs are added first, and the two extra items are then inserted at indices 0 and
     * 1, pushing group g to tab g + 2 to match the groupAdapters offset.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.thirdList.layoutManager =
            CenterLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        themeAdapter.items.addAll(viewModel.sceneGroup.children)
        themeAdapter.items.add(
            0,
            PasterItem(
                -10086,
                getString(R.string.resource_colors),
                "",
                0,
                ArrayList()
            )
        )
        themeAdapter.items.add(
            1,
            PasterItem(
                -10010,
                getString(R.string.resource_gradients),
                "",
                0,
                ArrayList()
            )
        )
        themeAdapter.listener = object : OptionAdapter.OnOptionClickListener {
            override fun onOptionClick(item: PasterItem, position: Int) {
                // A tab with no entry in firstIndexByType scrolls to item 0 of its list.
                val index = viewModel.firstIndexByType[position] ?: 0
                scrollToGroup(position)
                scrollToItem(position, index, isClick = false)
            }
        }
        binding.thirdList.adapter = themeAdapter
        // View.setOnScrollChangeListener exists only from API 23, so on older devices scrolling
        // does not drive the tab strip.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            binding.scrollView.setOnScrollChangeListener(ScrollChangeListener(this))
        }

        // Two rows laid out horizontally, so items fill column by column.
        binding.rlvColors.layoutManager = StaggeredGridLayoutManager(2, RecyclerView.HORIZONTAL)
        binding.rlvColors.addItemDecoration(GridSpacingDecoration())
        colorAdapter.items.addAll(viewModel.colors)
        colorAdapter.listener = object : BackgroundColorAdapter.ColorSelectListener {
            // Hides thirdImage and clears the gradient and group lists; the color list's own state
            // is left to the adapter.
            override fun onSelectionCleared() {
                binding.thirdImage?.visibility = View.GONE
                gradientAdapter.clearSelection()
                groupAdapters.forEach {
                    it.clearSelection()
                }
            }

            override fun onColorSelected(resource: SceneResource, position: Int) {
                applyResource(resource)
            }
        }
        binding.rlvColors.adapter = colorAdapter
        binding.rlvGradients.layoutManager = StaggeredGridLayoutManager(2, RecyclerView.HORIZONTAL)
        binding.rlvGradients.addItemDecoration(GridSpacingDecoration())
        gradientAdapter.items.addAll(viewModel.gradients)
        gradientAdapter.listener = object : BackgroundColorAdapter.ColorSelectListener {
            override fun onSelectionCleared() {
                binding.thirdImage?.visibility = View.GONE
                colorAdapter.clearSelection()
                groupAdapters.forEach {
                    it.clearSelection()
                }
            }

            override fun onColorSelected(resource: SceneResource, position: Int) {
                applyResource(resource)
            }
        }


        binding.rlvGradients.adapter = gradientAdapter
        // For each scene group, a wrapper RelativeLayout holding a RecyclerView is appended to
        // linearLayout, in group order.
        viewModel.sceneGroup.children
            .forEachIndexed { index, element ->

                val layout = RelativeLayout(requireContext())
                layout.layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                // The wrapper blocks focus for its children, and nested scrolling is turned off
                // for the inner list.
                layout.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
                val recyclerView = RecyclerView(requireContext())
                recyclerView.isFocusable = true
                recyclerView.isFocusableInTouchMode = true
                recyclerView.isNestedScrollingEnabled = false
                recyclerView.layoutParams = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
                )
                recyclerView.layoutManager = StaggeredGridLayoutManager(2, RecyclerView.HORIZONTAL)
                // The spacing decoration depends on the previous group. After an even item count,
                // the same decoration instance is reused. After an odd count, it switches between
                // GridSpacingDecoration and GridSpacingAltDecoration. For example, 5 items using
                // GridSpacingDecoration lead to Alt for the next group. getItemDecorationAt(0)
                // relies on each list getting exactly one decoration here.
                if (groupAdapters.size > 0 && groupRecyclerViews.size > 0) {
                    val lastAdapter = groupAdapters[groupAdapters.size - 1]
                    val lastItemDecoration =
                        groupRecyclerViews[groupRecyclerViews.size - 1].getItemDecorationAt(0)
                    if (lastAdapter.itemCount % 2 == 0) {
                        recyclerView.addItemDecoration(lastItemDecoration)
                    } else {
                        if (lastItemDecoration is GridSpacingDecoration) {
                            recyclerView.addItemDecoration(GridSpacingAltDecoration())
                        } else {
                            recyclerView.addItemDecoration(GridSpacingDecoration())
                        }
                    }
                } else {
                    recyclerView.addItemDecoration(GridSpacingDecoration())
                }
                val adapter = ColorAdapter(requireContext())
                adapter.setItems(element.children)
                adapter.listener = object : ColorAdapter.SelectionListener {
                    override fun onCleared() {
                        binding.thirdImage?.visibility = View.GONE
                        colorAdapter.clearSelection()
                        gradientAdapter.clearSelection()
                        // index is the position of this group, captured from the outer loop, so
                        // every list except this one is cleared.
                        groupAdapters.forEachIndexed { index2, groupAdapter ->
                            if (index2 != index) {
                                groupAdapter.clearSelection()
                            }
                        }
                    }

                    override fun onItemSelected(resource: SceneResource, position: Int, vipTag: Boolean) {
                        applyResource(resource, vipTag)
                    }
                }
                recyclerView.adapter = adapter
                layout.addView(recyclerView)
                binding.linearLayout.addView(layout)

                // Added in the same order to all three lists, which keeps their indices aligned.
                groupLayouts.add(layout)
                groupRecyclerViews.add(recyclerView)
                groupAdapters.add(adapter)
            }
        binding.contentLayout.setOnClickListener(this)
        binding.secondImage.setOnClickListener(this)
        binding.firstImage.setOnClickListener(this)
        // When VIP becomes active, each group adapter reloads its items from its group by index.
        // The observer is tied to the view lifecycle, so it stops when the view is destroyed.
        VipManager.vipState.observe(viewLifecycleOwner) {
            if (it) {
                viewModel.sceneGroup.children
                    .forEachIndexed { index, group ->
                        val adapter = groupAdapters[index]
                        adapter.setItems(group.children)
                        adapter.notifyDataSetChanged()
                    }
            }
        }

    }

    /**
     * Posting ScrollCenterTask to thirdList defers it until after pending layout passes, such as
     * the ones triggered by notifyDataSetChanged.
     */
    fun scrollToGroup(position: Int) {
        binding.thirdList?.post(ScrollCenterTask(this, position))
    }

    // 滚动位置落在该分组范围内时选中该分组
    fun checkGroupInScreen(scrollX: Int, offset: Int, recyclerView: RecyclerView, position: Int): Boolean {
        // The range is the group's left and right edges shifted by offset, minus half the screen
        // width. With screenWidth 1080, left 2000, right 3000 and offset 0, any scrollX between
        // 1460 and 2460 selects the tab and returns true.
        if (scrollX > recyclerView.left + offset - screenWidth / 2 &&
            scrollX < recyclerView.right + offset - screenWidth / 2
        ) {
            themeAdapter.selectedIndex = position
            themeAdapter.notifyDataSetChanged()
            scrollToGroup(position)
            return true
        }
        return false
    }

    // position: -1 无选中, 0 纯色, 1 渐变, 其余为分组
    fun scrollToItem(position: Int, index: Int, isClick: Boolean) {
        // Position uses the tab mapping. -1 posts ScrollToStartTask with the usual lock and
        // delayed ClearScrollLockTask, while other values pass the matching list and its wrapper
        // layout to scrollToPosition.
        when (position) {
            -1 -> {
                isScrolling = true
                binding.scrollView.post(ScrollToStartTask(this))
                binding.scrollView.postDelayed(ClearScrollLockTask(this), 1500L)
            }
            0 -> {
                if (binding.rlvColors != null) {
                    scrollToPosition(
                        binding.rlvColors,
                        binding.rlColors,
                        index,
                        isClick
                    )
                }
            }
            1 -> {
                scrollToPosition(
                    binding.rlvGradients,
                    binding.rlGradients,
                    index,
                    isClick
                )
            }
            else -> {
                val layout = groupLayouts[position - 2]
                val recyclerView = groupRecyclerViews[position - 2]
                scrollToPosition(recyclerView, layout, index, isClick)
            }
        }
    }

    /**
     * Looks up the layer by tag and takes its first element's "foreground_tag" attribute and
     * intensity. A missing layer, element or attribute yields "" and 0. A layer found under the
     * tag that is not a PictureLayer makes the cast throw.
     */
    fun getForegroundInfo(layerTag: String): Pair<String, Int> {
        val foregroundElement =
            (imageProcessor.artCanvas.findLayer(layerTag) as PictureLayer?)
                ?.elementList?.firstOrNull() as PictureElement?
        val foregroundTag = foregroundElement?.getAttribute("foreground_tag") as String?
        val intensity = foregroundElement?.intensity
        return (foregroundTag ?: "") to (intensity ?: 0)
    }

    /**
     * Resolves a background bitmap, records the resource, composes it on the canvas, and then
     * posts the selection sync. isVip, fromTheme and onDone are only forwarded to ClipMaskAction.
     */
    fun applyResource(
        resource: SceneResource,
        isVip: Boolean = false,
        fromTheme: Boolean = false,
        onDone: (() -> Unit)? = null
    ) {
        val bitmaps = resource.sceneInfo
        var background = bitmaps?.bgBitmap
        var thumb = bitmaps?.fgBitmap
        val view = bitmaps?.personInfo
        // If the resource carries no background bitmap, its resourceId is looked up in indexById.
        // Group 0 takes the bitmap from colors and group 1 from gradients, while any other group
        // gives null. An unknown id defaults to (0, 0), so it falls back to colors[0].
        if (background == null) {
            val themeType = resource.resourceId
            val pair = viewModel.indexById[themeType]
            val firstPosition = pair?.first ?: 0
            val secondPosition = pair?.second ?: 0
            background = when (firstPosition) {
                0 -> {
                    val resource =
                        viewModel.colors[secondPosition]
                    resource.sceneInfo?.bgBitmap
                }
                1 -> {
                    val resource =
                        viewModel.gradients[secondPosition]
                    resource.sceneInfo?.bgBitmap
                }
                else -> {
                    null
                }
            }

        }
        // Without a background, the call logs and returns early, so appliedResource, the canvas
        // and the selection all stay unchanged.
        background ?: run {
            LogUtils.log(
                "SceneFragment",
                "后台主题配置错误"
            )
            return
        }
        appliedResource = resource
        val (foregroundTag, intensity) = getForegroundInfo(
            "layer_background"
        )
        val (maskTag, maskType) = getForegroundInfo("layer_mask")
        // Inside the callback, the background is cropped and the mask scaled to the measured
        // canvas size. The person info and the original background are wrapped in ObjectRef
        // holders for ClipMaskAction.
        editActivity?.measureCanvas(background) { width, height, changed ->
            val scaledBackground = BitmapUtils.cropBitmap(background, width, height)
            val maskBitmap = BitmapUtils.scaleBitmap(imageProcessor.maskBitmap, width, height)
            editActivity?.updateMaskLayer(
                maskBitmap,
                ClipMaskAction(
                    Ref.ObjectRef<PersonInfo?>().apply { element = view }, width, height, this,
                    scaledBackground, changed, Ref.ObjectRef<Bitmap?>().apply { element = background },
                    maskBitmap, thumb, foregroundTag, intensity, maskTag, maskType,
                    onDone, fromTheme, isVip
                )
            )
        }
        // A numeric resourceId is looked up in indexById as an Int. If toInt throws, the lookup
        // uses the String key. Either way, a missing entry selects (0, 0), and the id is stored in
        // nameByPosition under that (group, item) pair.
        DebugUtils.post {
            val resourceId = resource.resourceId
            try {
                val id = resourceId.toInt()
                val pair = viewModel.indexById[id]
                val groupIndex = pair?.first ?: 0
                val itemIndex = pair?.second ?: 0
                selectResource(itemIndex, groupIndex)
                viewModel.nameByPosition[groupIndex to itemIndex] = resourceId
            } catch (e: Exception) {
                val pair = viewModel.indexById[resourceId]
                val groupIndex = pair?.first ?: 0
                val itemIndex = pair?.second ?: 0
                selectResource(itemIndex, groupIndex)
                viewModel.nameByPosition[groupIndex to itemIndex] = resourceId
            }
            lastResourceId = resourceId
        }
    }

    /**
     * Marks the item in its list, scrolls the lists to it as a click, highlights the tab and
     * centres the tab strip, in that order.
     */
    private fun selectResource(itemIndex: Int, groupIndex: Int) {
        updateAdapterSelection(groupIndex, itemIndex)
        scrollToItem(groupIndex, itemIndex, true)
        themeAdapter.selectedIndex = groupIndex
        themeAdapter.notifyDataSetChanged()
        scrollToGroup(groupIndex)
    }

    private fun scrollToPosition(
        recyclerView: RecyclerView,
        layout: RelativeLayout,
        index: Int,
        isClick: Boolean
    ) {
        // pointWidth is 50 dp rounded to pixels; at density 3, 150.5 becomes 150.
        isScrolling = true
        val windowManager =
            AppContext.getApplication()
                .getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val point = Point()
        windowManager.defaultDisplay.getSize(point)
        val width = point.x
        val density = AppContext.getApplication().resources.displayMetrics.density
        val pointWidth = (50 * density + 0.5f).toInt()
        val layoutManager = recyclerView.layoutManager as StaggeredGridLayoutManager
        val firstVisibleItemPosition = index
        // findViewByPosition returns null for items that are not laid out, and in that case, or
        // when isClick is false, CenterScrollRunnable positions the whole group instead. For
        // example, layout.x 2000, item x 300, width 1080 and pointWidth 150 give 2000 + 300 − 540
        // + 75 = 1835.
        val lastItem = layoutManager.findViewByPosition(firstVisibleItemPosition)
        if (lastItem != null && isClick) {
            val relativeX = layout.x.toInt()
            val itemX = lastItem.x.toInt()
            val distance = relativeX + itemX - width / 2 + pointWidth / 2
            binding.scrollView.post(ScrollToOffsetTask(this, distance))
        } else {
            binding.scrollView.post(CenterScrollRunnable(this, layout, width, pointWidth))
        }
        binding.scrollView.postDelayed(ClearScrollLockTask(this), 1500)
    }

    /**
     * Hiding syncs the mask layer's visibility with bgSelected. Showing takes the snapshot that
     * onBackPressed restores, and posts InitScrollPositionsTask to run after layout.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            editActivity?.setLayerVisible(
                "layer_mask_bitmap",
                bgSelected
            )
        } else {
            savedSelected = bgSelected
            lastResource = if (bgSelected) appliedResource else null
            binding.linearLayout?.post(InitScrollPositionsTask(this))
        }
    }

    /**
     * contentLayout clears the scene, and firstImage behaves like back. For secondImage, only a
     * selected item in a group tab (index 2 or more) can require VIP; colors and gradients never
     * do. When the check applies, waitingVipResult is set and the VIP page opens while the panel
     * stays open. Otherwise skipVipCheck is reset, the selection is captured and the panel closes.
     */
    override fun onClick(v: View) {
        if (v == binding.contentLayout) {
            openScene(null)
        } else if (v == binding.secondImage) {
            var needVip = false
            if (themeAdapter.selectedIndex >= 2) {
                val temp = groupAdapters[themeAdapter.selectedIndex - 2]
                if (temp.selectedPosition != -1) {
                    val item = temp.items[temp.selectedPosition]
                    needVip = item.isVip
                }
            }
            if (!VipManager.isVip() && needVip && !EditActivity.skipVipCheck) {
                EditActivity.waitingVipResult = true
                VipManager.openVipPage(requireContext(), EditType.EditBg)
            } else {
                EditActivity.skipVipCheck = false
                captureSelection()
                editActivity?.updateTabState(
                    getString(R.string.edit_scene),
                    bgSelected
                )
                this.editActivity?.closePanel()
            }
        } else if (v == binding.firstImage) {
            onBackPressed()
        }
    }

    companion object {
        const val DEFAULT_TYPE = 0
    }

    /**
     * 按分组位置和条目位置更新各列表的选中状态
     */
    fun updateAdapterSelection(
        position: Int,
        index: Int
    ) {
        // Uses the same tab mapping as captureSelection. For example, position 4 with index 2 sets
        // groupAdapters[2].selectedPosition to 2 and clears the colors, the gradients and every
        // other group.
        when (position) {
            -1 -> {
                resetSelection()
            }
            0 -> {
                gradientAdapter.clearSelection()
                groupAdapters.forEach {
                    it.clearSelection()
                }
                colorAdapter.selectedPosition = index
                colorAdapter.notifyDataSetChanged()
            }
            1 -> {
                colorAdapter.clearSelection()
                groupAdapters.forEach {
                    it.clearSelection()
                }
                gradientAdapter.selectedPosition = index
                gradientAdapter.notifyDataSetChanged()
            }
            else -> {
                colorAdapter.clearSelection()
                gradientAdapter.clearSelection()
                groupAdapters.forEachIndexed { index2, groupAdapter ->
                    if (index2 == position - 2) {
                        groupAdapter.selectedPosition = index
                        groupAdapter.notifyDataSetChanged()
                    } else {
                        groupAdapter.clearSelection()
                    }
                }
            }
        }
    }

    /**
     * Hides thirdImage, removes the tab highlight with -1 and clears every list. openScene calls
     * it, as does updateAdapterSelection for position -1.
     */
    private fun resetSelection() {
        binding.thirdImage?.visibility = View.GONE
        themeAdapter.selectedIndex = -1
        themeAdapter.notifyDataSetChanged()
        colorAdapter.clearSelection()
        gradientAdapter.clearSelection()
        groupAdapters.forEach {
            it.clearSelection()
        }
    }

}
