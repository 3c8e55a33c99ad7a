/*
 * Turns each purchase result into feedback. On success it sets a cached success flag if VipManager
 * reports an active subscription, shows a success toast and closes the page. On failure it only
 * shows a failure toast.
 */
package app.galbebex.bottombar

import android.widget.Toast
import androidx.lifecycle.Observer
import app.banner.VipManager
import app.util.SpCache
import com.tortalia.cartoon.editor.R

class PurchaseResultObserver(private val fragment: EditFlags) : Observer<Boolean> {
    override fun onChanged(result: Boolean) {
        if (result) {
            if (VipManager.isInSubscribe()) {
                SpCache.getInstance().putBoolean("sb_core_data_sb_success_key", true)
            }
            Toast.makeText(fragment.context, fragment.getString(R.string.purchase_success), Toast.LENGTH_SHORT).show()
            fragment.closePage()
        } else {
            Toast.makeText(fragment.context, fragment.getString(R.string.purchase_failed), Toast.LENGTH_SHORT).show()
        }
    }
}
