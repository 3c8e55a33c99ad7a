/*
 * Shows a panel of lookup filters, applies the chosen one to the person-mask and background
 * layers, and lets the user adjust its intensity with a seek bar. A tap reaches onThemeSelected
 * through FilterPanelHelper, which starts viewModel.getLookOutBitmapById on an IO coroutine. Its
 * onSuccess callback builds elements through lookupManager and stores them in
 * viewModel.selectedElements, which the seek bar then edits. refreshFilterState rebuilds that
 * selection and the seek bar from the "layer_mask" and "layer_background" elements; it runs when
 * the view is created, when the fragment is shown again, and when undoStack reports a different
 * layer.
 */
package app.editor.filter.lookup

import android.os.Bundle
import android.view.View
import android.widget.SeekBar
import android.widget.Toast
import androidx.lifecycle.observe
import androidx.lifecycle.viewModelScope
import app.common.AppContext
import app.subscribe.model.EditType
import app.editor.EditorAppConfig
import app.themestore.ui.ThemeItemAdapter
import app.themestore.ui.FilterItemProvider
import app.themestore.ui.FilterPanelHelper
import app.banner.VipManager
import app.galbebex.bottombar.EditFlags
import app.filter.model.FilterLayerType
import app.editor.resource.LookUpResource
import app.util.LogUtils
import app.util.thread.DebugUtils
import com.tortalia.cartoon.editor.R
import com.tortalia.cartoon.editor.databinding.FragmentLookupFilterBinding
import com.tortalia.cartoon.editor.edit.EditActivity
import editor.base.BaseArtElementOperator
import editor.base.BaseBindingModelFragment
import app.ui.callback.BackPressHandler
import java.util.concurrent.ConcurrentHashMap
import jp.co.cyberagent.android.gpuimage.context.elements.LookupElement
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LookupFilterFragment : BaseBindingModelFragment<FragmentLookupFilterBinding, LookupViewModel>(), BackPressHandler {


    /**
     * Each fragment instance gets the manager from EditorAppConfig.createLookupManager(); loading,
     * removal, intensity and clearing all go through it.
     */
    val lookupManager: BaseArtElementOperator<LookupElement> = EditorAppConfig.createLookupManager()

    /**
     * Lazy because requireContext() only works once the fragment is attached; it is first read in
     * onViewCreated, where it is passed to the helper. It also receives per-id download progress.
     */
    val bitmapSource by lazy {
        ThemeItemAdapter(requireContext(), lookupManager.gpuxManager.previewBitmap)
    }

    val groupAdapter by lazy { FilterItemProvider() }
    lateinit var helper: FilterPanelHelper

    /**
     * Clears the canvas and hides the panel at once, but returns to the main menu through
     * DebugUtils.post; returning true marks the back press as handled.
     */
    override fun onBackPressed(): Boolean {
        lookupManager.clearCanvas()
        hideFilterPanel()
        DebugUtils.post {
            isWaitingVip = false
            (activity as EditActivity).showMainMenu()
        }
        return true
    }

    /**
     * True only between onStartTrackingTouch and onStopTrackingTouch, so progress set from code
     * (100 after a load, or the value from refreshFilterState) never changes element intensity.
     */
    var isTrackingSeek = false
    /**
     * A key is present while that resource id is downloading, and the value is always true. It is
     * concurrent because entries are removed from the load callbacks started on Dispatchers.IO.
     */
    val loadingFilters = ConcurrentHashMap<Int, Boolean>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with onHiddenChanged, which deactivates the manager while hidden and reactivates
        // it when shown.
        lookupManager.gpuxManager.activate()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            lookupManager.gpuxManager.deactivate()
        } else {
            lookupManager.gpuxManager.activate()
            // Elements may have changed while the panel was hidden, so the selection and seek bar
            // are rebuilt.
            refreshFilterState()
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        helper = FilterPanelHelper(
            requireContext(),
            viewModel.lookupGroup,
            bitmapSource,
            groupAdapter,
            binding.rlvItems,
            binding.rlvGroup
        )

        helper.setSelectListener(object : FilterPanelHelper.FilterSelectListener {
            override fun onThemeSelected(resourceId: Int, position: Int, extra: String, isVip: Boolean) {
                // Id -1 is the "no filter" item: it removes the current layer's elements, hides
                // the seek bar and leaves the panel without any download.
                if (resourceId == -1) {
                    lookupManager.removeElements(viewModel.currentLayer.layerTag)
                    binding.intensitySeekBar.visibility = View.INVISIBLE
                    isWaitingVip = false
                    (activity as EditActivity).showMainMenu()
                    return
                }
                // A second tap on an item that is still downloading is ignored.
                if (loadingFilters.containsKey(resourceId)) return

                loadingFilters[resourceId] = true

                // Launched in viewModelScope, so the load is tied to the view model's lifetime
                // rather than to this view.
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    viewModel.getLookOutBitmapById(resourceId, object : LookupViewModel.LookupLoadCallback {
                        override fun onError() {
                            LogUtils.logChunked("NormalFilter", "get filter $resourceId bitmap error")
                            // Clearing the flag lets the user tap the item again to retry, and
                            // refreshItem redraws that item.
                            loadingFilters.remove(resourceId)
                            helper.refreshItem(resourceId)
                            Toast.makeText(requireContext(), R.string.compose_error, Toast.LENGTH_SHORT).show()
                        }

                        override fun onProgress(progress: Int) {
                            bitmapSource.updateProgress(resourceId, progress)
                            LogUtils.logChunked("NormalFilter", "get filter $resourceId bitmap in progress $progress")
                        }

                        override fun onSuccess(lookUpResource: LookUpResource) {
                            LogUtils.logChunked("NormalFilter", "get filter $resourceId bitmap success")

                            loadingFilters.remove(resourceId)

                            // If the user has clicked another position since, this result is
                            // dropped without being applied. The flag has already been removed, so
                            // the item can be chosen again later.
                            if (position != helper.itemAdapter.clickedPosition) {
                                LogUtils.logChunked("NormalFilter", "get filter $resourceId bitmap success, but not the last choose")
                                return
                            }


                            // Decides navigation. If pendingApply is set, it clears it and returns
                            // with isFilterReturn set. If the item is VIP and the user is not, it
                            // opens the subscription page with isWaitingVip true and stays on the
                            // panel. Otherwise it goes back to the main menu. return@post only
                            // leaves this block, so it does not skip the element insertion below.
                            DebugUtils.post {
                                //是否退出 编辑页面 修改内容回到合成页面
                                if (EditFlags.pendingApply) {
                                    EditFlags.pendingApply = false
                                    isWaitingVip = false
                                    EditActivity.isFilterReturn = true
                                    (activity as EditActivity).showMainMenu()
                                } else {
                                    if (isVip) {
                                        if (!VipManager.isVip()) {
                                            isWaitingVip = true
                                            (activity as EditActivity).openSubscribe(
                                                editType = EditType.EditFilter,
                                                resourceId = resourceId.toString()
                                            )
                                            return@post
                                        }
                                    }
                                    isWaitingVip = false
                                    (activity as EditActivity).showMainMenu()
                                }

                            }

                            LogUtils.logChunked("NormalFilter", "get filter $resourceId bitmap success, is last choose. Insert elements")
                            // The resource is bound to the current layer at full progress 1f, and
                            // the seek bar is reset to 100 below alongside it.
                            lookUpResource.editScopeType = viewModel.currentLayer
                            lookUpResource.progress = 1f

                            val newElement = lookupManager.collectElements(lookUpResource)
                            // The selection is replaced rather than extended, so seek bar changes
                            // reach only the newly inserted elements.
                            viewModel.selectedElements.clear()
                            viewModel.selectedElements.addAll(newElement)
                            binding.intensitySeekBar.visibility = View.VISIBLE
                            binding.intensitySeekBar.progress = 100

                            helper.selectItemPosition(position)
                        }
                    })
                }
            }
        })

        // 取消按钮
        binding.firstImage.setOnClickListener(ClearClickListener(this))

        // 应用按钮
        binding.secondImage.setOnClickListener(ApplyFilterClickListener(this))


        // Reacts only when the reported layer differs from currentLayer. While hidden it just
        // records the layer, because onHiddenChanged refreshes when the panel is shown.
        lookupManager.gpuxManager.undoStack.observe(viewLifecycleOwner) { selectType ->
            if (viewModel.currentLayer != selectType) {
                LogUtils.logChunked("FilterViewModel", "当前选中的layer 为 " + selectType)
                viewModel.currentLayer = selectType
                if (!isHidden) {
                    refreshFilterState()
                }
            }
        }

        // 滑动滤镜强度
        binding.intensitySeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // Example: dragging to 40 shows "40" in titleText and calls
            // setElementsIndex(selectedElements, 40) on every selected element.
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // 仅跟随手指才可以调整
                if (!isTrackingSeek) return
                // 必须有选中的滤镜
                if (viewModel.selectedElements.isEmpty()) return
                // 更新当前强度值
                binding.titleText.text = progress.toString()
                lookupManager.setElementsIndex(viewModel.selectedElements, progress)
                LogUtils.logChunked("NormalFilter", "当前选中的滤镜强度 为 $progress")
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                binding.titleText.visibility = View.VISIBLE
                LogUtils.logChunked("NormalFilter", "当前选中的滤镜 为 " + viewModel.selectedElements.map { "$it :${it.tag}" })
                isTrackingSeek = true
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                binding.titleText.visibility = View.INVISIBLE
                isTrackingSeek = false
            }
        })

        // Paid status unlocks the VIP items in the helper and ends any wait started by the
        // subscription page.
        VipManager.vipState.observe(viewLifecycleOwner) { isPaid ->
            helper.setVipUnlocked(isPaid)
            if (isPaid) {
                isWaitingVip = false
            }
        }

        // Must run after helper is assigned above, because refreshFilterState calls
        // helper.selectItemId on the lateinit field.
        refreshFilterState()
    }

    /**
     * commitAllowingStateLoss lets the hide go through even after state is saved, and
     * filterFragment!! throws if the holder has none. The tab state is then updated with whether
     * the manager reports elements.
     */
    fun hideFilterPanel() {
        val activity = (requireActivity() as EditActivity)
        activity.fragmentHolder?.let {
            it.fragmentManager.beginTransaction().setCustomAnimations(
                R.anim.slide_in_from_bottom,
                R.anim.slide_out_to_bottom
            ).hide(it.filterFragment!!).commitAllowingStateLoss()
        }
        activity.closePanel()
        activity.binding.regionSelectView.visibility = View.INVISIBLE
        val title = activity.getString(R.string.edit_filter)
        activity.updateTabState(title, EditorAppConfig.createLookupManager().hasElements())
    }

    /**
     * Set true only when the subscription page is opened for a locked filter. Every return-to-menu
     * path and a paid vipState set it back to false.
     */
    var isWaitingVip = false

    /**
     * Only the first element of each tag is used. ALL needs both elements with the same tag. For
     * example, both tagged alike with intensities 80 and 60 selects both and shows strength 0,
     * while different tags select nothing and set resourceId to "". PERSON reads only the mask,
     * and every other layer reads only the background.
     */
    fun refreshFilterState() {
        val maskElement = lookupManager.findElements("layer_mask").firstOrNull()
        val backgroundElement = lookupManager.findElements("layer_background").firstOrNull()
        var resourceId = "-1"
        var currentStrength = 0
        viewModel.selectedElements.clear()

        // 刷新当前滤镜强度和id
        val hasLayer = when (viewModel.currentLayer) {
            FilterLayerType.ALL -> {
                if (maskElement != null && backgroundElement != null) {
                    // mask 和 bg tag 不一致，则都为未选中
                    if (maskElement.tag == backgroundElement.tag) {
                        resourceId = lookupManager.replaceTag(maskElement.tag)
                        currentStrength = if (maskElement.intensity == backgroundElement.intensity) {
                            maskElement.intensity
                        } else {
                            0
                        }
                        viewModel.selectedElements.add(maskElement)
                        viewModel.selectedElements.add(backgroundElement)
                        true
                    } else {
                        resourceId = ""
                        false
                    }
                } else {
                    resourceId = ""
                    false
                }
            }

            FilterLayerType.PERSON -> {
                if (maskElement != null) {
                    resourceId = lookupManager.replaceTag(maskElement.tag)
                    currentStrength = maskElement.intensity
                    viewModel.selectedElements.add(maskElement)
                    true
                } else {
                    false
                }
            }

            else -> {
                if (backgroundElement != null) {
                    resourceId = lookupManager.replaceTag(backgroundElement.tag)
                    currentStrength = backgroundElement.intensity
                    viewModel.selectedElements.add(backgroundElement)
                    true
                } else {
                    false
                }
            }
        }
        LogUtils.logChunked("NormalFilter", "当前${viewModel.currentLayer} 选中mask = ${maskElement?.tag},bg = ${backgroundElement?.tag}  资源id为 $resourceId, 资源alpha 强度为$currentStrength")
        if (hasLayer) {
            binding.intensitySeekBar.visibility = View.VISIBLE
        } else {
            binding.intensitySeekBar.visibility = View.INVISIBLE
        }
        // Progress is set even when the bar is hidden; isTrackingSeek is false here, so this does
        // not write back to the elements.
        binding.intensitySeekBar.progress = currentStrength

        // resourceId goes through replaceTag once more; a non-numeric result such as "" becomes
        // null for selectItemId.
        val resIdInt = resourceId.let { lookupManager.replaceTag(it) }.toIntOrNull()

        helper.selectItemId(resIdInt)
    }

    /**
     * False keeps LookupViewModel scoped to this fragment, so selection and layer are not shared
     * with the activity.
     */
    override fun isUseActivityViewModel(): Boolean = false


    /**
     * Back to the editor's main menu once the panel is hidden.
     */
    class ReturnToEditAction(private val fragment: LookupFilterFragment) : () -> Unit {
        /**
         * Runs the same two exit steps as the other return-to-menu paths: clear the VIP wait, then
         * show the main menu.
         */
        override fun invoke() {
            fragment.isWaitingVip = false
            (fragment.activity as EditActivity).showMainMenu()
        }
    }
}
