/*
 * Runs a style-filter panel on top of the editor's presenter. Picking an item starts a presenter
 * task that returns mask and background bitmaps; these become picture elements that are kept in
 * the view model, and the seek bar then sets their intensity. refreshLayers works the other way:
 * it reads the presenter's existing "layer_mask" and "layer_background" elements back into the
 * view model, choosing them by the current layer type, and sets the seek bar and the selected item
 * from them. The layer type comes from the gpuxManager's undoStack observer, and hiding or showing
 * the fragment deactivates or reactivates that manager.
 */
package app.art.prisma

import element.ext.filterKey
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.SeekBar
import android.widget.Toast
import androidx.lifecycle.viewModelScope
import app.editor.EditorAppConfig
import editor.base.BaseBindingModelFragment
import app.ui.callback.BackPressHandler
import app.subscribe.model.EditType
import app.banner.VipManager
import app.galbebex.bottombar.EditFlags
import app.filter.model.FilterLayerType
import app.editor.resource.LayerSource
import app.util.LogUtils
import app.util.thread.DebugUtils
import app.ui.common.LoadingDialog
import app.themestore.ui.ThemeItemAdapter
import app.themestore.ui.FilterItemProvider
import app.themestore.ui.FilterPanelHelper
import com.tortalia.cartoon.editor.R
import com.tortalia.cartoon.editor.databinding.FragmentArtFilterBinding
import com.tortalia.cartoon.editor.edit.EditActivity
import app.common.AppContext

class ArtFilterFragment : BaseBindingModelFragment<FragmentArtFilterBinding, ArtFilterViewModel>(), BackPressHandler {

    /**
     * Loading dialog shown while a filter task runs; it is dismissed on applied success and on
     * error.
     */
    private val resourceHelper by lazy {
        LoadingDialog(requireContext())
    }
    private val presenter = EditorAppConfig.presenter()
    private val bitmapSource by lazy {
        // Panel item adapter built from the presenter's current preview bitmap on first use, which
        // happens when panelHelper is created.
        val cache = ThemeItemAdapter(requireContext(), presenter.gpuxManager.previewBitmap)
        cache
    }
    private val itemProvider by lazy {
        FilterItemProvider()
    }
    /**
     * Assigned in onViewCreated, and both refreshLayers and the select callback read it, so
     * neither may run before the view exists.
     */
    private lateinit var panelHelper: FilterPanelHelper
    // 当前有没有在滑动
    private var tracking = false
    // 是否等待Vip返回后打开
    var vipPending = false

    override fun isUseActivityViewModel(): Boolean {
        return false
    }

    /**
     * Clears the canvas and hides this fragment, then returns true so the back press is consumed
     * here.
     */
    override fun onBackPressed(): Boolean {
        presenter.clearCanvas()
        exitArtFilter()
        // The flag reset and the switch to the main menu run in the posted block, after the exit
        // steps above.
        DebugUtils.post {
            vipPending = false
            (activity as EditActivity).showMainMenu()
        }
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (presenter.gpuxManager).activate()
    }

