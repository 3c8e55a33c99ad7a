/*
 * A ConstraintLayout that inflates the language ad layout into itself and, when constructed, gives
 * its container and both icons rounded backgrounds.
 */
package com.tortalia.cartoon.editor.settings.language

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout

import com.tortalia.cartoon.editor.databinding.LanguageAdViewBinding

import app.serverclock.ShapeUtils

class LanguageNativeAdView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {
    /**
     * attachToParent is true, so the inflated views become children of this layout.
     */
    val binding: LanguageAdViewBinding = LanguageAdViewBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        binding.containerLayout.background = ShapeUtils.createRoundedDrawable(17, "#52F9C3")
        binding.secondIcon.background = ShapeUtils.createRoundedDrawable(5, "#1AFFFFFF")
        binding.firstIcon.background = ShapeUtils.createRoundedDrawable(5, "#1AFFFFFF")
    }
}
