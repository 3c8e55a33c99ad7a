/*
 * When clicked, sets the seek bar to type 0 and then applies sharpen adjustment to the fragment.
 */
package app.modify.ui

import android.view.View
import app.filter.model.AdjustType

class SharpenClickListener(private val fragment: ModifyFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.binding.seekBar.setType(0)
        fragment.applyAdjustType(AdjustType.SHARPEN)
    }
}
