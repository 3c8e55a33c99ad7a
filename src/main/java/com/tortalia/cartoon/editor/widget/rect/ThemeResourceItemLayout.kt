package com.tortalia.cartoon.editor.widget.rect

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * A list cell of the editor's panels: one CommonListItemView that draws the item in its state
 * (idle, downloading with progress, selected).
 */
class ThemeResourceItemLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val itemImage = CommonListItemView(context)

    init {
        // Fills the whole cell. Every state change goes through this one child.
        addView(itemImage, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /**
     * The "none" cell shows no picture.
     */
    fun setNoneType(none: Boolean) {
        // false leaves the current picture as it is and does not restore one.
        if (none) itemImage.setImageDrawable(null)
    }

    fun setState(state: CommonListItemView.ItemState) {
        itemImage.state = state
    }

    fun setCurrentProgress(progress: Int) {
        // Handed to the child as is, with no clamping here.
        itemImage.currentProgress = progress
    }
}
