/*
 * Handles the end of a surface-view video. A looping view restarts its player; otherwise the view
 * listener gets onPlayStart. When playListener is set, it must be a SubBannerView, because it is
 * cast without a check.
 */
package app.ui.common

import android.media.MediaPlayer
import com.tortalia.cartoon.editor.util.bannerview.SubBannerView
import com.tortalia.cartoon.editor.widget.VideoPlaySurfaceView

class VideoSurfaceCompletionListener(

    private val looping: Boolean,

    private val videoView: VideoPlaySurfaceView

) : MediaPlayer.OnCompletionListener {

    override fun onCompletion(player: MediaPlayer?) {

        if (looping) {
            if (videoView.mediaPlayer != null) {
                videoView.mediaPlayer!!.start()
            }
        } else {
            if (videoView.viewListener != null) {
                videoView.viewListener!!.onPlayStart()
            }
        }

        if (videoView.playListener != null) {
            // Advance the banner only when this video belongs to the page currently shown
            if ((videoView.playListener as SubBannerView).viewPager.getCurrentItem() % (videoView.playListener as SubBannerView).adapter.getRealCount() == videoView.mIndex) {
                val currentItem: Int =
                    (videoView.playListener as SubBannerView).viewPager.getCurrentItem()

                // No advance when banner looping is off or a scroll is in progress.
                if (!(videoView.playListener as SubBannerView).loop || ((videoView.playListener as SubBannerView)).scrolling) {
                    return
                }

                (videoView.playListener as SubBannerView).viewPager.setCurrentItem(
                    currentItem + 1,
                    true
                )
            }
        }

    }

}
