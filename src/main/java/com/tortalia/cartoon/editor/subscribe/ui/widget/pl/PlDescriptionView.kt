/*
 * Wraps an inflated description layout in a LinearLayout and exposes one setter that replaces its
 * description text.
 */
package com.tortalia.cartoon.editor.subscribe.ui.widget.pl

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.tortalia.cartoon.editor.databinding.LayoutPlDesViewBinding

@SuppressLint("SetTextI18n")
class PlDescriptionView(context: Context, attrs: AttributeSet?) : LinearLayout(context,attrs) {
    /**
     * Inflated with attachToParent true, so the layout's views become children of this view during
     * construction.
     */
    var binding: LayoutPlDesViewBinding = LayoutPlDesViewBinding.inflate(LayoutInflater.from(context),this,true)

    fun setDescription(desc:String){
        binding.descriptionText.text = desc
    }
}
