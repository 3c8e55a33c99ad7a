/*
 * When clicked, sets the seek bar to type 1 and then switches the fragment to white balance
 * adjustment.
 */
package app.modify.ui

import android.view.View
import app.filter.model.AdjustType

class WhiteBalanceClickListener(private val fragment: ModifyFragment) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.binding.seekBar.setType(1)
        fragment.applyAdjustType(AdjustType.WHITE_BALANCE)
    }
}
