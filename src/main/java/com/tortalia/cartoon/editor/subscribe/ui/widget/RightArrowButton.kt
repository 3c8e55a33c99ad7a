/*
 * Inflates an arrow-style button layout into this frame and keeps references to its container,
 * title, subtitle, arrow image and highlight image. The arrow image is public so that outside code
 * can reach it. On detach, any animator held in the animator field is stripped of its listeners
 * and cancelled.
 */
package com.tortalia.cartoon.editor.subscribe.ui.widget

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.tortalia.cartoon.editor.R

class RightArrowButton @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet
) : FrameLayout(context, attributeSet) {
    private var rootView: View? = null

    private var container: LinearLayout? = null
    private var titleText: TextView? = null
    private var subtitleText: TextView? = null
    private var highlightIcon: ImageView? = null
    /**
     * Null if the inflated layout has no arrow_btn view.
     */
    var rightArrowIv: ImageView? = null

    private var animator: ObjectAnimator? = null
    private var animating = false

    init {
        rootView = LayoutInflater.from(context)
            .inflate(R.layout.subs_button_right_arrow, this)

        container = rootView?.findViewById(R.id.subs_arrow_container)
        titleText = rootView?.findViewById(R.id.subs_main_title)
        subtitleText = rootView?.findViewById(R.id.subs_sub_title)
        rightArrowIv = rootView?.findViewById(R.id.arrow_btn)
        highlightIcon = rootView?.findViewById(R.id.subs_highlight)
    }


    /**
     * Listeners are removed before cancel, so cancelling does not deliver the cancel and end
     * callbacks to them after the view has left the window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animator?.removeAllUpdateListeners()
        animator?.removeAllListeners()
        animator?.cancel()
    }

}
