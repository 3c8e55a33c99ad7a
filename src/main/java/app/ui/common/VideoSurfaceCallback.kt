/*
 * Ties a VideoPlaySurfaceView's MediaPlayer to its surface. On creation, the player is reset,
 * given the view's holder and the uri, and prepared asynchronously, and the view's
 * preparedListener handles readiness. On destruction, a playing player is stopped and the listener
 * gets onPlayPause. Both callbacks return at once when mediaPlayer is null.
 */
package app.ui.common

import android.content.Context
import android.net.Uri
import android.view.SurfaceHolder
import com.tortalia.cartoon.editor.widget.VideoPlaySurfaceView
import java.io.IOException

class VideoSurfaceCallback(

    private val videoView: VideoPlaySurfaceView,

    private val context: Context,

    private val uri: Uri

) : SurfaceHolder.Callback {

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {

    }

    override fun surfaceCreated(holder: SurfaceHolder) {

        if (videoView.mediaPlayer == null) {
            return
        }

        // An IOException from setDataSource skips prepareAsync and the listener set-up; the
        // exception is only printed.
        try {

            // reset returns the player to its idle state, so setDataSource is allowed even after
            // earlier playback.
            videoView.mediaPlayer?.reset()

            videoView.mediaPlayer?.setDisplay(videoView.holder)

            videoView.mediaPlayer?.setDataSource(context, uri)

            videoView.mediaPlayer?.prepareAsync()

            videoView.mediaPlayer?.setScreenOnWhilePlaying(true)

            videoView.mediaPlayer?.setOnPreparedListener(videoView.preparedListener)

        } catch (e: IOException) {
            e.printStackTrace()
        }
        if (videoView.viewListener != null) {
            videoView.viewListener!!.onPlaySurfaceDestroyed()
        }
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {

        if (videoView.mediaPlayer == null) {
            return
        }

        if (videoView.mediaPlayer!!.isPlaying()) {
            videoView.mediaPlayer?.stop()

            videoView.mediaPlayer?.getCurrentPosition()
        }
        if (videoView.viewListener != null) {
            videoView.viewListener!!.onPlayPause()
        }
    }
}