    /**
     * On showing again, the layers are read back, because the undoStack observer skips
     * refreshLayers while the fragment is hidden.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            (presenter.gpuxManager).deactivate()
        } else {
            (presenter.gpuxManager).activate()
            refreshLayers()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        panelHelper = FilterPanelHelper(
            requireContext(),
            viewModel.groupData,
            bitmapSource,
            itemProvider,
            binding.rlvItems,
            binding.rlvGroup
        )
        panelHelper.setSelectListener(
            object : FilterPanelHelper.FilterSelectListener {
                override fun onThemeSelected(itemId: Int, position: Int, extra: String, vipFlag: Boolean) {
                    // An itemId of -1 is the empty choice: it removes the elements tagged with the
                    // current layer's tag, hides the slider and returns to the main menu without
                    // running a task.
                    if (itemId == -1) {
                        presenter.removeElements(viewModel.layerType.layerTag)
                        binding.seekBar.visibility = View.INVISIBLE
                        vipPending = false
                        (activity as EditActivity).showMainMenu()
                        return
                    }
                    resourceHelper.show()
                    presenter.startPrismaTask(viewModel.viewModelScope, requireContext(),
                        viewModel.layerType.layerTag,
                        extra, object : PrismaElementOperator.BitmapCallback {
                            override fun onSuccess(bitmaps: HashMap<String, Bitmap>) {
                                // Results can come back out of order, so only the one whose
                                // position still matches the adapter's clickedPosition is applied;
                                // for example, tapping item 3 and then item 5 makes item 3's
                                // bitmaps be dropped here.
                                if (position != panelHelper.itemAdapter.clickedPosition) {
                                    LogUtils.logChunked(TAG, "get prsima $itemId bitmap success, but not the last choose")
                                    return
                                }
                                DebugUtils.post {
                                    // Three cases apply. If a pending art edit is flagged, the
                                    // flag is cleared, a forced refresh is set and the main menu
                                    // is shown. A free item, or any item for a VIP user, goes
                                    // straight to the main menu. A VIP item for a non-VIP user
                                    // sets vipPending and opens the subscribe screen with the item
                                    // id.
                                    if (EditFlags.pendingArt) {
                                        EditFlags.pendingArt = false
                                        vipPending = false
                                        EditActivity.forceRefresh = true
                                        (activity as EditActivity).showMainMenu()
                                    } else if (!vipFlag || VipManager.isVip) {
                                        vipPending = false
                                        (activity as EditActivity).showMainMenu()
                                    } else {
                                        vipPending = true
                                        (activity as EditActivity).openSubscribe(editType = EditType.EditArt, resourceId = itemId.toString()
                                        )
                                    }

                                    LogUtils.logChunked(TAG, "get prsima $itemId bitmap success, is last choose. Insert elements")
                                    // Cleared first so the slider then drives only the layers of
                                    // this result.
                                    viewModel.elements.clear()
                                    // mask
                                    val mask = bitmaps["layer_mask"]
                                    if (mask != null) {
                                        // Each bitmap present is turned into elements with the
                                        // item id as resource id and PERSON or SCENE as layer
                                        // type; a key that is missing adds nothing.
                                        val maskElements = presenter.collectElements(
                                            LayerSource(
                                                itemId.toString(), null,
                                                mask, FilterLayerType.PERSON
                                            )
                                        )
                                        viewModel.elements.addAll(maskElements)
                                    }
                                    // scene
                                    val scene = bitmaps["layer_background"]
                                    if (scene != null) {
                                        val sceneElements = presenter.collectElements(
                                            LayerSource(
                                                itemId.toString(), null,
                                                scene, FilterLayerType.SCENE
                                            )
                                        )
                                        viewModel.elements.addAll(sceneElements)
                                    }
                                    // update seek bar
                                    binding.seekBar.visibility = View.VISIBLE
                                    // Setting progress here does not reach the presenter, because
                                    // tracking is false outside a user drag.
                                    binding.seekBar.progress = 100
                                    LogUtils.logChunked(TAG, "get prisma bitmap success")
                                    panelHelper.selectItemPosition(position)
                                    resourceHelper.dismiss()
                                }
                            }

                            // On failure the dialog closes and a toast is shown; the panel
                            // selection and current elements are left unchanged.
                            override fun onError() {
                                LogUtils.logChunked(TAG, "get prisma bitmap error")
                                resourceHelper.dismiss()
                                Toast.makeText(requireContext(), R.string.pic_error, Toast.LENGTH_SHORT).show()
                            }
                        })
                }
            }
        )

        binding.secondImage.setOnClickListener(ConfirmClickListener(this))
        binding.firstImage.setOnClickListener(CancelClickListener(this))
        (presenter.gpuxManager).undoStack.observe(viewLifecycleOwner) {
            // layerType is reassigned only when it changes, and refresh runs only while the
            // fragment is visible; onHiddenChanged covers the hidden case.
            if (viewModel.layerType != it) {
                viewModel.layerType = it
                if (!isHidden) {
                    refreshLayers()
                }
            }
        }
        binding.seekBar.setOnSeekBarChangeListener(
            object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    // Only changes made between onStartTrackingTouch and onStopTrackingTouch are
                    // applied, so programmatic progress set in refreshLayers or onSuccess is
                    // ignored.
                    if (!tracking) {
                        return
                    }
                    if (viewModel.elements.isEmpty()) {
                        return
                    }
                    binding.titleText.text = progress.toString()
                    // Every element in the view model gets the same progress; in ALL mode that is
                    // both the mask and the scene.
                    presenter.setElementsIndex(viewModel.elements, progress)
                    LogUtils.logChunked(TAG, "当前选中的滤镜强度 为 $progress")
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                    binding.titleText.visibility = View.VISIBLE
                    LogUtils.logChunked(TAG, "当前选中的滤镜 为 ${viewModel.elements.map { "$it :${it.tag}" }}")
                    tracking = true
                }

                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                    binding.titleText.visibility = View.INVISIBLE
                    tracking = false
                }
            }
        )
        // Becoming VIP unlocks the panel items and clears any pending subscribe flag.
        VipManager.vipStatus.observe(viewLifecycleOwner) {
            panelHelper.setVipUnlocked(it)
            if (it) {
                vipPending = false
            }
        }
        // First sync with the presenter's elements, run only after panelHelper exists.
        refreshLayers()
    }

    /**
     * Hides the holder's artFilterFragment with a fade, which throws if that reference is null. It
     * then closes the panel, hides the region selector and refreshes the painting and timer tabs
     * from whether they still hold elements.
     */
    fun exitArtFilter() {
        val activity = requireActivity() as EditActivity
        activity.fragmentHolder?.run {
            fragmentManager
                .beginTransaction()
                .setCustomAnimations(R.anim.fragment_fade_enter, R.anim.fragment_fade_exit)
                .hide(artFilterFragment!!)
                .commitAllowingStateLoss()
        }
        activity.closePanel()
        activity.binding.regionSelectView.visibility = View.INVISIBLE
        activity.updateTabState(activity.getString(R.string.edit_painting), EditorAppConfig.presenter().hasElements())
        activity.updateTabState(activity.getString(R.string.edit_timer), EditorAppConfig.timer().hasElements())
    }

