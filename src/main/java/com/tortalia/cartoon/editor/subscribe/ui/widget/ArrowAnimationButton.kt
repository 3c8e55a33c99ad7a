/*
 * A button that inflates a fixed layout into itself and keeps references to a label, an arrow
 * image and an animator slot; setupUI sets the label text and puts the given click listener on the
 * whole button.
 */
package com.tortalia.cartoon.editor.subscribe.ui.widget

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

class ArrowAnimationButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : FrameLayout(context, attrs) {
    var contentView: View? = null
    var rightArrowIv: ImageView? = null
    var label: TextView? = null
    var currentAnimator: ValueAnimator? = null
    init {
        // With this as the root, inflate attaches the layout and returns the root, so contentView
        // is the button itself rather than the inner layout.
        contentView = LayoutInflater.from(context).inflate(2131427370, this)
        val layout = contentView?.findViewById<LinearLayout>(2131231164)
        val textOne = contentView?.findViewById<TextView>(2131231466)
        label = textOne
        val textTwo = contentView?.findViewById<TextView>(2131231469)
        rightArrowIv = contentView?.findViewById<ImageView>(2131231149)
        val iconThree = contentView?.findViewById<ImageView>(2131231140)
    }

    /**
     * If the layout lacks the label view, label stays null and only the click listener is set.
     */
    fun setupUI(text: String, listener: OnClickListener) {
        label?.text = text
        setOnClickListener(listener)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }
}
