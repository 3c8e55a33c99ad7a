/*
 * Hosts the photo adjustment panel, where seven adjustment types are applied to the layers of the
 * chosen scope. Tapping an unselected type calls applyAdjustType. That call collects the matching
 * elements into the view model, syncs the seek bar and indicator, and remembers the type for the
 * scope; seek bar drags then write intensity into those elements. refreshAdjustStates rebuilds
 * every indicator from the canvas layers and re-applies the remembered type; it runs on view
 * creation, on undo stack changes, when the panel is shown again and after each user drag. Leaving
 * through back or close removes adjustments whose intensity is zero and hides the panel.
 */
package app.modify.ui

import android.os.Bundle
import android.view.View
import android.widget.SeekBar
import editor.base.BaseBindingModelFragment
import app.ui.callback.BackPressHandler
import app.editor.EditorAppConfig
import app.filter.model.AdjustType
import app.filter.model.FilterLayerType
import app.editor.resource.ModifyResource
import app.util.LogUtils
import com.tortalia.cartoon.editor.R
import com.tortalia.cartoon.editor.databinding.FragmentModifyBinding
import com.tortalia.cartoon.editor.edit.EditActivity
import app.common.colorOf
import common.ktx.toLayerTag
import app.art.history.ArtEditorContext
import jp.co.cyberagent.android.gpuimage.context.PictureLayer
import jp.co.cyberagent.android.gpuimage.context.elements.ModifyElement

class ModifyFragment : BaseBindingModelFragment<FragmentModifyBinding, ModifyViewModel>(), BackPressHandler {

    /**
     * Controller whose GPU manager, canvas layers and element lookups the fragment reads and
     * changes.
     */
    val modifyController = EditorAppConfig.modifyController()
    var pendingRefresh = false

    override fun isUseActivityViewModel(): Boolean = false

