package app.edit.theme

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.widget.Toast
import androidx.lifecycle.viewModelScope
import editor.base.BaseBindingModelFragment
import app.base.callback.BackPressHandler
import app.edit.EditorAppConfig
import app.store.resource.StoreDataManager
import app.vip.entrance.EditType
import app.vip.manager.VipManager
import app.widget.LoadingDialog
import app.widget.theme.FilterBitmapCache
import app.widget.theme.FilterItemProvider
import app.widget.theme.FilterPanelHelper
import com.tortalia.cartoon.editor.R
import com.tortalia.cartoon.editor.databinding.FragmentTemplateBinding
import com.tortalia.cartoon.editor.edit.EditActivity
import app.util.LogUtils
import core.util.thread.DebugUtils
import java.util.concurrent.ConcurrentHashMap
import jp.co.cyberagent.android.gpuimage.context.elements.PictureElement

class ThemeFragment : BaseBindingModelFragment<FragmentTemplateBinding, ThemeViewModel>(), BackPressHandler {
    @Volatile
    private var selectedIndex = -1
    @Volatile
    private var pendingIndex = -1
    private var isBusy = false
    private val loadingThemes = ConcurrentHashMap<Int, Boolean>()

    private val editState = EditorAppConfig.presetState()
    private lateinit var helper: FilterPanelHelper

    override fun isUseActivityViewModel(): Boolean = false

    private val bitmapAdapter by lazy { FilterBitmapCache(requireContext(), editState.artContext.sourceBitmap()) }
    private val groupAdapter by lazy { FilterItemProvider() }

    private val progressDialog by lazy {
        LoadingDialog(requireContext()).apply {
            // A flag value of 32 is FLAG_NOT_TOUCH_MODAL, which lets touches outside the dialog
            // pass to the window behind it.
            window?.setFlags(32, 32)
        }
    }

