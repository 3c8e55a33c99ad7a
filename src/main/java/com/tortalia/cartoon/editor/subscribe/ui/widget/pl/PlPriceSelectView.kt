/*
 * Lays out two PlPriceItemView options. The first starts with a free-offer string and the second
 * with a payment title formatted around the yearly string. Each option gets a click listener built
 * with this view, and the first option is marked selected at construction.
 */
package com.tortalia.cartoon.editor.subscribe.ui.widget.pl

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.tortalia.cartoon.editor.R
import com.tortalia.cartoon.editor.databinding.LayoutPlPriceSelectViewBinding
import app.ui.widget.listener.SelectFirstPlanClickListener
import app.ui.widget.listener.SelectSecondPlanClickListener

@SuppressLint("SetTextI18n")
class PlPriceSelectView(context: Context,attrs: AttributeSet?) : LinearLayout(context,attrs) {

    var binding: LayoutPlPriceSelectViewBinding = LayoutPlPriceSelectViewBinding.inflate(LayoutInflater.from(context),this,true)

    companion object{
        const val defaultSelection=0
    }
    init {
        val freePriceTitle = context.getString(R.string.sub_opt_violation_a_free)
        binding.firstPriceItem.setPrice(freePriceTitle)
        binding.firstPriceItem.setOnClickListener(SelectFirstPlanClickListener(this))
        val secondPriceTitle = context.getString(R.string.pl_pay_title,context.getString(R.string.yearly))
        binding.secondPriceItem.setPrice(secondPriceTitle)
        binding.secondPriceItem.setOnClickListener(SelectSecondPlanClickListener(this))
        // Only the first item is selected here. This class does not change the selection of either
        // item after init.
        binding.firstPriceItem.setItemSelect(true)
    }

    /**
     * Overwrites the free-offer text set in init. The item's selection state stays as it was.
     */
    fun setFirstTitle(title:String){
        binding.firstPriceItem.setPrice(title)
    }
}
