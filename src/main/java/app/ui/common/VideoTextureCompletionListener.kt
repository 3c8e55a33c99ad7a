/*
 * When a texture-view video ends, a looping view restarts its stored player; otherwise the view
 * listener, if any, gets onPlayStart. No banner is advanced here.
 */
package app.ui.common

import android.media.MediaPlayer
import com.tortalia.cartoon.editor.widget.VideoPlayTextureView

class VideoTextureCompletionListener(

    private val looping: Boolean,

    private val videoView: VideoPlayTextureView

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
    }

}
