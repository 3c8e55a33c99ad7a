/*
 * Answers a click in the art fragment by asking the host activity for permissions: the
 * read-storage set up to Android 12, and the media set on newer versions.
 */
package d.c.a.a.createhome

import android.view.View
import app.ui.like.ReviewConfig
import com.tortalia.cartoon.editor.home.HomeArtFragment
import com.tortalia.cartoon.editor.home.MainActivity

class ArtFragmentClickListener(
    val fragment: HomeArtFragment
) : View.OnClickListener {
    override fun onClick(view: View) {
        // If the host is not a MainActivity, the click does nothing.
        val mainActivity = fragment.getActivity() as? MainActivity
        if (mainActivity != null) {
            if (mainActivity.isAtMostAndroid12()) {
                mainActivity.requestPermissionsCompat(
                        ReviewConfig.readStoragePermissions
                    )
            } else {
                mainActivity.requestPermissionsCompat(
                        ReviewConfig.mediaPermissions
                    )
            }
        }
    }
}
