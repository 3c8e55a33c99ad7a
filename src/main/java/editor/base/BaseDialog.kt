/*
 * Provides a dialog base whose window is centered and stretched to the full real screen width.
 * When constructed with isMatchHeight true, the window is pinned to the top instead. Its height
 * then becomes the real screen height minus the status and navigation bar heights.
 */
package editor.base

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.MotionEvent
import app.common.AppContext

abstract class BaseDialog : Dialog {


    /**
     * Stays false unless the three-argument constructor passes true.
     */
    private var matchHeight = false

    constructor(context: Context, themeResId: Int) : super(context, themeResId)

    constructor(
        context: Context,
        themeResId: Int,
        isMatchHeight: Boolean
    ) : super(context, themeResId) {
        this.matchHeight = isMatchHeight
    }


    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        return super.dispatchTouchEvent(ev)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window!!.setGravity(Gravity.CENTER)
        // 获得窗体的实际大小.
        val metrics = DisplayMetrics()
        //获得实际尺寸， 包含系统控件的高度
        window!!.windowManager.defaultDisplay.getRealMetrics(metrics)
        val params = window!!.attributes
        params.run {
            // 宽度设置为屏幕的宽度
            width = metrics.widthPixels
            // 高度设置为屏幕高度减去状态栏和导航栏的高度
            if (matchHeight) {
                window!!.setGravity(Gravity.TOP)
                val statusBarHeight = AppContext.getStatusBarHeight(context)
                val resources = context.resources
                val resourceId =
                    resources.getIdentifier("navigation_bar_height", "dimen", "android")
                val navigationBarHeight =
                    if (resourceId > 0) resources.getDimensionPixelSize(resourceId) else 0
                height =
                    metrics.heightPixels - statusBarHeight - navigationBarHeight
            }
        }
        // Reassigning attributes makes the window apply the changed width and height.
        window!!.attributes = params

    }


}
