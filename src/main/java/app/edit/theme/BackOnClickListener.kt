/*
 * Forwards every click on its view to the theme fragment's back handling.
 */
package app.edit.theme

import android.view.View

class BackOnClickListener(private val fragment: ThemeFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.onBackPressed()
    }
}
