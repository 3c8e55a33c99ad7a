/*
 * When the user confirms the adult-content dialog, opens the subscription screen with
 * EditType.NsfwPop.
 */
package d.c.a.a.createhome

import androidx.fragment.app.FragmentActivity
import app.popup.create.NsfwDialog
import app.banner.VipManager
import app.subscribe.model.EditType

/**
 * 成人内容弹窗确认回调
 */
class NsfwPopCallback(private val activity: FragmentActivity) : NsfwDialog.ConfirmListener {

    override fun onConfirm() {
        // Only confirmation is handled here; nothing runs when the dialog is dismissed.
        VipManager.startSubscribeActivity(activity, EditType.NsfwPop)
    }
}
