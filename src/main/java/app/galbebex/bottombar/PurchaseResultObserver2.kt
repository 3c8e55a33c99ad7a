/*
 * Reacts to each purchase outcome on the subscribe page. On success it stores a success flag when
 * VipManager reports an active subscription, shows a success toast and closes the page; on failure
 * it only shows a failure toast and the page stays open.
 */
package app.galbebex.bottombar

import android.widget.Toast
import androidx.lifecycle.Observer
import app.banner.VipManager
import app.util.SpCache
import com.tortalia.cartoon.editor.R

class PurchaseResultObserver2(private val subscribePage: SubscribeFragment) : Observer<Boolean> {
    override fun onChanged(isSuccess: Boolean) {
        if (isSuccess) {
            if (VipManager.isInSubscribe()) {
                val sp = SpCache.getInstance()
                sp.putBoolean2("sb_core_data_sb_success_key", true)
            }
            Toast.makeText(subscribePage.context, subscribePage.getString(R.string.purchase_success), Toast.LENGTH_SHORT).show()
            subscribePage.close()
        } else {
            Toast.makeText(subscribePage.context, subscribePage.getString(R.string.purchase_fail), Toast.LENGTH_SHORT).show()
        }
    }

}
