/*
 * Top action bar with two icons that forwards taps to a single NavBarListener: the right icon
 * reports onDiamondClick and the left icon reports onSearchClick. Each of the three constructors
 * inflates the same binding into this layout and wires both icons, so every inflation path behaves
 * the same way. Taps made while no listener is set are dropped.
 */
package com.tortalia.cartoon.editor.home.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.tortalia.cartoon.editor.databinding.LayoutHomeActionBarBinding

class HomeNavBar : RelativeLayout, View.OnClickListener {

    private var binding: LayoutHomeActionBarBinding
    var listener: NavBarListener? = null

    constructor(context: Context) : super(context) {
        binding = LayoutHomeActionBarBinding.inflate(LayoutInflater.from(getContext()), this, true)
        binding.rightIcon.setOnClickListener(this)
        binding.leftIcon.setOnClickListener(this)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : super(context, attrs) {
        binding = LayoutHomeActionBarBinding.inflate(LayoutInflater.from(getContext()), this, true)
        binding.rightIcon.setOnClickListener(this)
        binding.leftIcon.setOnClickListener(this)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        binding = LayoutHomeActionBarBinding.inflate(LayoutInflater.from(getContext()), this, true)
        binding.rightIcon.setOnClickListener(this)
        binding.leftIcon.setOnClickListener(this)
    }

    /**
     * Clicks are matched by view identity against the binding, so clicks from any other view are
     * ignored.
     */
    override fun onClick(v: View?) {
        if (v == binding.rightIcon) {
            if (null != listener) {
                listener!!.onDiamondClick()
            }
        } else if (v == binding.leftIcon) {
            if (null != listener) {
                listener!!.onSearchClick()
            }
        }
    }

    fun setClickListener(listener: NavBarListener) {
        this.listener = listener
    }

    /**
     * Takes View.VISIBLE, INVISIBLE or GONE and applies it only to the right icon.
     */
    fun setDiamondVisibility(visibility: Int) {
        binding.rightIcon.visibility = visibility
    }

    interface NavBarListener {
        fun onDiamondClick()

        fun onSearchClick()
    }

}
