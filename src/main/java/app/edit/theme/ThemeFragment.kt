/*
 * Runs the theme panel of the editor: tapping a theme makes the view model load its resources, and
 * the fragment's edit state then applies them to the art canvas. A FilterPanelHelper binds the
 * item and group adapters to the two recycler views and reports each tap to the select listener.
 * That listener either resets the canvas (id -1) or starts a load, tracked per id in loadingThemes
 * so repeat taps on a loading theme are ignored. A loaded result is applied only if its position
 * is still the last clicked one. isBusy follows whether a VIP theme is in use without VIP, and
 * back press restores the art context and hides the panel.
 */
package app.edit.theme

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.widget.Toast
import androidx.lifecycle.viewModelScope
import editor.base.BaseBindingModelFragment
import app.ui.callback.BackPressHandler
import app.editor.EditorAppConfig
import app.theme.store.FilterGroupRegistry
import app.subscribe.model.EditType
import app.banner.VipManager
import app.ui.common.LoadingDialog
import app.themestore.ui.ThemeItemAdapter
import app.themestore.ui.FilterItemProvider
import app.themestore.ui.FilterPanelHelper
import com.tortalia.cartoon.editor.R
import com.tortalia.cartoon.editor.databinding.FragmentTemplateBinding
import com.tortalia.cartoon.editor.edit.EditActivity
import app.util.LogUtils
import app.util.thread.DebugUtils
import java.util.concurrent.ConcurrentHashMap
import jp.co.cyberagent.android.gpuimage.context.elements.PictureElement

/**
 * When the host is an EditActivity, the fragment drives its VIP tip, main menu and tab indicators,
 * and is hidden through its fragment holder.
 */
class ThemeFragment : BaseBindingModelFragment<FragmentTemplateBinding, ThemeViewModel>(), BackPressHandler {
    /**
     * Passed to helper.selectItemId by applySelection; it starts at -1, the same value the select
     * listener uses for clearing the theme.
     */
    @Volatile
    var selectedIndex = -1
    /**
     * Resource id of the last theme whose onApplied ran, or -1 after a clear; written from that
     * callback, so it is volatile.
     */
    @Volatile
    var pendingIndex = -1
    /**
     * Set to true when a VIP theme is chosen while VipManager reports no VIP; cleared on reset,
     * success, error, failure and when VIP turns on.
     */
    var isBusy = false
    /**
     * A key is present only while its download is running: added just before the request, removed
     * in onError or onLoaded, so a finished or failed theme can be tapped again.
     */
    private val loadingThemes = ConcurrentHashMap<Int, Boolean>()

    val editState = EditorAppConfig.presetState()
    /**
     * Created in onViewCreated; applySelection and the select listener use it, so they must not
     * run before the view exists.
     */
    private lateinit var helper: FilterPanelHelper

    override fun isUseActivityViewModel(): Boolean = false

    /**
     * Lazy because requireContext needs an attached fragment; it also receives download progress
     * per resource id.
     */
    private val bitmapAdapter by lazy { ThemeItemAdapter(requireContext(), editState.artContext.previewBitmap) }
    private val groupAdapter by lazy { FilterItemProvider() }

    /**
     * Every show and dismiss of this dialog is wrapped in try/catch, so a window error there does
     * not stop the theme flow.
     */
    private val progressDialog by lazy {
        LoadingDialog(requireContext()).apply {
            window?.setFlags(32, 32)
        }
    }

