/*
 * Adapts a no-argument callback to a function taking a View, ignoring the view.
 */
package app.ui.widget

import android.view.View

/**
 * 点击默认回调
 */
class ClickCallbackFunction(val click: () -> Unit) :
    Function1<View, Unit> {
    override fun invoke(p1: View) {
        click.invoke()
    }
}
