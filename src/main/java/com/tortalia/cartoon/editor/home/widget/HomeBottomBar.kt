/*
 * Bottom mode switcher with three icons, each bound to one ModeType: the first to Ai, the second
 * to Art and the third to Swap. A click goes through updateType, which stores the type and sets
 * each icon to its selected or plain drawable; the stored type is then passed to the listener if
 * one is set. Calling updateType directly redraws the icons without notifying anyone.
 */
package com.tortalia.cartoon.editor.home.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.tortalia.cartoon.editor.R
import d.c.a.a.createhome.ModeType
import app.ai.config.AiConfig
import com.tortalia.cartoon.editor.databinding.ItemHomeBottomBarBinding

class HomeBottomBar(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs), View.OnClickListener {

    var type: ModeType = ModeType.Art

    var listener: OnTypeChangedListener? = null

    var binding: ItemHomeBottomBarBinding

    init {
        binding = ItemHomeBottomBarBinding.inflate(LayoutInflater.from(context), this, true)
        binding.secondIcon.setOnClickListener(this)
        binding.firstIcon.setOnClickListener(this)
        binding.thirdIcon.setOnClickListener(this)

        // GONE rather than INVISIBLE, so in the CN region the first frame takes no space in the
        // layout.
        if (AiConfig.isCnRegion()) {
            binding.firstFrame.visibility = View.GONE
        }
    }

    fun updateType(type: ModeType) {
        this.type = type
        binding.firstIcon.setImageResource(if (type == ModeType.Ai) R.drawable.ic_mode_ai_sel else R.drawable.ic_mode_ai)
        binding.secondIcon.setImageResource(if (type == ModeType.Art) R.drawable.ic_mode_art_sel else R.drawable.ic_mode_art)
        binding.thirdIcon.setImageResource(if (type == ModeType.Swap) R.drawable.ic_mode_swap_sel else R.drawable.ic_mode_swap)
    }

    /**
     * Same effect as assigning the public listener property; only one listener is kept, and a
     * second call replaces the first.
     */
    fun setClickListener(listener: OnTypeChangedListener) {
        this.listener = listener
    }

    interface OnTypeChangedListener {
        fun onTypeChanged(type: ModeType)
    }

    override fun onClick(v: View?) {
        if (v == binding.firstIcon) {
            this.updateType(ModeType.Ai)
            if (null != listener) listener!!.onTypeChanged(type)
        } else if (v == binding.secondIcon) {
            this.updateType(ModeType.Art)
            if (null != listener) listener!!.onTypeChanged(type)
        } else if (v == binding.thirdIcon) {
            this.updateType(ModeType.Swap)
            if (null != listener) listener!!.onTypeChanged(type)
        }
    }

}
