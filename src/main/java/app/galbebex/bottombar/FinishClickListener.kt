/*
 * Closes the page through its exitPage call whenever the view is clicked.
 */
package app.galbebex.bottombar

import android.view.View

class FinishClickListener(private  val page : GalbeBexBgTextBottomFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        page.exitPage()
    }
}
