/*
 * Drives adjustment strength from the seek bar. While a touch is in progress, each progress change
 * is rescaled, shown on the label, pushed to every selected element through the controller, and
 * mirrored onto the matching adjustment view. onStartTrackingTouch sets pendingRefresh and
 * onStopTrackingTouch clears it, so the two bracket every applied change.
 */
package app.modify.ui

import android.view.View
import android.widget.SeekBar
import app.filter.model.AdjustType
import app.util.LogUtils

class AdjustSeekListener(private val fragment: ModifyFragment) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {

        // Changes that arrive while no touch is in progress are ignored, because only
        // onStartTrackingTouch sets this flag.
        if (fragment.pendingRefresh.not()) return
        if (fragment.viewModel.selectedElements.isEmpty()) {
            return
        }
        var startIndex = progress

        // Centred adjustments are shown around zero and applied at double scale
        if (fragment.viewModel.isLightColorSelected()) {
            // For centred adjustments, progress 80 shows 30 on the label and applies 60, and
            // progress 0 shows -50 and applies -100.
            startIndex -= 50
        }
        fragment.binding.progressLabel.text = "$startIndex"

        if (fragment.viewModel.isLightColorSelected()) {
            startIndex *= 2
        }

        fragment.modifyController.setElementsIndex(fragment.viewModel.selectedElements, startIndex)
        // The first selected element's tag decides which adjustment view is updated. replaceTag
        // must give back one of the bare names below, or every progress change throws.
        val adjustTag = fragment.modifyController.replaceTag(fragment.viewModel.selectedElements.first().tag)
        val adjustType = when (adjustTag) {
            "brightness" -> AdjustType.BRIGHTNESS
            "contrast" -> AdjustType.CONTRAST
            "high_light" -> AdjustType.HIGH_LIGHT
            "saturation" -> AdjustType.SATURATION
            "shadow" -> AdjustType.SHADOW
            "sharpen" -> AdjustType.SHARPEN
            "white_balance" -> AdjustType.WHITE_BALANCE
            else -> throw Exception("Format String Error. Not valuable adjust type : $adjustTag")
        }
        when (adjustType) {
            AdjustType.BRIGHTNESS -> fragment.binding.brightnessView
            AdjustType.CONTRAST -> fragment.binding.contrastView
            AdjustType.HIGH_LIGHT -> fragment.binding.highLightView
            AdjustType.SATURATION -> fragment.binding.saturationView
            AdjustType.SHADOW -> fragment.binding.shadowView
            AdjustType.SHARPEN -> fragment.binding.sharpenView
            AdjustType.WHITE_BALANCE -> fragment.binding.whiteBalanceView
        }.modifyProgress = startIndex
        LogUtils.logChunked("Adjust", "当前选中的滤镜强度 为 $startIndex")
    }



    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        fragment.binding.progressLabel.visibility = View.VISIBLE
        LogUtils.logChunked("Adjust", "当前选中的滤镜 为 ${fragment.viewModel.selectedElements}")
        fragment.pendingRefresh = true
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        fragment.binding.progressLabel.visibility = View.INVISIBLE
        fragment.pendingRefresh = false
     }
}
