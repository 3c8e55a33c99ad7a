/*
 * Draws one price option as a container, icon and text, and switches all three between a selected
 * and an unselected look.
 */
package com.tortalia.cartoon.editor.subscribe.ui.widget.pl

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.tortalia.cartoon.editor.R
import com.tortalia.cartoon.editor.databinding.LayoutPlPriceItemViewBinding

@SuppressLint("SetTextI18n")
class PlPriceItemView(context: Context,attrs: AttributeSet?) : LinearLayout(context,attrs) {
    var binding: LayoutPlPriceItemViewBinding = LayoutPlPriceItemViewBinding.inflate(LayoutInflater.from(context),this,true)
    /**
     * Starts with the unselected background, which is the same background setItemSelect(false)
     * applies.
     */
    init {
        binding.priceContainer.setBackgroundResource(R.drawable.pl_price_item_bg_unselected)

    }
    /**
     * True sets the icon's selected state, the #FFFEE7B4 text colour and the selected background.
     * False restores white text and the unselected background.
     */
    fun setItemSelect(select:Boolean){
        binding.priceIcon.isSelected = select
        binding.priceText.setTextColor(if(select) Color.parseColor("#FFFEE7B4") else Color.WHITE)
        binding.priceContainer.setBackgroundResource(if(select) R.drawable.pl_price_item_bg_selected else R.drawable.pl_price_item_bg_unselected)
    }
    fun setPrice(title:String){
        binding.priceText.text = title
    }
}
