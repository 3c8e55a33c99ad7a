package com.tortalia.cartoon.editor.crop

import android.net.Uri
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import app.ai.crop.CropBackClick
import app.ai.crop.CropConfirmClick
import app.ai.crop.CropInsetListener
import app.ai.crop.CropViewModel
import app.serverclock.ActivityHelper
import com.tortalia.cartoon.editor.R
import com.tortalia.cartoon.editor.base.BaseBindingModelActivity
import com.tortalia.cartoon.editor.databinding.ActivityPhotoCropBinding
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.view.GestureCropImageView
import home.create.canvas.CanvasAdapter
import home.create.canvas.CanvasListener
import home.create.canvas.CanvasModel
import home.create.canvas.CanvasType
import java.io.File

/**
 * Crops the photo picked for the AI page (router type 7) over uCrop; the input comes in uCrop's
 * input-uri extra, the crop is written to the cache dir and handed on by CropResultCallback.
 */
class PhotoCropActivity : BaseBindingModelActivity<ActivityPhotoCropBinding, CropViewModel>(), CanvasListener {

    /**
     * Stays null until onCreate runs. Before that, the calls in onItemSelected do nothing.
     */
    var cropImageView: GestureCropImageView? = null

    /** JPEG quality of the saved crop (uCrop's default). */
    val compressQuality = 90

    /** The chosen aspect; null keeps the default 1:1 (LayoutOne). */
    var currentLayout: CanvasType? = null

    private val adapter = CanvasAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityHelper.applyInsets(this, CropInsetListener(this))
        binding.resetButton.setOnClickListener(CropBackClick(this))
        binding.rotateButton.setOnClickListener(CropConfirmClick(this))

        val models = listOf(
            CanvasModel(CanvasType.LayoutOne, R.drawable.cp_create_canvas_layout_one),
            CanvasModel(CanvasType.LayoutTwo, R.drawable.cp_create_canvas_layout_two),
            CanvasModel(CanvasType.LayoutThree, R.drawable.cp_create_canvas_layout_there),
            CanvasModel(CanvasType.LayoutFour, R.drawable.cp_create_canvas_layout_four),
            CanvasModel(CanvasType.LayoutFive, R.drawable.cp_create_canvas_layout_five)
        )
        // The first item is marked selected to match the 1:1 ratio the crop view starts with.
        models[0].selected = true
        adapter.items = models
        adapter.listener = this
        binding.aspectRatioList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.aspectRatioList.adapter = adapter

        val input = intent.getParcelableExtra<Uri>(UCrop.EXTRA_INPUT_URI)
        // The crop is written to the cache under the view model's cacheKey, so a new crop with the
        // same key replaces the old file.
        val output = Uri.fromFile(File(cacheDir, "${viewModel.cacheKey}.jpg"))
        // Rotation is turned off and the starting ratio is set before the input is checked, so the
        // view is set up even when the screen closes at once.
        cropImageView = binding.cropView.cropImageView.apply {
            isRotateEnabled = false
            targetAspectRatio = ratioOf(CanvasType.LayoutOne)
        }
        // Without an input uri there is nothing to crop, so the screen closes before any image is
        // loaded.
        if (input == null) {
            finish()
            return
        }
        cropImageView?.setImageUri(input, output)
    }

    override fun onItemSelected(model: CanvasModel) {
        currentLayout = model.type
        cropImageView?.targetAspectRatio = ratioOf(model.type)
        // After the ratio changes, the image is re-fitted so it still covers the new crop frame.
        cropImageView?.setImageToWrapCropBounds()
    }

    /**
     * Width over height of the canvas size for the type. A value above 1 is wider than tall.
     */
    private fun ratioOf(type: CanvasType): Float {
        val size = CanvasModel.sizeFor(type)
        return size.width / size.height
    }
}
