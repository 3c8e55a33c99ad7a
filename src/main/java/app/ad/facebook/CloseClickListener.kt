/*
 * Turns a click on the native ad's close view into onClose for the presenter's current adCall.
 */
package app.ad.facebook

import android.view.View
import app.ads.callback.AdBehaviorCallback

class CloseClickListener(
    val callback: AdBehaviorCallback,
    val presenter: AdmobNativePresenter
) : View.OnClickListener {

    override fun onClick(v: View) {
        callback.onClose(presenter.adCall)
    }
}
