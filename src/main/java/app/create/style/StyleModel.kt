/*
 * Holds one style entry: its type, its icon, title and description resources, and a selected flag
 * that the adapter toggles.
 */
package app.create.style

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

class StyleModel(var type : StyleType, @DrawableRes var iconRes: Int, @StringRes var title: Int, @StringRes var description : Int) {
    var selected = false
}
