/*
 * Shows a generate control whose look follows the type property through three states: idle,
 * pending with the icon shown, and checked. Two backgrounds, a dark rounded rectangle and a
 * left-to-right gradient, are built once in init and swapped by applyState. Taps on the progress
 * container and the icon go to GenerateClickListener and GenerateButtonClickListener, which both
 * receive this view.
 */
package com.tortalia.cartoon.editor.home.widget.create.generate

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import home.create.generate.GenerateButtonClickListener
import home.create.generate.GenerateClickListener
import home.create.generate.GenerateListener
import home.create.generate.GenerateType
import app.util2.StringBuilders
import com.tortalia.cartoon.editor.R
import com.tortalia.cartoon.editor.databinding.LayoutCreateGenerateViewBinding

class CreateGenerateView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    lateinit var binding: LayoutCreateGenerateViewBinding
    var listener: GenerateListener? = null
    /**
     * The initial NORMAL value is stored without running this setter, so until type is assigned
     * the look comes from the layout plus normalBackground.
     */
    var type: GenerateType = GenerateType.NORMAL
        set(value) {
            field = value
            when(field) {
                GenerateType.NORMAL -> {
                    applyState(false, false)
                }
                GenerateType.PENDING -> {
                    applyState(false, true)
                }
                else -> {
                    applyState(true, false)
                }
            }
        }
    private val normalBackground: Drawable
    private val selectedBackground: Drawable

    /**
     * (false,false) hides the preview and icon and uses the dark background; (false,true) shows
     * the normal preview and the icon; (true,false) shows the checked preview and the gradient. It
     * needs binding, so it is valid only after init.
     */
    fun applyState(checked: Boolean, showProgress: Boolean) {
        binding.previewImage.setImageResource(if (checked) R.drawable.cp_ai_draw_create_head_upload_checked else R.drawable.cp_ai_draw_create_head_upload_normal)
        val hidePreview = !checked && !showProgress
        binding.previewImage.visibility = if (hidePreview) View.GONE else View.VISIBLE
        binding.iconImage.visibility = if (showProgress) View.VISIBLE else View.GONE
        binding.progressContainer.background = if (checked) selectedBackground else normalBackground
    }

    companion object {
        const val defaultFlag = 0
    }

    init {
        // 24dp to whole pixels: at density 2.75, 24 × 2.75 + 0.5 = 66.5, which truncates to 66.
        val radius = (24 * StringBuilders.displayMetrics().density + 0.5F).toInt().toFloat()
        normalBackground = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = radius
            setColor(context.resources.getColor(R.color.app_color_333333))
        }
        selectedBackground = StringBuilders.shapeDrawable(GradientDrawable.RECTANGLE).apply {
            cornerRadius = (24 * StringBuilders.displayMetrics().density + 0.5F).toInt().toFloat()
            setColors(intArrayOf(
                Color.parseColor("#FFEAB9"),
                Color.parseColor("#F2B877")
            ))
            orientation = GradientDrawable.Orientation.LEFT_RIGHT
        }

        // Inflating after both drawables exist means the container's first background and any
        // later applyState call can use them.
        binding = LayoutCreateGenerateViewBinding.inflate(LayoutInflater.from(context), this, true)
        binding.progressContainer.background = normalBackground
        binding.progressContainer.setOnClickListener(GenerateClickListener(this@CreateGenerateView))
        binding.iconImage.setOnClickListener(GenerateButtonClickListener(this@CreateGenerateView))
    }
}
