/*
 * Shows a resolution option on a rounded, translucent panel. Tapping the preview image is handled
 * by ResolutionClickListener, which receives this view. setInfo shows the selected state only for
 * HighResolution and passes the type to the listener.
 */
package com.tortalia.cartoon.editor.home.widget.create.resolution

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import home.create.resolution.ResolutionClickListener
import home.create.resolution.ResolutionType
import app.util2.StringBuilders
import com.tortalia.cartoon.editor.databinding.LayoutCreateResolutionViewBinding

class CreateResolutionView : LinearLayout {

    lateinit var binding: LayoutCreateResolutionViewBinding
    var listener: OnResolutionChangeListener? = null

    /**
     * Code-only construction; passes null attributes to the full constructor.
     */
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = LayoutCreateResolutionViewBinding.inflate(LayoutInflater.from(context), this, true)
        binding.optionsLayout.background = StringBuilders.shapeDrawable(GradientDrawable.RECTANGLE).apply {
            // 8dp rounded to whole pixels, the same conversion used by the other create widgets.
            cornerRadius = (8 * StringBuilders.displayMetrics().density + 0.5F).toInt().toFloat()
            setColor(Color.parseColor("#1FFFFFFF"))
        }
        binding.previewImage.setOnClickListener(ResolutionClickListener(this@CreateResolutionView))
    }

    /**
     * The listener is told on every call, even when the type is unchanged.
     */
    fun setInfo(type: ResolutionType) {
        binding.previewImage.isSelected = type == ResolutionType.HighResolution
        listener?.onResolutionChanged(type)
    }

    companion object {
        const val defaultFlag = 0
    }

    interface OnResolutionChangeListener {
        fun onResolutionChanged(info: ResolutionType)
    }
}
