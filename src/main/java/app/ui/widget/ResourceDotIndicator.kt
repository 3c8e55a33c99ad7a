/*
 * Same dot row as DotIndicator but with banner drawables and no layout params of its own, so the
 * container's defaults decide where the row sits. attachTo fills dots; onIndexChanged then
 * restyles them.
 */
package app.ui.widget

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import app.serverclock.banner.BannerCallback
import app.util.dpToPx
import com.tortalia.cartoon.editor.R

/**
 * 资源小圆点
 */
class ResourceDotIndicator(val count: Int): BannerCallback {
    val dots: MutableList<ImageView> = mutableListOf()

    /**
     * The dot drawn as selected on first attach; it stays 0 until onIndexChanged runs.
     */
    var selectedIndex = 0
    val selectedRes = R.drawable.hp_banner_selected
    val normalRes = R.drawable.hp_banner_normal

    override fun attachTo(viewGroup: ViewGroup) {
        val linearLayout = LinearLayout(viewGroup.context)
        linearLayout.orientation = LinearLayout.HORIZONTAL


        for (index in 0 until count) {
            val imageView = ImageView(viewGroup.context)
            if (index == selectedIndex) {
                imageView.setImageResource(selectedRes)
            } else {
                imageView.setImageResource(normalRes)
            }
            dots.add(imageView)
            linearLayout.addView(imageView)
            // This must follow addView, because before it the image has no LayoutParams to cast.
            // The last dot is skipped so no gap trails the row.
            if (index != count - 1) {
                (imageView.layoutParams as ViewGroup.MarginLayoutParams).rightMargin = 8.dpToPx()
            }
        }
        viewGroup.addView(linearLayout)
    }

    /**
     * An index outside 0 until count leaves every dot in the normal drawable.
     */
    override fun onIndexChanged(index: Int) {
        selectedIndex = index
        dots.forEachIndexed { dotIndex, imageView ->
            if (dotIndex == selectedIndex) {
                imageView.setImageResource(selectedRes)
            } else {
                imageView.setImageResource(normalRes)
            }
        }
    }
}
