/*
 * Three-tab selector built on MotionLayout. The constructors inflate a layout and attach a
 * ClickListener to each of three tab text views. A click, when canClick is true, calls selectTab.
 * selectTab notifies the listener, then animates the root MotionLayout over 100 ms from the
 * constraint set of currentSelectedIndex to the set of the chosen tab. The tabs are disabled while
 * the transition runs, and currentSelectedIndex changes only when it completes. Child views come
 * from getChildView, which caches findViewById results.
 */
package com.tortalia.cartoon.editor.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.motion.widget.MotionLayout
import com.tortalia.cartoon.editor.R

class EditAreaSelectView : MotionLayout {

    /**
     * Created on first lookup; maps an id to its view, including null results.
     */
    private var viewCache: HashMap<Int, View?>? = null

    var listener: OnItemClickListener? = null

    /**
     * Only ClickListener checks this; calling selectTab directly ignores it.
     */
    var canClick = true
    var currentSelectedIndex = 0

    open interface OnItemClickListener {
        public fun onItemClick(position: Int);
    }

    /**
     * Passing isOnItemClick false moves the highlight without notifying the listener. Otherwise
     * the listener fires before the animation starts, even when index already equals
     * currentSelectedIndex.
     */
    fun selectTab(index: Int, isOnItemClick: Boolean = true) {
        if (isOnItemClick) {
            listener?.onItemClick(index)
        }
        // Index 0 maps to the all set, 1 to person, and any other value to scene.
        val setId = when (currentSelectedIndex) {
            0 -> {
                R.id.set_tab_all
            }
            1 -> {
                R.id.set_tab_person
            }
            else -> {
                R.id.set_tab_scene
            }
        }
        val endSetId = when (index) {
            0 -> {
                R.id.set_tab_all
            }
            1 -> {
                R.id.set_tab_person
            }
            else -> {
                R.id.set_tab_scene
            }
        }
        val root = getChildView(R.id.layout_root)!! as MotionLayout
        root.setTransition(setId, endSetId)
        root.setTransitionDuration(100)
        // This replaces any previous listener, so only the latest call's index is stored on
        // completion.
        root.setTransitionListener(object : TransitionListener {
            override fun onTransitionTrigger(
                p0: MotionLayout?,
                p1: Int,
                p2: Boolean,
                p3: Float
            ) {

            }

            // Disabling all three tabs blocks further clicks until the animation ends, so
            // transitions do not overlap.
            override fun onTransitionStarted(p0: MotionLayout?, p1: Int, p2: Int) {
                (getChildView(R.id.tv_all)!! as CommonTextView).isEnabled = false
                (getChildView(R.id.tv_scene)!! as CommonTextView).isEnabled = false
                (getChildView(R.id.tv_person)!! as CommonTextView).isEnabled = false
            }

            override fun onTransitionChange(
                p0: MotionLayout?,
                p1: Int,
                p2: Int,
                p3: Float
            ) {
            }

            override fun onTransitionCompleted(p0: MotionLayout?, p1: Int) {
                // This is the only place the index is updated, so a transition that never
                // completes leaves the old index as the start of the next one.
                currentSelectedIndex = index
                (getChildView(R.id.tv_all)!! as CommonTextView).isEnabled = true
                (getChildView(R.id.tv_scene)!! as CommonTextView).isEnabled = true
                (getChildView(R.id.tv_person)!! as CommonTextView).isEnabled = true
            }

        })
        root.transitionToEnd()
    }

    /**
     * A cached null is looked up again on the next call, because the check below treats a null
     * entry the same as a missing one.
     */
    fun getChildView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!!.get(id)
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view
    }


    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    class ClickListener(val index: Int, val view: EditAreaSelectView) :
        View.OnClickListener {
        override fun onClick(v: View?) {

            when (index) {
                0 -> {
                    if (view.canClick) {
                        view.selectTab(0)
                    }

                }
                1 -> {
                    if (view.canClick) {
                        view.selectTab(1)
                    }
                }
                2 -> {
                    if (view.canClick) {
                        view.selectTab(2)
                    }
                }
                else -> {
                    // The constructors create listeners only for indices 0, 1 and 2.
                    throw NullPointerException()
                }
            }
        }
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        // The layout must be inflated before any getChildView call, since the lookups search this
        // view's children.
        LayoutInflater.from(context).inflate(R.layout.layout_edit_select_area_view, this)
        (getChildView(R.id.tv_all)!! as CommonTextView).setOnClickListener(ClickListener(0, this))
        (getChildView(R.id.tv_person)!! as CommonTextView).setOnClickListener(
            ClickListener(
                1,
                this
            )
        )
        (getChildView(R.id.tv_scene)!! as CommonTextView).setOnClickListener(ClickListener(2, this))
    }

    constructor(context: Context, attrs: AttributeSet?, defInt: Int) : super(
        context, attrs, defInt
    ) {
        LayoutInflater.from(context).inflate(R.layout.layout_edit_select_area_view, this)
        (getChildView(R.id.tv_all)!! as CommonTextView).setOnClickListener(ClickListener(0, this))
        (getChildView(R.id.tv_person)!! as CommonTextView).setOnClickListener(
            ClickListener(
                1,
                this
            )
        )
        (getChildView(R.id.tv_scene)!! as CommonTextView).setOnClickListener(ClickListener(2, this))
    }

}