    /**
     * 刷新数据，基于当前选择的layer来
     */
    private fun refreshLayers() {
        // Only the first element found for each tag is considered.
        val mask = presenter.findElements("layer_mask").firstOrNull()

        val scene = presenter.findElements("layer_background").firstOrNull()
        viewModel.elements.clear()
        val canApply: Boolean
        val alpha: Int
        var genState = ""
        // ALL needs both layers with the same filterKey. Alpha is their common intensity, or 0 if
        // they differ. For example, "Prisma_12" on both at intensity 60 gives genState "12" and
        // alpha 60, while intensities of 60 and 80 give alpha 0.
        if (viewModel.layerType == FilterLayerType.ALL) {
            if (mask != null && scene != null && mask.filterKey() == scene.filterKey()) {
                canApply = true
                genState = mask.filterKey()?.replace("Prisma_", "") ?: ""
                alpha = if (mask.intensity == scene.intensity) mask.intensity else 0
                viewModel.elements.add(mask)
                viewModel.elements.add(scene)
            } else {
                // Leaving genState empty makes selectItemId receive null, while a missing single
                // layer below passes "-1" and so selects the -1 empty item.
                alpha = 0
                canApply = false
                genState = ""
            }
        } else if (viewModel.layerType == FilterLayerType.PERSON) {
            if (mask != null) {
                genState = mask.filterKey()?.replace("Prisma_", "") ?: ""
                alpha = mask.intensity
                canApply = true
                viewModel.elements.add(mask)
            } else {
                alpha = 0
                canApply = false
                genState = "-1"
            }
        } else {
            if (scene != null) {
                genState = scene.filterKey()?.replace("Prisma_", "") ?: ""
                alpha = scene.intensity
                canApply = true
                viewModel.elements.add(scene)
            } else {
                alpha = 0
                canApply = false
                genState = "-1"
            }
        }
        LogUtils.logChunked(TAG, "当前${viewModel.layerType} 选中mask = ${mask?.let { it.filterKey() }},bg = ${scene?.let { it.filterKey() }}  " +
            "资源id为 $genState, 资源alpha 强度为$alpha")
        if (canApply) {
            binding.seekBar.visibility = View.VISIBLE
        } else {
            binding.seekBar.visibility = View.INVISIBLE
        }
        // Progress is set even when the slider is hidden, so stale values are not left behind.
        binding.seekBar.progress = alpha
        // Receives null when the stripped key is not a whole number, for example when it is empty.
        panelHelper.selectItemId(genState.toIntOrNull())
    }

    companion object {
        private const val TAG = "PrismaFilter"
    }
}
