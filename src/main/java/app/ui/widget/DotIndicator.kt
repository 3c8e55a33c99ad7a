/*
 * Builds a horizontal row of dot images, one per page, inside a given container and swaps their
 * drawables when the selected page changes. attachTo must run before onIndexChanged, because
 * onIndexChanged only restyles the dots that attachTo put into the list; selectedIndex is shared
 * so the first render and later updates agree.
 */
package app.ui.widget

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import app.serverclock.banner.BannerCallback
import app.util.dpToPx
import com.tortalia.cartoon.editor.R

/**
 * 动态创建小圆点
 */
class DotIndicator(val count: Int) : BannerCallback {
    /**
     * Filled by attachTo in page order, so a dot's position in this list is its page index.
     */
    val dots: MutableList<ImageView> = mutableListOf()

    var selectedIndex = 0

    override fun attachTo(viewGroup: ViewGroup) {
        val linearLayout = LinearLayout(viewGroup.context)
        linearLayout.orientation = LinearLayout.HORIZONTAL
        val layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        // Places the row at the bottom centre of a RelativeLayout, 12 dp above the edge and 50 dp
        // in from each side.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
        layoutParams.setMargins(
            50.dpToPx(),
            0,
            50.dpToPx(),
            12.dpToPx()
        )
        linearLayout.layoutParams = layoutParams

        for (index in 0 until count) {
            val imageView = ImageView(viewGroup.context)
            if (index == selectedIndex) {
                imageView.setImageResource(R.drawable.p_dot_selected1)
            } else {
                imageView.setImageResource(R.drawable.p_dot_normal1)
            }
            dots.add(imageView)
            linearLayout.addView(imageView)
            // The last dot gets no right margin, so the row has no trailing gap. The cast works
            // only after addView, which gives the image its default LayoutParams.
            if (index != count - 1) {
                (imageView.layoutParams as ViewGroup.MarginLayoutParams).rightMargin = 8.dpToPx()
            }
        }

        viewGroup.addView(linearLayout)
    }

    override fun onIndexChanged(index: Int) {
        // An index outside 0 until count leaves every dot drawn as normal.
        selectedIndex = index
        dots.forEachIndexed { dotIndex, imageView ->
            if (dotIndex == selectedIndex) {
                imageView.setImageResource(R.drawable.p_dot_selected1)
            } else {
                imageView.setImageResource(R.drawable.p_dot_normal1)
            }
        }
    }
}
