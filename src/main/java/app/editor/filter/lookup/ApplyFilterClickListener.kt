/*
 * Handles the filter panel's apply button. If the fragment is waiting for a subscription that is
 * not yet handled, it starts the subscribe flow; otherwise it clears the handled flag and closes
 * the panel.
 */
package app.editor.filter.lookup

import android.view.View
import com.tortalia.cartoon.editor.edit.EditActivity
import app.banner.VipManager
import app.subscribe.model.EditType

class ApplyFilterClickListener(private val owner: LookupFilterFragment) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        // 是否正在等待订阅
        if (owner.isWaitingVip && !EditActivity.isSubscribeHandled) {
            val firstElement = owner.viewModel.selectedElements
                .firstOrNull()

            // With no selected element, the tag falls back to an empty string.
            var tag: String = firstElement?.tag ?: ""

            owner.lookupManager.replaceTag(tag)
            EditActivity.isReturningFromSubscribe = true
            VipManager.instance.launchSubscribe(
                owner.requireContext(),
                EditType.EditFilter
            )
        } else {
            EditActivity.isSubscribeHandled = false
            owner.hideFilterPanel()
        }
    }
}
