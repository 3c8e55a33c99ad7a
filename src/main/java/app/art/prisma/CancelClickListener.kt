package app.art.prisma

import android.view.View

/**
 * Cancel of the painting panel: the same as back, the panel's changes are taken back.
 */
class CancelClickListener(private val fragment: ArtFilterFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Cancel and back share one path, so both take the panel's changes back the same way.
        fragment.onBackPressed()
    }
}
