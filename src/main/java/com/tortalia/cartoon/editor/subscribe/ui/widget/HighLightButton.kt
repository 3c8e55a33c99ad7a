/*
 * Inflates a button layout into this frame and, through bind, fills in the label, routes clicks on
 * the inner container to a caller lambda and starts an endless horizontal sweep of the highlight
 * image. The constructor must finish before bind, because bind works on the view references that
 * init looks up. Each bind call sets the text and click handling again and starts a new sweep
 * animation.
 */
package com.tortalia.cartoon.editor.subscribe.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.tortalia.cartoon.editor.R
import common.app.core.base.feature.ui.widget.HighlightAnimationListener
import app.common.AppContext as AppUtils

class HighLightButton @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet
) : FrameLayout(context, attributeSet) {
    private var rootView: View? = null
    private var container: FrameLayout? = null
    private var textView: TextView? = null
    private var highlightIcon: ImageView? = null

    /**
     * Inflating with this as the root attaches the layout's views directly to this frame, so
     * rootView is this view and the lookups below find the inflated children.
     */
    init {
        rootView = LayoutInflater.from(context)
            .inflate(R.layout.subs_button_highlight, this)

        container = rootView?.findViewById(R.id.subs_container)
        textView = rootView?.findViewById(R.id.subs_main_title)
        highlightIcon = rootView?.findViewById(R.id.subs_highlight)

        // Clipping children to the container's outline keeps the sweeping highlight from drawing
        // outside the container's shape.
        container?.clipToOutline = true
    }

    /**
     * The highlight image may be absent from the layout, in which case only the text and click
     * handler are set.
     */
    fun bind(btnText: String, click: () -> Unit) {
        textView?.text = btnText

        container?.let { AppUtils.setClickListener(it) { click.invoke() } }

        highlightIcon?.let {
            // Sweeps the highlight across the button, restarting forever.
            val animation = TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, -0.3f,
                Animation.RELATIVE_TO_PARENT, 1.0f,
                Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 0f
            ).apply {
                // X runs from -0.3 to 1.0 of the parent's width, so on a 300px parent the image
                // moves from -90px to 300px in 3000 ms. It starts just off the left edge and
                // restarts from there after each pass.
                duration = 3000
                repeatCount = Animation.INFINITE
                repeatMode = Animation.RESTART
            }
            animation.setAnimationListener(HighlightAnimationListener(it))
            it.startAnimation(animation)
        }
    }



    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }
}
