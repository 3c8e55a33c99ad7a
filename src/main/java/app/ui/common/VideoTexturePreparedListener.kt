/*
 * Once prepared, stores the player on the texture view and starts it if non-null, then sends
 * onPlayPause to the view listener whether or not playback started.
 */
package app.ui.common

import android.media.MediaPlayer
import com.tortalia.cartoon.editor.widget.VideoPlayTextureView

class VideoTexturePreparedListener(

    private val videoView: VideoPlayTextureView

) : MediaPlayer.OnPreparedListener {

    override fun onPrepared(mp: MediaPlayer?) {
        videoView.mediaPlayer = mp
        if (mp != null) {
            mp.start()
        }
        if (videoView.viewListener != null) {
            videoView.viewListener!!.onPlayPause()
        }
    }

}
