/*
 * Keeps the album content above the keyboard by setting the bottom padding of contentLayout to
 * keyboardHeight while the keyboard is shown and to 0 when it is hidden. Top padding stays
 * topPadding in both cases, and left and right stay 0.
 */
package app.album.ui

import com.tortalia.cartoon.editor.album.PhotoAlbumActivity
import com.tortalia.cartoon.editor.databinding.ActivityPhotoAlbumBinding
import app.serverclock.ActivityHelper

class KeyboardPaddingListener(val activity: PhotoAlbumActivity, val topPadding: Int) : ActivityHelper.InsetListener {

    override fun onInsetChanged(isShown: Boolean, keyboardHeight: Int) {
        val mBinding = activity.binding
        if (!isShown) {
            mBinding.contentLayout.setPadding(0, topPadding, 0, 0)
            return
        }
        mBinding.contentLayout.setPadding(0, topPadding, 0, keyboardHeight)
    }
}
