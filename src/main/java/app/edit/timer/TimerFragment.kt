package app.edit.timer

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.tortalia.cartoon.editor.R
import com.tortalia.cartoon.editor.databinding.TimerPageBinding
import com.tortalia.cartoon.editor.edit.EditActivity
import com.tortalia.cartoon.editor.widget.rect.CenterLayoutManager
import app.editor.EditorAppConfig
import editor.item.AgeItem
import app.subscribe.model.EditType
import app.banner.VipManager
import app.galbebex.bottombar.EditFlags
import app.common.AppContext
import app.ui.common.LoadingDialog
import app.themestore.ui.SpacingItemDecoration
import app.util.LogUtils
import app.util.thread.DebugUtils
import editor.base.BaseBindingModelFragment
import app.ui.callback.BackPressHandler
import element.ext.filterKey
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Aging ("timer") page of the photo editor: lists the age levels and applies the selected one.
 */
class TimerFragment :
    BaseBindingModelFragment<TimerPageBinding, TimerViewModel>(), BackPressHandler {

    /** Set while a locked age level is waiting to be unlocked. */
    var awaitingAgeUnlock = false

    /** Shown while an age level is being applied. */
    val loadingDialog: LoadingDialog by lazy {
        LoadingDialog(requireContext())
    }

    val timerController = EditorAppConfig.timer()

    val adapter: TimerAdapter by lazy {
        TimerAdapter(requireContext())
    }

    /** Handle back press event. */
    override fun onBackPressed(): Boolean {
        // Clears the canvas before the editor tabs are rebuilt in resetEditor, so the tab flags
        // read the mask state after the clear.
        timerController.clearCanvas()
        resetEditor()
        // Panel restoration is posted rather than run inline, so it happens after the hide
        // transaction has been queued.
        DebugUtils.post {
            awaitingAgeUnlock = false
            (activity as EditActivity).showMainMenu()
        }
        return true
    }

    /**
     * Lifecycle callback invoked when the Fragment is created.
     */
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
    }

    /**
     * Pause rendering while hidden; resume it and refresh the selection when shown again.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            // Rendering is paused while the page is hidden and resumed when it is shown, so a
            // hidden page does no GPU work.
            timerController.gpuxManager.deactivate()
        } else {
            timerController.gpuxManager.activate()
            // The mask may have changed while the page was hidden, so the highlighted item is
            // recomputed.
            updateSelection()
        }
    }

    /**
     * Bind view components after layout inflation.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        timerController.gpuxManager.activate()

        binding.recyclerView.layoutManager =
            CenterLayoutManager(context!!, LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerView.addItemDecoration(SpacingItemDecoration())
        // The list order comes from buildItems; updateSelection relies on those same positions.
        adapter.items.addAll(viewModel.buildItems())
        binding.recyclerView.adapter = adapter

        /** Avoid flicker when an item changes. */
        (binding.recyclerView.itemAnimator as SimpleItemAnimator).run {
            supportsChangeAnimations = false
        }

        adapter.itemClickListener = object : TimerAdapter.ItemClickListener {
            override fun onItemClick(item: AgeItem, pos: Int) {
               if (item.itemType != null){
                   // The dialog opens on the main thread before the background apply starts, and
                   // the coroutine below dismisses it on Main.
                   loadingDialog.show()

                   // An age edit already in progress is closed out first and keeps the editor
                   // state instead of opening another unlock flow.
                   if (EditFlags.ageEditing) {
                       EditFlags.ageEditing = false
                       awaitingAgeUnlock = false
                       EditActivity.keepState = true
                       (activity as EditActivity).showMainMenu()
                   } else if (item.isVip && !VipManager.isVip) {
                       // Locked level without VIP: open the unlock flow
                       awaitingAgeUnlock = true
                        (activity as EditActivity).openSubscribe(editType = EditType.EditAge, resourceId = item.itemType.toString()
                        )
                    } else {
                       awaitingAgeUnlock = false
                       (activity as EditActivity).showMainMenu()
                    }

                   // Apply the level in the background, then hide the loading dialog
                   context?.let {
                       // Applying the level runs on IO and is tied to the view's lifecycle, so it
                       // ends when the view is destroyed.
                       viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                           timerController.applyThemeTimer(it ,item.itemType)
                           withContext(Dispatchers.Main) {
                               loadingDialog.dismiss()
                           }
                       }
                   }

               }else{
                   // An item with no level resets the layers for the current mode instead of
                   // applying an age.
                   timerController.removeElements(viewModel.mode.layerTag)
                   awaitingAgeUnlock = false
                   (activity as EditActivity).showMainMenu()
               }
                // Moves the highlight from the previous index to the tapped position in every
                // branch.
                adapter.refreshSelection(adapter.selectedPosition, pos)
            }
        }

        binding.rightIcon.setOnClickListener(VipClickListener(this))

        binding.leftIcon.setOnClickListener(ClearClickListener(this))

        // Refresh the list when the VIP state changes
        VipManager.vipStatus.observe(viewLifecycleOwner) { isVip ->
            adapter.hideVipTag = isVip
            // Lock badges depend on the VIP state, so every row is redrawn; once VIP, no unlock is
            // pending.
            adapter.notifyDataSetChanged()
            if (isVip) awaitingAgeUnlock = false
        }

        // Rebuild the list when the flag turns off
        FeatureFlags.ageEnabled.observe(viewLifecycleOwner) { enabled ->
            if (!enabled) {
                // When the flag turns off, the list is rebuilt from scratch, so the optional
                // young-age items disappear.
                adapter.items.clear()
                adapter.items.addAll(viewModel.buildItems())
                adapter.notifyDataSetChanged()
            }
        }
        updateSelection()
    }

    override fun isUseActivityViewModel(): Boolean = false

    /**
     * Hide this page and restore the editor's toolbar and tabs.
     */
    fun resetEditor() {
        (requireActivity() as EditActivity).fragmentHolder?.let {
            // Hides the page itself through the panel's fragment manager; state loss is allowed so
            // this still runs after the activity has saved its state.
            val transaction = it.fragmentManager.beginTransaction().setCustomAnimations(R.anim.panel_slide_in, R.anim.panel_slide_out)
            transaction.hide(it.timerFragment!!).commitAllowingStateLoss()
        }
        (requireActivity() as EditActivity).showMainMenu()
        (requireActivity() as EditActivity).binding.regionSelectView.visibility = View.INVISIBLE
        (requireActivity() as EditActivity).updateTabState(getString(R.string.edit_timer), EditorAppConfig.timer().hasElements())
        (requireActivity() as EditActivity).updateTabState(getString(R.string.edit_painting), EditorAppConfig.presenter().hasElements())
    }

    /**
     * Select the list item that matches the current aging mask.
     */
    fun updateSelection() {
        // Reads the current aging mask; when there is none, curValue is "-1", which matches no
        // level and clears the selection.
        val maskElements = timerController.findElements("layer_mask")
        var midMask = maskElements.firstOrNull()

        val curId = midMask?.let { it.filterKey() }
        val curValue = if (midMask == null) "-1" else curId?.replace("Aging_", "") ?: ""
        val curAlpha = midMask?.let { it.intensity } ?: 0

        val builder = StringBuilder()
        builder.append("\u5f53\u524d")
            .append(viewModel.mode)
            .append(" \u9009\u4e2dmask = ")
            .append("${midMask?.let { (it.filterKey()) } }")
            .append("}  \u8d44\u6e90id\u4e3a ")
            .append(curValue)
            .append(", \u8d44\u6e90alpha \u5f3a\u5ea6\u4e3a")
            .append(curAlpha)

        val s = builder.toString()
        LogUtils.logChunked("AgingFunction", s)

        // Indexes follow the buildItems order: two entries without a level come first, then the
        // levels. With young ages on, 50 maps to 4; without them, 50 maps to 2.
        val index: Int? = if (FeatureFlags.youngAgesEnabled) {
            when {
                curValue == "7" || curValue == "07" -> 2
                curValue.contains("15") -> 3
                curValue.contains("50") -> 4
                curValue.contains("70") -> 5
                curValue.contains("90") -> 6
                else -> -1
            }
        } else {
            when {
                curValue.contains("50") -> 2
                curValue.contains("70") -> 3
                curValue.contains("90") -> 4
                else -> -1
            }
        }
        // A result of -1 clears the highlight.
        if (index == null) {
            adapter.refreshSelection(adapter.selectedPosition, -1)
        } else {
            adapter.refreshSelection(adapter.selectedPosition, index)
        }
    }

    /**
     * Back to the editor's main menu once the page is hidden.
     */
    class ExitAction(private val fragment: TimerFragment) : () -> Unit {
        override fun invoke() {
            fragment.awaitingAgeUnlock = false
            (fragment.activity as EditActivity).showMainMenu()
        }
    }
}
