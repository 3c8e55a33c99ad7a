/*
 * Builds a preview card for one StyleSource: a cover banner loaded with Glide, the prompt text,
 * and an action button whose background, label and icon depend on the style's lock state and
 * text-to-image flag. The constructor builds all the drawables and installs the click listeners
 * once. setData stores the model, loads the banner and then calls updateButtonState, which reads
 * the model again. Clicks on the badge image and the title text go to separate listener objects
 * that receive this view. The host learns about a use or a dismiss through PreviewListener.
 */
package com.tortalia.cartoon.editor.inspirations

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.common.AppContext
import app.inspirations.InspirationsPreviewClickListener
import app.inspirations.PromptClickListener
import app.inspirations.model.StyleSource
import app.util2.StringBuilders
import com.tortalia.cartoon.editor.databinding.LayoutInspirationsPreviewViewBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

class InspirationsPreviewView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    companion object {
        /**
         * 0 is the value of GradientDrawable.RECTANGLE, so every drawable built here is a rounded
         * rectangle.
         */
        const val SHAPE_RECTANGLE = 0
    }
    
    var listener: PreviewListener? = null
    var model: StyleSource? = null
    private val normalBackground: Drawable
    private val selectedBackground: Drawable
    private val binding: LayoutInspirationsPreviewViewBinding

    init {
        // Converts 24dp to pixels, rounding by adding 0.5 before truncating; at density 2.0 this
        // gives 24*2+0.5=48.5, which becomes 48.
        val maxRadius = (24.0f * app.util2.StringBuilders.getDisplayMetrics2().density + 0.5f).toInt()
        val colorPrimary = context.resources.getColor(2131034171)

        val backgroundDrawable = GradientDrawable()
        backgroundDrawable.shape = SHAPE_RECTANGLE
        backgroundDrawable.cornerRadius = maxRadius.toFloat()
        backgroundDrawable.setColor(colorPrimary)
        this.normalBackground = backgroundDrawable

        // A two-colour left-to-right gradient that becomes the title button's background while the
        // style is locked.
        val selectedColors = intArrayOf(Color.parseColor("#FFEAB9"), Color.parseColor("#F2B877"))
        val selectedDrawable = StringBuilders.createShapeDrawable(SHAPE_RECTANGLE)
        selectedDrawable.cornerRadius = (24.0f * app.util2.StringBuilders.getDisplayMetrics2().density + 0.5f).toInt().toFloat()
        selectedDrawable.colors = selectedColors
        selectedDrawable.orientation = GradientDrawable.Orientation.LEFT_RIGHT
        this.selectedBackground = selectedDrawable

        val inflatedBinding = LayoutInspirationsPreviewViewBinding.inflate(LayoutInflater.from(context), this, true)
        this.binding = inflatedBinding

        // The content panel gets its own 16dp rounded dark background, separate from the button
        // drawables.
        val contentBackground = StringBuilders.createShapeDrawable(SHAPE_RECTANGLE)
        contentBackground.cornerRadius = (16.0f * app.util2.StringBuilders.getDisplayMetrics2().density + 0.5f).toInt().toFloat()
        contentBackground.setColor(Color.parseColor("#1F1F1F"))
        this.binding.contentLayout.setBackground(contentBackground)

        this.binding.badgeImage.setOnClickListener(InspirationsPreviewClickListener(this))
        this.binding.titleText.setOnClickListener(PromptClickListener(this))
    }

    /**
     * Does nothing while model is null, so it must run after model is set. Locked styles get the
     * gradient background. For text-to-image styles, the subtitle shows only when the style is
     * unlocked and the icon only when it is locked. Other styles hide both. The two flags pick one
     * of four label resources.
     */
    fun updateButtonState() {
        model?.let { m ->
            binding.titleText.setBackground(if (m.isLocked) selectedBackground else normalBackground)
            if (m.isText2Img) {
                binding.subtitleText.setVisibility(if (m.isLocked) INVISIBLE else VISIBLE)
                binding.iconImage.setVisibility(if (m.isLocked) VISIBLE else INVISIBLE)
                binding.titleText.setText(if (m.isLocked) 2131755075 else 2131755074)
            } else {
                binding.subtitleText.setVisibility(INVISIBLE)
                binding.iconImage.setVisibility(INVISIBLE)
                binding.titleText.setText(if (m.isLocked) 2131755073 else 2131755072)
            }
        }
    }
    
    /**
     * A null style clears model but leaves the text, the image and the button as they were.
     */
    fun setData(style: StyleSource?) {
        this.model = style
        style?.let { s ->
            binding.subtitleText.setText(s.prompt)
            (binding.coverImage.layoutParams as? ConstraintLayout.LayoutParams)?.dimensionRatio = s.ratio
            // 18dp converted to pixels with the application context's metrics, used for both the
            // placeholder and the banner corners.
            val maxRadius = (18.0f * AppContext.getAppContext().getResources().getDisplayMetrics().density + 0.5f).toInt()
            
            val bannerDrawable = GradientDrawable().apply {
                shape = SHAPE_RECTANGLE
                cornerRadius = maxRadius.toFloat()
                setColor(Color.parseColor("#0Fffffff"))
            }
            val requestOptions = RequestOptions()
                .placeholder(bannerDrawable)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .transform(RoundedCorners(maxRadius))
            
            Glide.with(getContext())
                .load(s.banner)
                .apply(requestOptions)
                .into(binding.coverImage)
            
            updateButtonState()
        }
    }
    
    /**
     * InspirationsContentView implements this interface: onUse hands over the chosen style, and
     * both methods end with the preview removed.
     */
    interface PreviewListener {
        fun onUse(style: StyleSource?)
        fun onDismiss()
    }
}
