/*
 * Builds a guide screen offering two style choices, Realistic and Anime, each with its own image.
 * The init block styles the title as a rounded green pill, pushes the step text below the status
 * bar and attaches click listeners from separate listener classes, each constructed with this
 * view. setData fills both images from two fixed named files. The public mode field, read by
 * updateModeViews, controls which choice shows its divider and full opacity. The listener field is
 * a public slot for callbacks on mode selection and dismissal.
 */
package com.tortalia.cartoon.editor.subscribe.ui.widget.pl

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.tortalia.cartoon.editor.databinding.LayoutPlGuideViewBinding
import app.common.AppContext
import app.create.style.StyleType
import app.ui.widget.listener.AnimeStyleClickListener
import app.ui.widget.listener.RealisticStyleClickListener
import app.ui.widget.listener.GuideActionClickListener
import app.cache.model.EncryptedBitmapLoader

// dp to px, rounded to the nearest pixel
private val Int.dp: Int
    get() = (this * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

class PlGuideView(context: Context,attrs: AttributeSet?) : LinearLayout(context,attrs) {
    interface GuideListener{
        fun onModeSelected(mode:StyleType?)
        fun onDismiss()
    }
    // Setting mode alone does not redraw anything; call updateModeViews afterwards so the dividers
    // and alphas match.
    var mode:StyleType?=null
    var listener:GuideListener?=null
    var binding: LayoutPlGuideViewBinding = LayoutPlGuideViewBinding.inflate(LayoutInflater.from(context),this,true)
    companion object{
        const val defaultType=0
    }
    init {
        binding.guideTitle.background = GradientDrawable().apply {
            setShape(GradientDrawable.RECTANGLE)
            // The 27dp radius becomes pixels through the dp extension, for example 27 * 2.0 + 0.5
            // = 54.5, truncated to 54px at density 2.0.
            val radius = 27.dp.toFloat()
            cornerRadius = radius
            setColor(Color.parseColor("#52F9C3"))
        }
        binding.stepDivider.visibility = INVISIBLE
        binding.guideDivider.visibility = INVISIBLE
        // The cast requires stepText's parent to be a ConstraintLayout, otherwise it throws. The
        // margin is written into the existing params object.
        val stepTextLp = binding.stepText.layoutParams as ConstraintLayout.LayoutParams
        // Top margin is the status bar height plus 28dp, for example 24px + (28 * 3.0 + 0.5 →
        // 84px) = 108px at density 3.0.
        var marginTop = AppContext.statusBarHeight(context)
        marginTop+=28.dp
        stepTextLp.topMargin = marginTop
        val titleTextLp = binding.guideTitle.layoutParams as ConstraintLayout.LayoutParams
        val titleMargin = 46.dp
        titleTextLp.bottomMargin = titleMargin
        binding.stepContainer.setOnClickListener(RealisticStyleClickListener(this))
        binding.guideContainer.setOnClickListener(AnimeStyleClickListener(this))
        binding.guideTitle.setOnClickListener(GuideActionClickListener(this,context))

    }

    // The type argument is not read. Both bitmaps are loaded again from the same names on every
    // call.
    fun setData(type:Int) {
        val realisticBitmap = EncryptedBitmapLoader.loadEncryptedBitmap("guide_rl_new.model")
        val animalBitmap = EncryptedBitmapLoader.loadEncryptedBitmap("guide_animall_new.model")
        binding.guideIcon.setImageBitmap(realisticBitmap)
        binding.guideImage.setImageBitmap(animalBitmap)
    }

    fun updateModeViews(){
        // Each of Realistic and Anime shows only its own divider at alpha 1 and dims the other
        // image to 0.7. A null mode hides both dividers and dims both images.
        binding.stepDivider.visibility = if(mode== StyleType.Realistic) VISIBLE else INVISIBLE
        binding.guideDivider.visibility = if(mode == StyleType.Anime) VISIBLE else INVISIBLE
        //图片透明
        binding.guideImage.alpha = if(mode == StyleType.Anime) 1f else 0.7f
        //图标透明
        binding.guideIcon.alpha = if(mode == StyleType.Realistic) 1f else 0.7f
    }
}
