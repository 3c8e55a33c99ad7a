/*
 * Runs the mask-drawing panel. It sizes the cutout view from the fragment arguments, wires brush
 * size, draw and eraser mode, undo and redo, and a magnified touch preview, then starts the view
 * model once the view is laid out. Confirm asks the view model for a mask bitmap. Its callback
 * stores the mask in the shared ArtEditorContext, hands a fitted copy to the activity and, if the
 * previous layer_mask element carries an "Aging_" or "Prisma_" name, reapplies that effect. Back
 * and cancel roll the strokes back to activeIndex, which onHiddenChanged records each time the
 * panel is shown again.
 */
package app.cutout.cropping.function

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.core.view.MarginLayoutParamsCompat
import androidx.core.view.doOnLayout
import androidx.lifecycle.viewModelScope
import app.art.history.ArtEditorContext
import app.common.AppContext
import app.edit.timer.BitmapHolder
import app.ui.callback.BackPressHandler
import app.ui.image.BitmapRegionCropper
import app.ui.image.BitmapUtils
import app.util.LogUtils
import com.tortalia.cartoon.editor.R
import com.tortalia.cartoon.editor.databinding.CroppingPageBinding
import com.tortalia.cartoon.editor.edit.EditActivity
import com.tortalia.cartoon.editor.edit.cutout.view.CutOutView
import cropping.viewmodel.CroppingViewModel
import editor.base.BaseBindingModelFragment
import app.editor.EditorAppConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CroppingFragment : BaseBindingModelFragment<CroppingPageBinding, CroppingViewModel>(),
    View.OnClickListener, BackPressHandler {

    override fun isUseActivityViewModel(): Boolean = false

    var editActivity: EditActivity? = null
    val maskData = ArtEditorContext.instance
    /**
     * Floor added to the seek bar progress to give the brush size: progress 0 gives 1, progress 20
     * gives 21.
     */
    var basePaintSize = 1f
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The `as` cast throws ClassCastException if the host activity is not an EditActivity.
        editActivity = getActivity() as EditActivity
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Missing arguments fall back to 0 for both dimensions; the layout params are set before
        // measure(0, 0), which passes UNSPECIFIED specs.
        val width = arguments?.getInt("intent_expect_width", 0) ?: 0
        val height = arguments?.getInt("intent_expect_height", 0) ?: 0
        binding.cutoutView.layoutParams.also {
            it.width = width
            it.height = height
        }
        binding.cutoutView.measure(0, 0)

        binding.cutoutView.callback = object : CutOutView.Callback {
            override fun onStrokeFinish() {
                // Undo needs at least one stroke; redo needs a stroke past lastStrokeIndex, so
                // with 3 strokes index 1 enables redo (2 < 3) and index 2 disables it.
                binding.undoButton.isEnabled = binding.cutoutView.hasStrokes()
                binding.redoButton.isEnabled =
                    binding.cutoutView.lastStrokeIndex + 1 < binding.cutoutView.strokes.size
            }

            override fun onStrokeStart(bitmap: Bitmap, x: Float, y: Float) {
                updateRegionPreview(bitmap, x, y)
            }

            override fun onStrokeMove(bitmap: Bitmap, x: Float, y: Float) {
                updateRegionPreview(bitmap, x, y)
            }

            override fun onStrokeAbort(bitmap: Bitmap, x: Float, y: Float) {
                // An aborted stroke hides both corner previews, whichever one was showing.
                binding.ivRegionLeft.visibility = View.INVISIBLE
                binding.ivRegionRight.visibility = View.INVISIBLE
            }
        }

        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // The size is always recomputed from the base rather than added to the previous
                // size, so dragging back restores earlier sizes exactly.
                val newSize = basePaintSize + progress
                binding.cutoutView.setPaintSize(newSize)
                binding.cutoutView.invalidate()
                binding.brushSizeText.text = newSize.toInt().toString()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                // sizeChange stays true only while the thumb is held; each invalidate makes the
                // view redraw with the new flag.
                binding.cutoutView.sizeChange = true
                binding.cutoutView.invalidate()
                binding.brushSizeText.visibility = View.VISIBLE
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                binding.cutoutView.sizeChange = false
                binding.cutoutView.invalidate()
                binding.brushSizeText.visibility = View.INVISIBLE
            }
        })
        // The listener fires only on changes, so the starting progress is applied here by hand.
        binding.cutoutView.setPaintSize(basePaintSize + binding.seekBar.progress)

        val penColors = Pair(
            intArrayOf(Color.TRANSPARENT, Color.argb(128, 100, 0, 255)),
            intArrayOf(Color.TRANSPARENT, Color.argb(255, 100, 0, 255))
        )

        // The opaque color at index 1 of the second array is the pen color.
        binding.cutoutView.setPenColor(penColors.second[1])
        // 绑定按钮事件
        binding.undoButton.setOnClickListener(this)
        binding.redoButton.setOnClickListener(this)
        binding.drawModeButton.setOnClickListener(this)
        binding.eraserButton.setOnClickListener(this)
        binding.confirmButton.setOnClickListener(this)
        binding.cancelButton.setOnClickListener(this)

        // Both start disabled and change only through onStrokeFinish.
        binding.undoButton.isEnabled = false
        binding.redoButton.isEnabled = false

        // The model reads the view's size for its target size: it starts once the view is laid out.
        binding.cutoutView.doOnLayout { viewModel.initCoroutine(binding.cutoutView) }
    }

    // Shows the magnified region in the corner preview that the touch point does not cover
    private fun updateRegionPreview(bitmap: Bitmap, x: Float, y: Float) {
        // in1 and in2 are true when the touch lies left of and above the left preview's far edges,
        // margins included. With right 200 and margin start 16, x < 216 counts; if y is also
        // inside, the right preview is used so the finger does not cover it.
        val in1 =
            x < binding.ivRegionLeft.right + ((binding.ivRegionLeft.layoutParams as? ViewGroup.MarginLayoutParams)
                ?.let { MarginLayoutParamsCompat.getMarginStart(it) } ?: 0)
        val in2 =
            y < binding.ivRegionLeft.bottom + ((binding.ivRegionLeft.layoutParams as? ViewGroup.MarginLayoutParams)
                ?.bottomMargin ?: 0)
        if (in1 && in2) {
            binding.ivRegionLeft.visibility = View.INVISIBLE
            binding.ivRegionRight.visibility = View.VISIBLE
            val cropped =
                BitmapRegionCropper.cropRegion(bitmap, x, y, binding.ivRegionRight)
            binding.ivRegionRight.setImageBitmap(cropped)
        } else {
            binding.ivRegionLeft.visibility = View.VISIBLE
            binding.ivRegionRight.visibility = View.INVISIBLE
            val cropped = BitmapRegionCropper.cropRegion(bitmap, x, y, binding.ivRegionLeft)
            binding.ivRegionLeft.setImageBitmap(cropped)
        }
    }

    /**
     * Returns true so the back press is consumed after the strokes are rolled back and the panel
     * closes.
     */
    override fun onBackPressed(): Boolean {
        binding.cutoutView.let {
            // Rollback to the index saved when the panel was last shown; onStrokeFinish then
            // refreshes the undo and redo buttons for the trimmed list.
            it.lastStrokeIndex = it.activeIndex
            it.trimStrokes()
            it.redrawStrokes()
            it.callback?.onStrokeFinish()
        }

        editActivity?.closePanel()
        return true
    }

    override fun onClick(v: View) {
        when (v) {
            binding.undoButton -> {
                if (binding.cutoutView.hasStrokes()) {
                    // Undo only moves lastStrokeIndex back one and redraws; the stroke stays in
                    // the list, so redo can bring it back.
                    binding.cutoutView.lastStrokeIndex--
                    binding.cutoutView.redrawStrokes()
                    binding.cutoutView.callback?.onStrokeFinish()
                }
            }

            binding.redoButton -> {
                // Same bound that enables the redo button, so a click on a stale button cannot
                // move the index past the last stroke.
                if (binding.cutoutView.lastStrokeIndex + 1 < binding.cutoutView.strokes.size) {
                    binding.cutoutView.lastStrokeIndex++
                    binding.cutoutView.redrawStrokes()
                    binding.cutoutView.callback?.onStrokeFinish()
                }
            }

            binding.drawModeButton -> {
                // Draw and eraser swap backgrounds and label colors between the two buttons, then
                // set the view's mode.
                binding.drawModeButton.setBackgroundResource(R.drawable.fu_1)
                binding.drawLabel.setTextColor(resources.getColor(R.color.theme_blue))
                binding.eraserButton.setBackgroundResource(R.drawable.fu_3)
                binding.eraseLabel.setTextColor(Color.parseColor("#FFFFFF"))
                binding.cutoutView.mode = CutOutView.EditMode.DRAW
            }

            binding.eraserButton -> {
                binding.eraserButton.setBackgroundResource(R.drawable.fu_1)
                binding.eraseLabel.setTextColor(resources.getColor(R.color.theme_blue))
                binding.drawModeButton.setBackgroundResource(R.drawable.fu_3)
                binding.drawLabel.setTextColor(Color.parseColor("#FFFFFF"))
                binding.cutoutView.mode = CutOutView.EditMode.ERASER
            }

            binding.confirmButton -> {
                // Receives the mask from makeCutoutCoroutine. The full-size mask goes to maskData,
                // and the copy fitted to maskData.viewWidth and viewHeight goes to the activity.
                val callback: (Bitmap) -> Unit = { maskBitmap ->
                    maskData.maskBitmap = maskBitmap
                    var displayBitmap = BitmapUtils.fitToSize(
                        maskBitmap,
                        maskData.viewWidth,
                        maskData.viewHeight
                    )

                    val preMaskElement =
                        EditorAppConfig.getLayerContext().findElements("layer_mask").firstOrNull()
                    editActivity?.setMaskBitmap(displayBitmap)
                    editActivity?.updateMaskLayer(displayBitmap) {
                        // The tab shows whether any strokes are active when the mask layer update
                        // completes.
                        editActivity?.updateTabState(
                            getString(R.string.edit_cut_out),
                            binding.cutoutView.hasStrokes()
                        )
                        editActivity?.closePanel()

                        // preMaskElement was looked up before updateMaskLayer ran, so this uses
                        // the element found then. isAging is false for a missing element or name,
                        // which sends the flow to the Prisma branch.
                        val isAging = preMaskElement
                            ?.let { AppContext.getElementName(it) }
                            ?.contains("Aging_") == true
                        if (isAging) {
                            editActivity?.let { activity ->
                                preMaskElement?.let { element ->
                                    val cutName = AppContext.getElementName(element)!!.replace("Aging_", "")
                                    // The element's parameter is scaled down by 100, so 40 becomes
                                    // 0.4.
                                    val ageProgress = AppContext.getElementPara(element) / 100f
                                    activity.showLoading()
                                    // The effect runs on the IO dispatcher in the activity's
                                    // viewModelScope, so it is not tied to this fragment's view.
                                    activity.viewModel.viewModelScope.launch(Dispatchers.IO) {
                                        activity.applyAgingEffect(cutName, ageProgress)
                                    }
                                }
                            }
                        } else {
                            // Names with neither prefix also reach here: replace leaves them
                            // unchanged and applyPrismaEffect gets the full name, while a null
                            // name returns without showing loading.
                            editActivity?.let { activity ->
                                preMaskElement?.let { element ->
                                    val cutName = AppContext.getElementName(element)
                                        ?.replace("Prisma_", "") ?: return@let
                                    // Same scaling by 100 as the aging branch.
                                    val ageProgress = AppContext.getElementPara(element) / 100f
                                    activity.showLoading()
                                    activity.viewModel.viewModelScope.launch(Dispatchers.IO) {
                                        activity.applyPrismaEffect(cutName, ageProgress)
                                    }
                                }
                            }
                        }
                    }
                    // Remove temporary timer cache files
                    AppContext.getContext().cacheDir.listFiles()?.forEach { file ->
                        if (file.name.startsWith("timer_cache")) {
                            // Runs in the callback right after updateMaskLayer is called, not
                            // inside its completion block; listFiles returning null skips the
                            // loop.
                            file.delete()
                            // The log line is written only when logging is enabled.
                            if(LogUtils.isEnable) {
                                LogUtils.d("Timer_cache", "删除缓存文件：${file.path}")
                            }
                        }
                    }
                    BitmapHolder.cachedBitmap = null
                }

                // Confirm does not close the panel here; closing happens in the updateMaskLayer
                // completion block.
                viewModel.makeCutoutCoroutine(binding.cutoutView, callback)

            }

            binding.cancelButton -> {
                binding.cutoutView.let {
                    // Same rollback as onBackPressed: strokes drawn since the panel was last shown
                    // are dropped before closing.
                    it.lastStrokeIndex = it.activeIndex
                    it.trimStrokes()
                    it.redrawStrokes()
                    it.callback?.onStrokeFinish()
                }
                editActivity?.closePanel()
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Nothing is recorded on hide, so the saved index is always the one taken at the latest
        // show.
        if (!hidden) {
            // Saves the current stroke index as the rollback point for back and cancelButton. This
            // runs only on hide/show changes, not on the first display.
            binding.cutoutView.activeIndex = binding.cutoutView.lastStrokeIndex
        }
    }
}
