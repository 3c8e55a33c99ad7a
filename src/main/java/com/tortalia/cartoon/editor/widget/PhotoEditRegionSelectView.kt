/*
 * Provides a three-option region selector (full, left, right) that animates between MotionLayout
 * constraint sets. Each of the three texts gets a click listener built from this view.
 * selectRegion can notify the listener, then runs a 100 ms transition from the set of the current
 * index to the set of the target. The texts stay disabled while the transition runs, and
 * currentSelectedIndex changes only when it completes. Index 0 maps to full, 1 to left, and any
 * other value to right.
 */
package com.tortalia.cartoon.editor.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.motion.widget.MotionLayout
import app.ui.common.RegionSelectFirstClickListener
import app.ui.common.RegionSelectSecondClickListener
import app.ui.common.RegionSelectThirdClickListener
import com.tortalia.cartoon.editor.R
import com.tortalia.cartoon.editor.databinding.PhotoEditAreaSelectViewBinding

class PhotoEditRegionSelectView : MotionLayout {
    /**
     * Changes only in onTransitionCompleted, so during an animation it still holds the previous
     * index.
     */
    var currentSelectedIndex = DEFAULT_SELECTED_INDEX
    var binding: PhotoEditAreaSelectViewBinding
    var listener: OnRegionSelectListener? = null
    var canClick = true

    companion object {
        private const val DEFAULT_SELECTED_INDEX = 0
    }

    /**
     * Both constructors inflate and wire the same way; no constructor lacks an AttributeSet, so
     * this view cannot be built from code with just a context.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        binding = PhotoEditAreaSelectViewBinding.inflate(LayoutInflater.from(getContext()), this, true)
        binding.titleText.setOnClickListener(RegionSelectFirstClickListener(this))
        binding.leftText.setOnClickListener(RegionSelectSecondClickListener(this))
        binding.rightText.setOnClickListener(RegionSelectThirdClickListener(this))
    }

    /**
     * When flag is true the listener is told before the animation starts; when false the view
     * moves without a callback.
     */
    fun selectRegion(index: Int, flag: Boolean) {
        if (flag) {
            // Called with the requested index even when it equals the current one.
            listener?.onRegionSelected(index)
        }
        // For example, moving from index 1 to 2 gives the pair start_left to start_right.
        var beginSetId = when (currentSelectedIndex) {
            0 -> R.id.start_full
            1 -> R.id.start_left
            else -> R.id.start_right
        }
        var endSetId = when (index) {
            0 -> R.id.start_full
            1 -> R.id.start_left
            else -> R.id.start_right
        }
        // If index equals currentSelectedIndex, both sets are the same.
        binding.layoutRoot.setTransition(beginSetId, endSetId)
        binding.layoutRoot.setTransitionDuration(100)
        // Each call replaces the previous transition listener, so only the latest call's index is
        // committed.
        binding.layoutRoot.setTransitionListener(object : MotionLayout.TransitionListener {
            override fun onTransitionStarted(motionLayout: MotionLayout?, p1: Int, p2: Int) {
                // Disabled views deliver no clicks, so no new selection can start from the texts
                // mid-animation.
                binding.titleText.isEnabled = false
                binding.rightText.isEnabled = false
                binding.leftText.isEnabled = false
            }

            override fun onTransitionChange(p0: MotionLayout?, p1: Int, p2: Int, p3: Float) {
            }

            override fun onTransitionCompleted(p0: MotionLayout?, p1: Int) {
                currentSelectedIndex = index
                binding.titleText.isEnabled = true
                binding.rightText.isEnabled = true
                binding.leftText.isEnabled = true
            }

            override fun onTransitionTrigger(p0: MotionLayout?, p1: Int, p2: Boolean, p3: Float) {
            }

        })
        // Plays the freshly set transition from its begin set to its end set.
        binding.layoutRoot.transitionToEnd()
    }

    fun setOnItemClickListener(listener: OnRegionSelectListener) {
        this.listener = listener
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        binding = PhotoEditAreaSelectViewBinding.inflate(LayoutInflater.from(getContext()), this, true)
        binding.titleText.setOnClickListener(RegionSelectFirstClickListener(this))
        binding.leftText.setOnClickListener(RegionSelectSecondClickListener(this))
        binding.rightText.setOnClickListener(RegionSelectThirdClickListener(this))
    }

    /**
     * Receives the index passed to selectRegion, not a value checked against 0..2.
     */
    interface OnRegionSelectListener {
        fun onRegionSelected(position: Int)
    }

}
