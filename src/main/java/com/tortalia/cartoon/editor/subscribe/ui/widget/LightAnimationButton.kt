/*
 * A button that inflates a fixed layout into itself and keeps references to a container, a label
 * and an icon. It clips the container to its outline, and setup fills the label and attaches the
 * click listener.
 */
package com.tortalia.cartoon.editor.subscribe.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

class LightAnimationButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : FrameLayout(context, attrs) {
    var contentView: View? = null
    var container: FrameLayout? = null
    var label: TextView? = null
    var icon: ImageView? = null


    init {
        contentView = LayoutInflater.from(context).inflate(2131427468, this)
        container = contentView?.findViewById<FrameLayout>(2131231041)
        label = contentView?.findViewById<TextView>(2131231773)
        icon = contentView?.findViewById<ImageView>(2131231140)
        // The container's children are cut to its outline shape instead of drawing past it.
        container?.clipToOutline = true
    }

    /**
     * The listener goes on this outer view rather than on the container, so a tap anywhere in the
     * button fires it.
     */
    fun setup(text: String, listener: OnClickListener) {
        label?.text = text
        setOnClickListener(listener)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }
}
