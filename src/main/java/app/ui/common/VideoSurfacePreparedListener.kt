/*
 * Once the player is prepared, stores it on the surface view and starts playback; a null player is
 * only stored.
 */
package app.ui.common

import android.media.MediaPlayer
import com.tortalia.cartoon.editor.widget.VideoPlaySurfaceView

class VideoSurfacePreparedListener(

    private val videoView: VideoPlaySurfaceView

) : MediaPlayer.OnPreparedListener {

    override fun onPrepared(player: MediaPlayer?) {
        videoView.mediaPlayer = player
        if (player != null) {
            player.start()
        }
    }

}
