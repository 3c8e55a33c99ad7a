/*
 * Fills four tip lines from string resources once at construction, each line prefixed with an
 * asterisk bullet.
 */
package com.tortalia.cartoon.editor.subscribe.ui.widget.pl

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.tortalia.cartoon.editor.R
import com.tortalia.cartoon.editor.databinding.LayoutPlTipsViewBinding

@SuppressLint("SetTextI18n")
class PlTipsView(context: Context,attrs: AttributeSet?) : LinearLayout(context,attrs) {
    var binding: LayoutPlTipsViewBinding = LayoutPlTipsViewBinding.inflate(LayoutInflater.from(context),this,true)
    init {

        // Each line is "* " followed by the resource text, so a resource reading X shows as "* X".
        // The text is not refreshed after init.
        binding.tipText1.text = StringBuilder().append("* ").append(context.getString(R.string.pl_des_1)).toString()
        binding.tipText2.text = StringBuilder().append("* ").append(context.getString(R.string.pl_des_2)).toString()
        binding.tipText3.text = StringBuilder().append("* ").append(context.getString(R.string.pl_des_3)).toString()
        binding.tipText4.text = StringBuilder().append("* ").append(context.getString(R.string.pl_des_4)).toString()
    }
}