    /**
     * Clears the controller's canvas, then discards zero-intensity adjustments and hides the
     * panel; it returns true in every case.
     */
    override fun onBackPressed(): Boolean {
        modifyController.clearCanvas()
        discardModifyLayers()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // GPU work is activated once on creation; after that, onHiddenChanged turns it off and on
        // as the panel is hidden and shown.
        modifyController.gpuxManager.activate()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Any change to the shared undo stack can alter element intensities, so the indicators are
        // rebuilt from the canvas.
        ArtEditorContext.instance.undoStack.observe(viewLifecycleOwner) {
            refreshAdjustStates()
        }

        // Confirm only returns to the main menu and keeps every element, unlike close, which also
        // strips zero-intensity elements.
        binding.confirm.setOnClickListener {
            (requireActivity() as EditActivity).showMainMenu()
        }

        binding.close.setOnClickListener {
            discardModifyLayers()
        }

        // A grey label marks an unselected type, because updateTypeHighlight paints every label
        // grey and only the chosen one in the primary colour. Tapping an unselected type selects
        // it, while tapping the selected type only toggles the seek bar between visible and
        // invisible. The other six containers follow the same rule.
        binding.brightnessContainer.setOnClickListener {
            if (binding.brightnessLabel.currentTextColor == colorOf( R.color.c_8E8E8E)) {
                applyAdjustType(AdjustType.BRIGHTNESS)
            } else {
                binding.seekBar.setVisibility(if (binding.seekBar.visibility == View.INVISIBLE) View.VISIBLE else View.INVISIBLE)
            }
        }

        binding.contrastContainer.setOnClickListener {
            if (binding.contrastLabel.currentTextColor == colorOf(R.color.c_8E8E8E)) {
                applyAdjustType(AdjustType.CONTRAST)
            } else {
                binding.seekBar.setVisibility(if (binding.seekBar.visibility == View.INVISIBLE) View.VISIBLE else View.INVISIBLE)
            }
        }

        binding.sharpenContainer.setOnClickListener {
            if (binding.sharpenLabel.currentTextColor == colorOf( R.color.c_8E8E8E)) {
                applyAdjustType(AdjustType.SHARPEN)
            } else {
                binding.seekBar.setVisibility(if (binding.seekBar.visibility == View.INVISIBLE) View.VISIBLE else View.INVISIBLE)
            }
        }

        binding.saturationContainer.setOnClickListener {
            if (binding.saturationLabel.currentTextColor == colorOf(R.color.c_8E8E8E)) {
                applyAdjustType(AdjustType.SATURATION)
            } else {
                binding.seekBar.setVisibility(if (binding.seekBar.visibility == View.INVISIBLE) View.VISIBLE else View.INVISIBLE)
            }
        }

        binding.highLightContainer.setOnClickListener {
            if (binding.highLightLabel.currentTextColor == colorOf( R.color.c_8E8E8E)) {
                applyAdjustType(AdjustType.HIGH_LIGHT)
            } else {
                binding.seekBar.setVisibility(if (binding.seekBar.visibility == View.INVISIBLE) View.VISIBLE else View.INVISIBLE)
            }
        }

        binding.shadowContainer.setOnClickListener {
            // This container is paired with shadowLabel and the SHADOW type, matching
            // updateTypeHighlight.
            if (binding.shadowLabel.currentTextColor == colorOf( R.color.c_8E8E8E)) {
                applyAdjustType(AdjustType.SHADOW)
            } else {
                binding.seekBar.setVisibility(if (binding.seekBar.visibility == View.INVISIBLE) View.VISIBLE else View.INVISIBLE)
            }
        }

        binding.whiteBalanceContainer.setOnClickListener {
            if (binding.whiteBalanceLabel.currentTextColor == colorOf( R.color.c_8E8E8E)) {
                applyAdjustType(AdjustType.WHITE_BALANCE)
            } else {
                binding.seekBar.setVisibility(if (binding.seekBar.visibility == View.INVISIBLE) View.VISIBLE else View.INVISIBLE)
            }
        }

        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    // For the doubled-range types the bar holds half the intensity, so a drag to
                    // 30 writes 60; other types write the progress unchanged. The type is read
                    // from the entry remembered for the current scope, so with no entry every drag
                    // writes the raw progress.
                    val value = if (listOf(
                            AdjustType.BRIGHTNESS,
                            AdjustType.CONTRAST,
                            AdjustType.SHARPEN,
                            AdjustType.SHADOW
                        ).contains(viewModel.typeElementMap[viewModel.selectedType]))
                        progress * 2 else progress
                    // Every element collected by the last applyAdjustType call gets the same
                    // intensity, so all layers in the scope move together.
                    for (element in viewModel.selectedElements) {
                        LogUtils.logChunked("Adjust", "SeekBar: ${progress}, Value: $value")
                        element.setIntensity(value)
                    }
                    // Only the user's changes rebuild the indicators: setProgress inside
                    // applyAdjustType would re-enter here before the tapped type is remembered.
                    refreshAdjustStates()
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })

        refreshAdjustStates()

    }

    /**
     * Hiding stops GPU work; showing resumes it and rebuilds the indicators, since the canvas may
     * have changed while the panel was hidden.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            modifyController.gpuxManager.deactivate()
        } else {
            modifyController.gpuxManager.activate()
            refreshAdjustStates()
        }
    }

    /**
     * Removes each element found under the global layer tag whose intensity is zero from every
     * canvas layer, keeps adjustments moved off zero, and redraws. If the activity has a fragment
     * holder, it then clears the selection and hides this panel with a slide animation;
     * commitAllowingStateLoss lets the hide run even after the activity's state was saved. Finally
     * it shows the main menu, hides the region select view and updates the modify tab with whether
     * any elements remain.
     */
    fun discardModifyLayers() {
        val elements = modifyController
            .findElements("layer_global")
            .filter { element -> (element as ModifyElement<*>).intensity == 0 }
        for (picture in modifyController.gpuxManager.artCanvas.layers) {
            elements.forEach {
                picture.removeElement(it)
            }
        }
        modifyController.gpuxManager.requestRender()
        with(requireActivity() as EditActivity) {
            fragmentHolder?.let {
                ArtEditorContext.instance.clearSelection()
                it.fragmentManager.beginTransaction()
                    .setCustomAnimations(R.anim.bb_slide_up, R.anim.bb_slide_down)
                    .hide(it.modifyFragment!!)
                    .commitAllowingStateLoss()
            }
            showMainMenu()
            binding.regionSelectView.setVisibility(View.INVISIBLE)

            val message = getString(R.string.edit_modify)
            updateTabState(
                message,
                EditorAppConfig.modifyController().hasElements()
            )

        }
    }

    /**
     * Rebuilds all seven indicators from the canvas. It then re-applies the type remembered for
     * the current scope, or hides the seek bar and clears the highlight when no type is
     * remembered. applyAdjustType throws if the controller finds no elements for that type.
     */
    fun refreshAdjustStates() {
        for (type in listOf(
            AdjustType.BRIGHTNESS,
            AdjustType.CONTRAST,
            AdjustType.SATURATION,
            AdjustType.SHARPEN,
            AdjustType.HIGH_LIGHT,
            AdjustType.WHITE_BALANCE,
            AdjustType.SHADOW
        )) {
            val targetType = viewModel.selectedType
            val tagId = viewModel.selectedType.toLayerTag()
            // Tag used to find this adjustment's element on each layer.
            val target = modifyController.keyFor(type)
            val targets = mutableListOf<ModifyElement<*>?>()
            val targetIds = mutableListOf<String>()
            // A single-layer tag targets only that layer; any other scope covers mask and background
            when(tagId) {
                "layer_background",
                    "layer_mask" -> {
                    targetIds.add(tagId)
                }

                else -> {
                    targetIds.add("layer_mask")
                    targetIds.add("layer_background")
                }
            }
            for (id in targetIds) {
                // A layer is skipped if it is absent or lacks this type's element, so targets can
                // end up holding zero, one or two elements.
                val picture = modifyController.gpuxManager.artCanvas.findLayer(id) as PictureLayer? ?: continue
                (picture.findElementByTag<ModifyElement<*>>(target) as ModifyElement<*>?)?.let {
                    targets.add(it)
                }
            }

            // With several targets the indicator shows their shared intensity, or 0 when they
            // differ: mask 40 and background 40 give 40, but 40 and 20 give 0. A single target
            // counts only outside the ALL scope, and no targets give 0.
            val propertyValueInt = if (targets.size > 1) {
                val allElements = targets.filter { it!!.intensity == targets.first()!!.intensity }.toMutableList()
                if (allElements.size == targets.size) {
                    targets.first()!!.intensity
                } else {
                    0
                }

            } else {
                if (targets.isNotEmpty()
                    && targetType != FilterLayerType.ALL) {
                    targets.first()!!.intensity
                } else {
                    0
                }
            }
            when (type) {
                AdjustType.BRIGHTNESS -> binding.brightnessView.modifyProgress = propertyValueInt
                AdjustType.CONTRAST -> binding.contrastView.modifyProgress = propertyValueInt
                AdjustType.SATURATION -> binding.saturationView.modifyProgress = propertyValueInt
                AdjustType.SHARPEN -> binding.sharpenView.modifyProgress = propertyValueInt
                AdjustType.HIGH_LIGHT -> binding.highLightView.modifyProgress = propertyValueInt
                AdjustType.WHITE_BALANCE -> binding.whiteBalanceView.modifyProgress = propertyValueInt
                AdjustType.SHADOW -> binding.shadowView.modifyProgress = propertyValueInt
            }
        }

        val selectedType = viewModel.typeElementMap[viewModel.selectedType]
        LogUtils.logChunked("Adjust", "作用域选择, 当前作用域选择类型为 $selectedType")
        if (selectedType == null) {
            binding.seekBar.setVisibility(View.INVISIBLE)
            updateTypeHighlight(null)
        } else {
            binding.seekBar.setVisibility(View.VISIBLE)
            applyAdjustType(selectedType)
        }

    }

    /**
     * Selects an adjustment type for the current scope. It collects the type's elements through a
     * ModifyResource that carries the scope and stores them in the view model for seek bar drags.
     * It throws when none are found, after the stored list has already been cleared.
     */
    fun applyAdjustType(type: AdjustType) {
        val adjustResource = ModifyResource(type)
        adjustResource.editScopeType = viewModel.selectedType

        val elements = modifyController.collectElements(adjustResource)
        viewModel.selectedElements.clear()
        viewModel.selectedElements.addAll(elements)

        if (elements.isEmpty()) throw Exception("Target Elements Not Allow Empty!!!")

        // Same rule as refreshAdjustStates, where differing intensities show 0, except that a
        // single element always shows its own value, even under the ALL scope.
        val properValue = if (elements.size > 1) {
            val allElements = elements.filter { it.intensity == elements.first().intensity }.toMutableList()
            if (allElements.size == elements.size) {
                elements.first().intensity
            } else {
                0
            }

        } else {
            elements.first().intensity
        }
            when (type) {
            AdjustType.BRIGHTNESS -> binding.brightnessView.modifyProgress = properValue
            AdjustType.CONTRAST -> binding.contrastView.modifyProgress = properValue
            AdjustType.SATURATION -> binding.saturationView.modifyProgress = properValue
            AdjustType.SHARPEN -> binding.sharpenView.modifyProgress = properValue
            AdjustType.HIGH_LIGHT -> binding.highLightView.modifyProgress = properValue
            AdjustType.WHITE_BALANCE -> binding.whiteBalanceView.modifyProgress = properValue
            AdjustType.SHADOW -> binding.shadowView.modifyProgress = properValue
        }

        // These types keep a doubled value range, so the seek bar shows half of it
        if (type in listOf(
                AdjustType.BRIGHTNESS,
                AdjustType.CONTRAST,
                AdjustType.SHARPEN,
                AdjustType.SHADOW
        )) {
            // Integer division drops the remainder, so an intensity of 61 shows as 30.
            binding.seekBar.setProgress(properValue / 2)
        } else {
            binding.seekBar.setProgress(properValue)
        }
        // Remembering the type for each scope lets refreshAdjustStates restore it; choosing it
        // under ALL also makes it the remembered type for PERSON and SCENE.
        viewModel.typeElementMap[viewModel.selectedType] = type
        if (viewModel.selectedType == FilterLayerType.ALL) {
            viewModel.typeElementMap[FilterLayerType.PERSON] = type
            viewModel.typeElementMap[FilterLayerType.SCENE] = type
        }
        LogUtils.logChunked("Adjust", "调试选中 ${elements} - $type, 当前作用强度为 $properValue")
        binding.seekBar.setVisibility(View.VISIBLE)
        updateTypeHighlight(type)

    }

    /**
     * Paints every label grey and clears every indicator, then marks only the given type; null
     * leaves nothing marked. The click handlers rely on that grey colour to tell whether a type is
     * selected.
     */
    fun updateTypeHighlight(type: AdjustType?) {
        binding.brightnessView.choose = false
        binding.contrastView.choose = false
        binding.saturationView.choose = false
        binding.sharpenView.choose = false
        binding.highLightView.choose = false
        binding.whiteBalanceView.choose = false
        binding.shadowView.choose = false

        binding.brightnessLabel.setTextColor(colorOf(R.color.c_8E8E8E))
        binding.contrastLabel.setTextColor(colorOf(R.color.c_8E8E8E))
        binding.saturationLabel.setTextColor(colorOf(R.color.c_8E8E8E))
        binding.sharpenLabel.setTextColor(colorOf(R.color.c_8E8E8E))
        binding.highLightLabel.setTextColor(colorOf(R.color.c_8E8E8E))
        binding.whiteBalanceLabel.setTextColor(colorOf(R.color.c_8E8E8E))
        binding.shadowLabel.setTextColor(colorOf(R.color.c_8E8E8E))

        if (type == null) return

        val label = when (type) {
            AdjustType.BRIGHTNESS -> binding.brightnessLabel
            AdjustType.CONTRAST -> binding.contrastLabel
            AdjustType.SATURATION -> binding.saturationLabel
            AdjustType.SHARPEN -> binding.sharpenLabel
            AdjustType.HIGH_LIGHT -> binding.highLightLabel
            AdjustType.WHITE_BALANCE -> binding.whiteBalanceLabel
            AdjustType.SHADOW -> binding.shadowLabel
        }

        val feature = when (type) {
            AdjustType.BRIGHTNESS -> binding.brightnessView
            AdjustType.CONTRAST -> binding.contrastView
            AdjustType.SATURATION -> binding.saturationView
            AdjustType.SHARPEN -> binding.sharpenView
            AdjustType.HIGH_LIGHT -> binding.highLightView
            AdjustType.WHITE_BALANCE -> binding.whiteBalanceView
            AdjustType.SHADOW -> binding.shadowView
        }
        label.setTextColor(colorOf(R.color.colorPrimaryDark))
        feature.choose = true
    }

}