    /**
     * Leaving the panel clears the modified flag and restores the context, so closing and
     * confirming behave the same here.
     */
    override fun onBackPressed(): Boolean {
        editState.isModified = false
        editState.artContext.restore()
        editState.currentPanel()?.onBackPressed()
        // Tab states are refreshed after isModified is reset, so the preset tab shows as
        // unmodified.
        setupTabs()
        DebugUtils.runOnMainThread {
            isBusy = false
            (activity as? EditActivity)?.hideVipTip()
        }
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        editState.artContext.activate()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        editState.currentPanel()?.onHiddenChanged(hidden)
        // The art context is active only while this fragment is visible; when it is shown again,
        // the stored selection is reapplied.
        if (hidden) editState.artContext.deactivate() else {
            editState.artContext.activate()
            applySelection()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        helper = FilterPanelHelper(
            requireContext(),
            viewModel.themeStoreGroup,
            bitmapAdapter,
            groupAdapter,
            binding.rlvItems,
            binding.rlvGroup
        ).apply {
            setOnItemClickListener(object : FilterPanelHelper.OnItemClickListener {
                override fun onItemClick(resourceId: Int, position: Int, extra: String, isVip: Boolean) {
                    // -1 clears the theme and restores the original layers
                    if (resourceId == -1) {
                        pendingIndex = -1
                        
                        editState.isModified = false
                        val context = editState.artContext
                        
                        context.canvas().g_3.forEach { layer ->
                            if (layer.a_4 == "layer_background") {
                                (layer.h.drop(1)).forEach { layer.i(it) }
                                (layer.f(0) as PictureElement?)?.let { picture ->
                                    picture.j.keys.forEach { picture.o(it, null) }
                                    // The picture's options are cleared first and then refilled
                                    // from the saved background options, so no key left by a theme
                                    // survives alongside the original ones.
                                    context.backgroundOptions.forEach { (key, value) ->
                                        picture.o(key, value)
                                    }
                                    picture.q()
                                }
                            } else if (layer.a_4 == "layer_mask") {
                                (layer.h.drop(1)).forEach { layer.i(it) }
                                (layer.f(0) as PictureElement?)?.let { picture ->
                                    // Clear every option first
                                    picture.j.keys.forEach { picture.o(it, null) }
                                    // Restore original mask style info (except transform)
                                    context.maskOptions.forEach { (key, value) ->
                                        if (key != "matrix" && key != "position") {
                                            picture.o(key, value)
                                        }
                                    }
                                    picture.q()
                                }
                            } else {
                                // Other layers: remove every element together with its options
                                layer.h.toList().forEach { element ->
                                    element.j.keys.forEach { key ->
                                        element.o(key, null)
                                    }
                                    layer.i(element)
                                }
                            }
                        }

                        // One refresh after all layers are reset, rather than one per layer.
                        context.refresh(true)
                        
                        editState.currentPanel()?.updateSelection(null)

                        isBusy = false
                        (activity as? EditActivity)?.hideVipTip()
                        return
                    }

                    // A theme already downloading is ignored, so repeated taps start only one load
                    // per resource id.
                    if (loadingThemes.containsKey(resourceId)) return
                    // The VIP tip is shown as soon as a locked theme is tapped, before its
                    // download finishes.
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

                    // Marked before the load starts; both onError and onSuccess remove the mark,
                    // so a failed or finished load can be tapped again.
                    loadingThemes[resourceId] = true
                    viewModel.loadTheme(resourceId, object : ThemeViewModel.LoadCallback {
                        override fun onError() {
                            LogUtils.log("Theme", "get theme $resourceId bitmap error")
                            loadingThemes.remove(resourceId)
                            helper.onLoadFailed(resourceId)
                            // The message text comes from a raw resource id, so it must match a
                            // string in this build's resources.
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

                        override fun onProgress(progress: Int) {
                            bitmapAdapter.updateProgress(resourceId, progress)
                            LogUtils.log("Theme", "get theme $resourceId bitmap in progress $progress")
                        }

                        override fun onSuccess(resources: ArrayList<Any>) {
                            LogUtils.log("Theme", "get theme $resourceId success")
                            loadingThemes.remove(resourceId)
                            // A later tap may have moved the selection while this download ran;
                            // only the latest choice is applied, so an earlier download finishing
                            // late cannot overwrite it.
                            if (position != helper.itemAdapter.selectedPosition) {
                                LogUtils.log("Theme", "get theme $resourceId success, but not the last choose")
                                return
                            }
                            DebugUtils.runOnMainThread {
                                if (isVip && !VipManager.isVip()) {
                                    isBusy = true
                                    (activity as? EditActivity)?.showVipTip(
                                        entrance = EditType.EditTheme,
                                        resourceId = resourceId.toString(),
                                        autoShow = false
                                    )
                                    // A locked theme still goes on to be applied below; this
                                    // return only skips hiding the VIP tip.
                                    return@runOnMainThread
                                }
                                isBusy = false
                                (activity as? EditActivity)?.hideVipTip()
                            }
                            LogUtils.log("Theme", "get theme $resourceId success, is last choose. Insert elements")
                            try {
                                // Shown for the apply step only; each outcome (onApplied,
                                // onFailed) dismisses it, and errors from the dialog are swallowed
                                // in case the window is gone.
                                progressDialog.show()
                            } catch (ignored: Exception) {
                            }
                            val scope = viewModel.viewModelScope
                            val context = requireContext()
                            // Read once here so the theme is applied with the lock state at this
                            // moment, even if the VIP state changes during the apply.
                            val isLocked = isVip && !VipManager.isVip()
                            editState.applyTheme(scope, context, resources, isLocked, object : ThemeEditState.Callback {
                                override fun onApplied(bitmap: Bitmap) {
                                    DebugUtils.runOnMainThread {
                                        helper.selectPosition(position)
                                        try {
                                            progressDialog.dismiss()
                                        } catch (ignored: Exception) {
                                        }
                                        editState.isModified = true
                                        (activity as? EditActivity)?.onEditApplied()
                                        // Posted again so the VIP check runs after the selection
                                        // and dialog updates above, with the current VIP state.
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
                                    // Set on the callback's thread right away, while the selection
                                    // and dialog updates above are posted to the main thread and
                                    // may run later.
                                    pendingIndex = resourceId
                                }

                                override fun onPreview(bitmap: Bitmap) {
                                    DebugUtils.runOnMainThread {
                                        if (isVip && !VipManager.isVip()) {
                                            isBusy = true
                                            (activity as? EditActivity)?.showVipTip(
                                                bitmap,
                                                EditType.EditTheme,
                                                resourceId.toString(),
                                                false
                                            )
                                        }
                                    }
                                }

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

        arguments?.takeIf { it.containsKey("key_resource_id") }?.let { args ->
            val resId = args.getInt("key_resource_id")
            // Resource ids with no position in the list are ignored.
            val index = helper.positionMap[resId]
            if (index != null) {
                // Waits for the first layout so the list has its items before scrolling to the
                // requested theme; the listener removes itself so it runs only once.
                binding.rlvItems.viewTreeObserver.addOnGlobalLayoutListener(object :
                    ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        binding.rlvItems.scrollToPosition(index)
                        binding.rlvItems.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        // The delay gives the scroll time to bind the target view; if the item is
                        // still off screen, findViewByPosition returns null and no click happens.
                        DebugUtils.runOnMainThreadDelayed(1000L) {
                            val rvViewHolder = binding.rlvItems.layoutManager?.findViewByPosition(index)
                            rvViewHolder?.performClick()
                        }
                    }
                })
            }
        }

        binding.ivClose.setOnClickListener { onBackPressed() }
        binding.ivConfirm.setOnClickListener { onBackPressed() }

        VipManager.vipState.observe(viewLifecycleOwner) { isVip ->
            helper.setVip(isVip)
            // Becoming VIP only clears the busy flag; losing VIP leaves it as it was.
            if (isVip) isBusy = false
        }

        applySelection()

        // When the store finishes loading, the panel is refilled from the view model's current
        // theme group.
        StoreDataManager.instance.loader.isLoading.observe(viewLifecycleOwner) {
            if (!it) {
                helper.updateData(viewModel.themeStoreGroup)
            }
        }
    }

    fun setupTabs() {
        (requireActivity() as? EditActivity)?.apply {
            panelNavigator?.let { navigator ->
                navigator.fragmentManager.beginTransaction()
                    .setCustomAnimations(2130771998, 2130771999)
                    .hide(navigator.themeFragment!!)
                    .commitAllowingStateLoss()
            }
            showMainMenu()
            updateTabState(getString(R.string.edit_preset), EditorAppConfig.presetState().isModified)
            updateTabState(getString(R.string.edit_filter), EditorAppConfig.filterState().isModified())
            updateTabState(getString(R.string.edit_modify), EditorAppConfig.modifyState().isModified())
            updateTabState(getString(R.string.edit_painting), EditorAppConfig.paintingState().isModified())
            updateTabState(getString(R.string.edit_timer), EditorAppConfig.timerState().isModified())
        }
    }

    fun applySelection() {
        // With selectedIndex still at -1, this selects the "no theme" entry.
        helper.selectResource(selectedIndex)
    }
}
