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

    val modifyController = EditorAppConfig.modifyController()
    var pendingRefresh = false

    override fun isUseActivityViewModel(): Boolean = false

    /**
     * Consumes the back press after clearing the canvas and leaving the modify screen.
     */
    override fun onBackPressed(): Boolean {
        modifyController.clearCanvas()
        discardModifyLayers()
        return true
    }

    /**
     * Rendering resumes here and is paused or resumed again in onHiddenChanged, since this
     * fragment is shown and hidden rather than recreated.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        modifyController.gpuxManager.activate()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ArtEditorContext.instance.undoStack.observe(viewLifecycleOwner) {
            refreshAdjustStates()
        }

        binding.imageRight.setOnClickListener {
            (requireActivity() as EditActivity).showMainMenu()
        }

        binding.imageLeft.setOnClickListener {
            discardModifyLayers()
        }

        binding.container1.setOnClickListener {
            // The grey label colour marks a type as not selected, so a tap selects it; tapping the
            // already highlighted type only toggles the seek bar.
            if (binding.label1.currentTextColor == colorOf( R.color.c_8E8E8E)) {
                applyAdjustType(AdjustType.BRIGHTNESS)
            } else {
                binding.seekBar.setVisibility(if (binding.seekBar.visibility == View.INVISIBLE) View.VISIBLE else View.INVISIBLE)
            }
        }

        binding.container2.setOnClickListener {
            if (binding.label2.currentTextColor == colorOf(R.color.c_8E8E8E)) {
                applyAdjustType(AdjustType.CONTRAST)
            } else {
                binding.seekBar.setVisibility(if (binding.seekBar.visibility == View.INVISIBLE) View.VISIBLE else View.INVISIBLE)
            }
        }

        binding.container4.setOnClickListener {
            if (binding.label4.currentTextColor == colorOf( R.color.c_8E8E8E)) {
                applyAdjustType(AdjustType.SHARPEN)
            } else {
                binding.seekBar.setVisibility(if (binding.seekBar.visibility == View.INVISIBLE) View.VISIBLE else View.INVISIBLE)
            }
        }

        binding.container3.setOnClickListener {
            if (binding.label3.currentTextColor == colorOf(R.color.c_8E8E8E)) {
                applyAdjustType(AdjustType.SATURATION)
            } else {
                binding.seekBar.setVisibility(if (binding.seekBar.visibility == View.INVISIBLE) View.VISIBLE else View.INVISIBLE)
            }
        }

        binding.container5.setOnClickListener {
            if (binding.label5.currentTextColor == colorOf( R.color.c_8E8E8E)) {
                applyAdjustType(AdjustType.HIGH_LIGHT)
            } else {
                binding.seekBar.setVisibility(if (binding.seekBar.visibility == View.INVISIBLE) View.VISIBLE else View.INVISIBLE)
            }
        }

        binding.container7.setOnClickListener {
            // This container is paired with label8 and the SHADOW type, matching
            // updateTypeHighlight.
            if (binding.label8.currentTextColor == colorOf( R.color.c_8E8E8E)) {
                applyAdjustType(AdjustType.SHADOW)
            } else {
                binding.seekBar.setVisibility(if (binding.seekBar.visibility == View.INVISIBLE) View.VISIBLE else View.INVISIBLE)
            }
        }

        binding.container6.setOnClickListener {
            if (binding.label6.currentTextColor == colorOf( R.color.c_8E8E8E)) {
                applyAdjustType(AdjustType.WHITE_BALANCE)
            } else {
                binding.seekBar.setVisibility(if (binding.seekBar.visibility == View.INVISIBLE) View.VISIBLE else View.INVISIBLE)
            }
        }

        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    // Brightness, contrast, sharpen and shadow store twice the seek bar position,
                    // e.g. progress 30 writes 60; applyAdjustType halves it back when filling the
                    // bar.
                    val value = if (listOf(
                            AdjustType.BRIGHTNESS,
                            AdjustType.CONTRAST,
                            AdjustType.SHARPEN,
                            AdjustType.SHADOW
                        ).contains(viewModel.typeElementMap[viewModel.selectedType]))
                        progress * 2 else progress
                    for (element in viewModel.selectedElements) {
                        LogUtils.logChunked("Adjust", "SeekBar: ${progress}, Value: $value")
                        element.setIntensity(value)
                    }
                }

                // Runs even for programmatic changes, so setProgress inside applyAdjustType
                // re-enters here and rebuilds every feature indicator.
                refreshAdjustStates()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })

        refreshAdjustStates()

    }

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
     * Only modify elements on the global layer whose value is 0 are removed from every picture,
     * then the fragment is hidden and the main menu restored.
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
        // Rendering is requested after removal so the canvas drops the discarded elements.
        modifyController.gpuxManager.requestRender()
        with(requireActivity() as EditActivity) {
            // Selection is cleared before hiding so observers of selectedLayer see no stale layer.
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
     * Rebuilds all seven indicators from the layers named by the current scope, then restores the
     * seek bar and highlight for the type remembered for that scope.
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
                // Layers missing from the canvas are skipped, so targets may hold fewer entries
                // than targetIds.
                val picture = modifyController.gpuxManager.artCanvas.findLayer(id) as PictureLayer? ?: continue
                (picture.findElementByTag<ModifyElement<*>>(target) as ModifyElement<*>?)?.let {
                    targets.add(it)
                }
            }

            // With several targets a common value is shown only when all agree; any disagreement
            // shows 0, e.g. values 40 and 40 show 40, 40 and 10 show 0.
            val propertyValueInt = if (targets.size > 1) {
                val allElements = targets.filter { it!!.intensity == targets.first()!!.intensity }.toMutableList()
                if (allElements.size == targets.size) {
                    targets.first()!!.intensity
                } else {
                    0
                }

            } else {
                // A lone target under the ALL scope still shows 0, since ALL covers both layers
                // and one layer's value does not stand for both.
                if (targets.isNotEmpty()
                    && targetType != FilterLayerType.ALL) {
                    targets.first()!!.intensity
                } else {
                    0
                }
            }
            when (type) {
                AdjustType.BRIGHTNESS -> binding.feature1.modifyProgress = propertyValueInt
                AdjustType.CONTRAST -> binding.feature2.modifyProgress = propertyValueInt
                AdjustType.SATURATION -> binding.feature3.modifyProgress = propertyValueInt
                AdjustType.SHARPEN -> binding.feature4.modifyProgress = propertyValueInt
                AdjustType.HIGH_LIGHT -> binding.feature5.modifyProgress = propertyValueInt
                AdjustType.WHITE_BALANCE -> binding.feature6.modifyProgress = propertyValueInt
                AdjustType.SHADOW -> binding.feature7.modifyProgress = propertyValueInt
            }
        }

        val selectedType = viewModel.typeElementMap[viewModel.selectedType]
        LogUtils.logChunked("Adjust", "作用域选择, 当前作用域选择类型为 $selectedType")
        // No type remembered for this scope hides the seek bar and clears every highlight.
        if (selectedType == null) {
            binding.seekBar.setVisibility(View.INVISIBLE)
            updateTypeHighlight(null)
        } else {
            binding.seekBar.setVisibility(View.VISIBLE)
            applyAdjustType(selectedType)
        }

    }

    fun applyAdjustType(type: AdjustType) {
        val adjustResource = ModifyResource(type)
        adjustResource.editScopeType = viewModel.selectedType

        val elements = modifyController.collectElements(adjustResource)
        viewModel.selectedElements.clear()
        viewModel.selectedElements.addAll(elements)

        // An empty result throws rather than showing a value; collectElements must return at least
        // one element for every type and scope reached here.
        if (elements.isEmpty()) throw Exception("Target Elements Not Allow Empty!!!")

        // Same agreement rule as refreshAdjustStates, but a single element always shows its own
        // value whatever the scope.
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
            AdjustType.BRIGHTNESS -> binding.feature1.modifyProgress = properValue
            AdjustType.CONTRAST -> binding.feature2.modifyProgress = properValue
            AdjustType.SATURATION -> binding.feature3.modifyProgress = properValue
            AdjustType.SHARPEN -> binding.feature4.modifyProgress = properValue
            AdjustType.HIGH_LIGHT -> binding.feature5.modifyProgress = properValue
            AdjustType.WHITE_BALANCE -> binding.feature6.modifyProgress = properValue
            AdjustType.SHADOW -> binding.feature7.modifyProgress = properValue
        }

        // These types keep a doubled value range, so the seek bar shows half of it
        if (type in listOf(
                AdjustType.BRIGHTNESS,
                AdjustType.CONTRAST,
                AdjustType.SHARPEN,
                AdjustType.SHADOW
        )) {
            binding.seekBar.setProgress(properValue / 2)
        } else {
            binding.seekBar.setProgress(properValue)
        }
        // Remembers the chosen type per scope; under ALL it is also copied to PERSON and SCENE so
        // switching to either keeps the same type selected.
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
     * Every indicator and label is reset first so at most one type appears selected; null leaves
     * all reset.
     */
    fun updateTypeHighlight(type: AdjustType?) {
        binding.feature1.choose = false
        binding.feature2.choose = false
        binding.feature3.choose = false
        binding.feature4.choose = false
        binding.feature5.choose = false
        binding.feature6.choose = false
        binding.feature7.choose = false

        binding.label1.setTextColor(colorOf(R.color.c_8E8E8E))
        binding.label2.setTextColor(colorOf(R.color.c_8E8E8E))
        binding.label3.setTextColor(colorOf(R.color.c_8E8E8E))
        binding.label4.setTextColor(colorOf(R.color.c_8E8E8E))
        binding.label5.setTextColor(colorOf(R.color.c_8E8E8E))
        binding.label6.setTextColor(colorOf(R.color.c_8E8E8E))
        binding.label8.setTextColor(colorOf(R.color.c_8E8E8E))

        if (type == null) return

        val label = when (type) {
            AdjustType.BRIGHTNESS -> binding.label1
            AdjustType.CONTRAST -> binding.label2
            AdjustType.SATURATION -> binding.label3
            AdjustType.SHARPEN -> binding.label4
            AdjustType.HIGH_LIGHT -> binding.label5
            AdjustType.WHITE_BALANCE -> binding.label6
            AdjustType.SHADOW -> binding.label8
        }

        val feature = when (type) {
            AdjustType.BRIGHTNESS -> binding.feature1
            AdjustType.CONTRAST -> binding.feature2
            AdjustType.SATURATION -> binding.feature3
            AdjustType.SHARPEN -> binding.feature4
            AdjustType.HIGH_LIGHT -> binding.feature5
            AdjustType.WHITE_BALANCE -> binding.feature6
            AdjustType.SHADOW -> binding.feature7
        }
        label.setTextColor(colorOf(R.color.colorPrimaryDark))
        feature.choose = true
    }

}
