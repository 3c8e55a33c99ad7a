/*
 * Pads the bottom of the subscribe screen's container by the given inset when padded is true, and
 * sets all padding back to zero otherwise.
 */
package app.subscribe

import com.tortalia.cartoon.editor.databinding.ActivitySubscribeBinding
import com.tortalia.cartoon.editor.subscribe.SubscribeActivity
import app.serverclock.ActivityHelper

class SubscribePaddingListener(private val activity: SubscribeActivity) :
    ActivityHelper.InsetListener {

    override fun onInsetChanged(padded: Boolean, padding: Int) {
        if (!padded) {
            activity.getBinding2()!!.containerLayout.setPadding(0, 0, 0, 0)
        } else {
            activity.getBinding2()!!.containerLayout.setPadding(0, 0, 0, padding)
        }
    }
}
