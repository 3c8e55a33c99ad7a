/*
 * Plays a local video file through MediaPlayer onto this SurfaceView's holder. play releases any
 * earlier player, checks that the file exists, then builds and prepares a new player
 * asynchronously. What happens after preparation is left to a prepared listener built from this
 * view. The view and play listeners are only stored here for other code to read.
 */
package com.tortalia.cartoon.editor.widget

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import android.util.AttributeSet
import android.view.SurfaceView
import app.ui.common.VideoSurfacePreparedListener
import java.io.File

open class VideoPlaySurfaceView : SurfaceView {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * JvmField exposes the player as a plain public field to Java callers.
     */
    @JvmField var mediaPlayer: MediaPlayer? = null
    var viewListener: VideoPlayViewListener? = null
    private var playListener: PlayCallback? = null
    open var mIndex: Int = -1
    val preparedListener: MediaPlayer.OnPreparedListener = VideoSurfacePreparedListener(this)

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Plays the video file at [uri] on this surface; without the file the surface stays blank.
     */
    fun play(context: Context, loop: Boolean, uri: Uri) {
        // The old player is released before the file check, so a call with a missing file still
        // ends the earlier playback.
        mediaPlayer?.release()
        // A null path or a path with no file behind it returns here; the path is checked as a
        // filesystem path, not resolved through a content resolver.
        if (uri.path?.let { File(it).exists() } != true) return
        mediaPlayer = MediaPlayer().apply {
            setDataSource(context, uri)
            setDisplay(holder)
            isLooping = loop
            setOnPreparedListener(preparedListener)
            // prepareAsync returns at once; preparedListener is called when the player is ready.
            prepareAsync()
        }
    }

    fun setPlayListener(listener: PlayCallback) {
        playListener = listener
    }

    fun setVideoPlayViewListener(mListener: VideoPlayViewListener) {
        viewListener = mListener
    }

    interface VideoPlayViewListener {
        fun onPlaySurfaceDestroyed()
        fun onPlayStart()
        fun onPlayPause()
    }

    interface PlayCallback {}

}
