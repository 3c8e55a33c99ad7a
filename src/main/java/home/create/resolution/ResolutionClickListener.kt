/*
 * For subscribers, a tap flips the resolution view: a selected preview image switches it to low,
 * and an unselected one to high. Non-subscribers are sent to the subscription screen for
 * Resolution, unless no activity is on top.
 */
package home.create.resolution

import android.view.View
import app.banner.VipManager
import app.subscribe.model.EditType
import app.util.ActivityStack
import com.tortalia.cartoon.editor.home.widget.create.resolution.CreateResolutionView

class ResolutionClickListener(private val view: CreateResolutionView) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (VipManager.isInSubscribe()) {
            view.setInfo(if (view.binding.previewImage.isSelected) ResolutionType.LowResolution else ResolutionType.HighResolution)
        } else {
            val topActivity = ActivityStack.topActivity ?: return
            VipManager.startSubscribeActivity(topActivity, EditType.Resolution)
        }
    }
}
