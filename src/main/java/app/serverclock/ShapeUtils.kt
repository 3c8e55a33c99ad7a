/*
 * Builds a solid-color drawable with rounded corners from a radius in dp and a color string.
 */
package app.serverclock

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import app.util2.StringBuilders

object ShapeUtils {

    fun createRoundedDrawable(cornerRadiusDp: Int, colorString: String): Drawable {
        // The radius is converted to pixels and rounded: 5 dp at density 2.75 gives 13.75, plus
        // 0.5 is 14.25, which truncates to 14 px.
        return StringBuilders.createShapeDrawable(0).apply {
            // dp 转 px
            cornerRadius =
                (cornerRadiusDp * StringBuilders.getDisplayMetrics2().density + 0.5f).toInt()
                    .toFloat()

            setColor(Color.parseColor(colorString))
        }
    }


}