    /**
     * Back discards the theme: the modified flag is cleared, the art context restored, the panel
     * hidden, and true is returned so the press is consumed.
     */
    override fun onBackPressed(): Boolean {
        editState.isModified = false
        editState.artContext.restore()
        setupTabs()
        DebugUtils.runOnMainThread {
            isBusy = false
            (activity as? EditActivity)?.hideVipTip()
        }
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The art context is active while the fragment is visible; onHiddenChanged switches it off
        // and on again.
        editState.artContext.activate()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // On becoming visible again the helper's selection is reapplied from selectedIndex.
        if (hidden) editState.artContext.deactivate() else {
            editState.artContext.activate()
            applySelection()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        helper = FilterPanelHelper(
            requireContext(),
            viewModel.themes,
            bitmapAdapter,
            groupAdapter,
            binding.rlvItems,
            binding.rlvGroup
        ).apply {
            // The select listener is the single entry point for theme taps.
            setSelectListener(object : FilterPanelHelper.FilterSelectListener {
                override fun onThemeSelected(resourceId: Int, position: Int, extra: String, isVip: Boolean) {
                    // -1 clears the theme and restores the original layers
                    if (resourceId == -1) {
                        pendingIndex = -1
                        
                        editState.isModified = false
                        val context = editState.artContext
                        
                        // Background and mask layers keep only their first element, strip all its
                        // values and reload the saved options; every other layer is emptied.
                        context.artCanvas.layers.forEach { layer ->
                            if (layer.tag == "layer_background") {
                                (layer.elementList.drop(1)).forEach { layer.removeElement(it) }
                                layer.getElement<PictureElement>(0)?.let { picture ->
                                    picture.values.keys.forEach { picture.updateValue(it, null) }
                                    context.backgroundOptions.forEach { (key, value) ->
                                        picture.updateValue(key, value)
                                    }
                                    picture.clearForeground()
                                }
                            } else if (layer.tag == "layer_mask") {
                                (layer.elementList.drop(1)).forEach { layer.removeElement(it) }
                                layer.getElement<PictureElement>(0)?.let { picture ->
                                    // Clear every option first
                                    picture.values.keys.forEach { picture.updateValue(it, null) }
                                    // Restore original mask style info (except transform)
                                    context.maskOptions.forEach { (key, value) ->
                                        if (key != "matrix" && key != "position") {
                                            picture.updateValue(key, value)
                                        }
                                    }
                                    picture.clearForeground()
                                }
                            } else {
                                // Other layers: remove every element together with its options
                                layer.elementList.toList().forEach { element ->
                                    element.values.keys.forEach { key ->
                                        element.updateValue(key, null)
                                    }
                                    layer.removeElement(element)
                                }
                            }
                        }

                        // One render after all layers are reset, rather than one per element.
                        context.requestRender()
                        

                        isBusy = false
                        (activity as? EditActivity)?.hideVipTip()
                        return
                    }

                    // A second tap on a theme that is still loading is dropped, so only one
                    // request per id is in flight.
                    if (loadingThemes.containsKey(resourceId)) return
                    // The VIP tip appears at tap time, before the download finishes.
                    DebugUtils.runOnMainThread {
                        if (isVip && !VipManager.isVip()) {
                            isBusy = true
                            (activity as? EditActivity)?.showVipTip(
                                entrance = EditType.EditTheme,
                                resourceId = resourceId.toString(),
                                autoShow = false
                            )
                        }
                    }

                    // Marked before the request starts, so a fast repeat tap is already blocked.
                    loadingThemes[resourceId] = true
                    viewModel.getThemeResourceById(resourceId, object : ThemeViewModel.ThemeCallback {
                        override fun onError() {
                            LogUtils.log("Theme", "get theme $resourceId bitmap error")
                            loadingThemes.remove(resourceId)
                            // Refreshing the item lets the adapter redraw it after the failed
                            // load.
                            helper.refreshItem(resourceId)
                            Toast.makeText(requireContext(), 2131755311, Toast.LENGTH_SHORT).show()
                            DebugUtils.runOnMainThread {
                                try {
                                    progressDialog.dismiss()
                                } catch (ignored: Exception) {
                                }
                                (activity as? EditActivity)?.hideVipTip()
                                isBusy = false
                            }
                        }

                        override fun onItemLoaded(progress: Int) {
                            bitmapAdapter.updateProgress(resourceId, progress)
                            LogUtils.log("Theme", "get theme $resourceId bitmap in progress $progress")
                        }

                        override fun onLoaded(resources: ArrayList<Any>) {
                            LogUtils.log("Theme", "get theme $resourceId success")
                            loadingThemes.remove(resourceId)
                            // Stale results are dropped: tap position 3, then 5; when 3 finishes,
                            // clickedPosition is 5, so 3 is not applied. Its id is already out of
                            // loadingThemes, so tapping it again reloads it.
                            if (position != helper.itemAdapter.clickedPosition) {
                                LogUtils.log("Theme", "get theme $resourceId success, but not the last choose")
                                return
                            }
                            // return@runOnMainThread only skips hiding the tip; the theme is still
                            // applied below, with isLocked true.
                            DebugUtils.runOnMainThread {
                                if (isVip && !VipManager.isVip()) {
                                    isBusy = true
                                    (activity as? EditActivity)?.showVipTip(
                                        entrance = EditType.EditTheme,
                                        resourceId = resourceId.toString(),
                                        autoShow = false
                                    )
                                    return@runOnMainThread
                                }
                                isBusy = false
                                (activity as? EditActivity)?.hideVipTip()
                            }
                            LogUtils.log("Theme", "get theme $resourceId success, is last choose. Insert elements")
                            try {
                                progressDialog.show()
                            } catch (ignored: Exception) {
                            }
                            val scope = viewModel.viewModelScope
                            val context = requireContext()
                            // Computed again after the download, so VIP bought during loading
                            // yields an unlocked theme.
                            val isLocked = isVip && !VipManager.isVip()
                            editState.applyTheme(scope, context, resources, isLocked, object : ThemeEditState.Callback {
                                override fun onApplied(bitmap: Bitmap) {
                                    DebugUtils.runOnMainThread {
                                        // The list selection moves only once the theme is actually
                                        // applied, so a failed apply leaves the old highlight.
                                        helper.selectItemPosition(position)
                                        try {
                                            progressDialog.dismiss()
                                        } catch (ignored: Exception) {
                                        }
                                        editState.isModified = true
                                        (activity as? EditActivity)?.showMainMenu()
                                        // The nested post runs the VIP check after the rest of
                                        // this main-thread block.
                                        DebugUtils.runOnMainThread {
                                            if (isVip && !VipManager.isVip()) {
                                                isBusy = true
                                                (activity as? EditActivity)?.showVipTip(
                                                    entrance = EditType.EditTheme,
                                                    resourceId = resourceId.toString(),
                                                    autoShow = false
                                                )
                                            } else {
                                                isBusy = false
                                                (activity as? EditActivity)?.hideVipTip()
                                            }
                                        }
                                    }
                                    // Runs on the callback's own thread, outside the main-thread
                                    // block above.
                                    pendingIndex = resourceId
                                }

                                // A preview does not change the selection or dialog; it only
                                // re-shows the tip for locked themes.
                                override fun onPreview(bitmap: Bitmap) {
                                    DebugUtils.runOnMainThread {
                                        if (isVip && !VipManager.isVip()) {
                                            isBusy = true
                                            (activity as? EditActivity)?.showVipTip(
                                                EditType.EditTheme,
                                                resourceId.toString(),
                                                false
                                            )
                                        }
                                    }
                                }

                                // loadingThemes was already cleared in onLoaded, so only the
                                // toast, dialog and tip state are handled here.
                                override fun onFailed() {
                                    Toast.makeText(requireContext(), 2131755311, Toast.LENGTH_SHORT).show()
                                    DebugUtils.runOnMainThread {
                                        try {
                                            progressDialog.dismiss()
                                        } catch (ignored: Exception) {
                                        }
                                        (activity as? EditActivity)?.hideVipTip()
                                        isBusy = false
                                    }
                                }
                            })
                        }
                    })
                }
            })
        }

        // If the arguments carry a resource id that the helper maps to a position, the list
        // scrolls there after the first layout and then taps that item.
        arguments?.takeIf { it.containsKey("key_resource_id") }?.let { args ->
            val resId = args.getInt("key_resource_id")
            val index = helper.itemIdToPosition[resId]
            if (index != null) {
                binding.rlvItems.viewTreeObserver.addOnGlobalLayoutListener(object :
                    ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        binding.rlvItems.scrollToPosition(index)
                        // Removed at once so the scroll and click happen only on the first layout.
                        binding.rlvItems.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        // The delay gives the scrolled item time to be laid out; if
                        // findViewByPosition still returns null, no click is made.
                        DebugUtils.runOnMainThreadDelayed(1000L) {
                            val rvViewHolder = binding.rlvItems.layoutManager?.findViewByPosition(index)
                            rvViewHolder?.performClick()
                        }
                    }
                })
            }
        }

