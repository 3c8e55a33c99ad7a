/*
 * Prompt entry box that shows either user text in white or a placeholder hint, with the clear icon
 * visible only while real text is shown. The constructor styles the input and the rounded control
 * background, then wires the clear, image, toggle and random-tag controls. A tag tap fills the
 * input from randomInfos and reports the choice through listener. Callers push state in through
 * setInfo and setImage, and must fill randomInfos before a random pick can return anything but an
 * empty string.
 */
package com.tortalia.cartoon.editor.home.widget.create

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.tortalia.cartoon.editor.R
import app.popup.create.CreatePromptClearListener
import app.popup.create.CreatePromptClickListener
import app.popup.create.CreatePromptToggleListener
import com.tortalia.cartoon.editor.databinding.LayoutCreatePromptViewBinding
import java.util.Random

class CreatePromptView : LinearLayout {
    var binding: LayoutCreatePromptViewBinding
    var listener: PromptListener? = null
    var hasImage: Boolean = false
    val hintColor: Int = Color.parseColor("#4DFFFFFF")
    var randomInfos: MutableList<String> = mutableListOf()
    var hint: String? = null

    /**
     * Delegates to the two-argument constructor so there is a single initialization path.
     */
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val text = context.getString(R.string.creative_prompt_placeholder)
        this.hint = text

        val inflater = LayoutInflater.from(context)
        binding = LayoutCreatePromptViewBinding.inflate(inflater, this, true)

        binding.promptInput.typeface = Typeface.createFromAsset(context.assets, "fonts/GothamRnd-Medium.otf")

        // 构建白色背景色
        val controlsLayout: ViewGroup = binding.controlsLayout
        val shapeDrawable = GradientDrawable()
        shapeDrawable.shape = GradientDrawable.RECTANGLE
        // Converts 8dp to pixels with rounding, using the system display metrics rather than the
        // context's; at density 2.75 this is 22 + 0.5 = 22.5, which truncates to 22.
        val cornerRadius = 8 * Resources.getSystem().displayMetrics.density + .5f
        shapeDrawable.cornerRadius = cornerRadius.toInt().toFloat()
        shapeDrawable.setColor(Color.parseColor("#1FFFFFFF"))
        controlsLayout.background = shapeDrawable;

        binding.avatarImage.setImageResource(R.drawable.ic_asset_record_more)
        binding.iconImage.setOnClickListener(CreatePromptClearListener(this))
        binding.tagsContainer.setOnClickListener { view ->
            onRandomButtonClick(view)
        }
        binding.avatarImage.setOnClickListener(CreatePromptClickListener(this))
        binding.counterText.setOnClickListener(CreatePromptToggleListener(this))
    }

    private fun onRandomButtonClick(view: View?) {
        val randomInfo = this.randomInfo
        binding.promptInput.setTextColor(Color.WHITE)
        binding.promptInput.setText(randomInfo)
        binding.iconImage.visibility = View.VISIBLE
        if (null != this.listener) {
            this.listener!!.onRandomInfoSelected(randomInfo)
        }
    }

    /**
     * Uniform random pick: with three entries, nextInt(3) yields an index from 0 to 2; an empty
     * list returns an empty string instead of throwing.
     */
    private val randomInfo: String
        get() {
            if (this.randomInfos.isEmpty()) return ""
            val index: Int = Random().nextInt(randomInfos.size)
            return this.randomInfos[index]
        }

    fun setImage(image: Bitmap?) {
        // Set to true on every call, even when the bitmap is null.
        hasImage = true

        binding.avatarImage.setImageBitmap(image)
        binding.counterText.setText(R.string.exchange)
    }

    fun setInfo(text: String) {
        // Text equal to the hint is treated like no text, so a stored placeholder is never shown
        // as real white input.
        if (text.isNotEmpty() && text != hint) {
            binding.promptInput.setTextColor(Color.WHITE)
            binding.promptInput.setText(text)
            binding.iconImage.visibility = VISIBLE
        } else {
            // Only empty text clears the input; when the text equals the hint, the current input
            // is left unchanged and only the hint styling is reapplied.
            if (text.isEmpty()) {
                binding.promptInput.setText(text)
            }
            binding.promptInput.hint = hint
            binding.promptInput.setHintTextColor(hintColor)
            binding.iconImage.visibility = INVISIBLE
        }
    }

    interface PromptListener {
        fun onRandomInfoSelected(info: String)

        fun onClearClick()

        fun onImageClick()
    }

    companion object {
        const val DEFAULT_INDEX: Int = 0
    }
}
