/*
 * When clicked, commits the fragment's pending modification through modifyController and then
 * discards the modify layers.
 */
package app.modify.ui

import android.view.View

class ApplyClickListener(private val fragment: ModifyFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.modifyController.commit()
        fragment.discardModifyLayers()
    }
}