        binding.ivClose.setOnClickListener(BackOnClickListener(this))
        binding.ivConfirm.setOnClickListener(EditOnClickListener(this))

        // When VIP turns on, items are unlocked and the busy flag is cleared; turning off only
        // updates the helper.
        VipManager.vipState.observe(viewLifecycleOwner) { isVip ->
            helper.setVipUnlocked(isVip)
            if (isVip) isBusy = false
        }

        applySelection()

        // When the registry cache becomes non-null, the item list is reloaded from
        // viewModel.themes and fully redrawn.
        FilterGroupRegistry.cacheHolder.observe(viewLifecycleOwner) {
            if (it != null) {
                helper.itemAdapter.setData(viewModel.themes)
                helper.itemAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Hides this panel through the host's fragment holder with slide animations, then shows the
     * main menu and refreshes each tool tab's marker from that tool's state.
     */
    fun setupTabs() {
        (requireActivity() as? EditActivity)?.apply {
            fragmentHolder?.let { navigator ->
                navigator.fragmentManager.beginTransaction()
                    .setCustomAnimations(R.anim.panel_slide_in, R.anim.panel_slide_out)
                    .hide(navigator.themeFragment!!)
                    .commitAllowingStateLoss()
            }
            showMainMenu()
            updateTabState(getString(R.string.edit_preset), EditorAppConfig.presetState().isModified)
            updateTabState(getString(R.string.edit_filter), EditorAppConfig.createLookupManager().hasElements())
            updateTabState(getString(R.string.edit_modify), EditorAppConfig.modifyController().hasElements())
            updateTabState(getString(R.string.edit_painting), EditorAppConfig.presenter().hasElements())
            updateTabState(getString(R.string.edit_timer), EditorAppConfig.timer().hasElements())
        }
    }

    fun applySelection() {
        // Syncs the helper's highlighted item with selectedIndex; it needs helper, so it is called
        // only after onViewCreated sets it.
        helper.selectItemId(selectedIndex)
    }
}
