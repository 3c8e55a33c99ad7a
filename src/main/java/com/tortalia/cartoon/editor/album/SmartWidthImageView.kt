/*
 * An image view that ignores its parent's measure specs and always measures as a square one
 * quarter of the screen width, less three gaps of PhotoAlbumActivity.gridSpacing. On a 1080 px
 * wide screen with a spacing of 9, this gives (1080 − 27) / 4 = 263 px on each side.
 */
package com.tortalia.cartoon.editor.album

import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatImageView
import app.common.AppContext

class SmartWidthImageView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // 获取屏幕宽度
        val wm = AppContext.application().getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val point = Point()
        wm.defaultDisplay.getSize(point)
        val screenWidth = point.x
        // 每行 4 张，扣除 3 个间距
        val desiredWidth = (screenWidth - (PhotoAlbumActivity.gridSpacing * 3)) / 4
        val desiredHeight = desiredWidth // 保持高度与宽度相同

        // 设置 ImageView 的测量尺寸
        setMeasuredDimension(desiredWidth, desiredHeight)
    }
}
