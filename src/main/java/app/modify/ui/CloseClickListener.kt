/*
 * When clicked, discards the fragment's modify layers without committing them first.
 */
package app.modify.ui

import android.view.View

class CloseClickListener(private val fragment: ModifyFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.discardModifyLayers()
    }
}
