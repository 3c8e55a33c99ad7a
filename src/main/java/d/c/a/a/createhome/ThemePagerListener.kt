package d.c.a.a.createhome

import androidx.viewpager.widget.ViewPager
import app.theme.model.ThemeItem
import com.tortalia.cartoon.editor.home.HomeThemeDetailActivity

class ThemePagerListener(
    val activity: HomeThemeDetailActivity,
    val themeItems: ArrayList<ThemeItem>?
) : ViewPager.OnPageChangeListener {

    /**
     * Keeps the activity's position and current theme in step with the selected page. A null list
     * makes the theme null.
     */
    override fun onPageSelected(position: Int) {
        // The looping pager counts past the items: its page is taken modulo the item count.
        val real = if (themeItems.isNullOrEmpty()) position else position % themeItems.size
        activity.themePosition = real
        activity.currentTheme = themeItems?.get(real)
    }

    override fun onPageScrolled(position: Int, offset: Float, offsetPixels: Int) {}

    override fun onPageScrollStateChanged(state: Int) {}
}
