/*
 * Converts dp to pixels by display density with rounding: 10dp at density 2.75 gives (27.5 +
 * 0.5).toInt() = 28.
 */
package app.util

import app.common.AppContext

object DensityUtils {

    /**dp转px */
    @JvmStatic
    fun dpToPx(dp: Int): Int {
        // 当前设备上 1dp 等于多少像素
        val scale = AppContext.application.resources.displayMetrics.density
        // 根据屏幕像素密度转换（加 0.5 是为了四舍五入）
        return (dp * scale + 0.5f).toInt()
    }

}

fun Int.dpToPx(): Int = DensityUtils.dpToPx(this)
