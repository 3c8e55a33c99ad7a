package app.art.prisma

import android.view.View
import app.banner.VipManager
import app.subscribe.model.EditType
import com.tortalia.cartoon.editor.edit.EditActivity

/**
 * Confirm of the painting panel: a paid filter still waiting for the subscription opens the
 * subscribe page; otherwise the panel is left with its filter kept.
 */
class ConfirmClickListener(private val fragment: ArtFilterFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The subscription is checked at click time. vipPending stays set while the subscribe page
        // is open, so confirming again after a purchase leaves the panel.
        if (fragment.vipPending && !VipManager.isVip()) {
            (fragment.activity as EditActivity).openSubscribe(EditType.EditArt, null)
        } else {
            // Cleared before leaving, so the kept filter no longer counts as waiting for payment.
            fragment.vipPending = false
            fragment.exitArtFilter()
            (fragment.activity as EditActivity).showMainMenu()
        }
    }
}
