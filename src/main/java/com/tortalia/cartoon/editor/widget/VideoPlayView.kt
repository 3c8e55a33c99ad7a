/*
 * Plays video into a TextureView through a MediaPlayer, which is created again for each new clip.
 * play() installs a SurfaceTextureListener and waits. Only when a texture becomes available does
 * it wrap the texture in a Surface, set the URI and prepare asynchronously. playVideo() uses a
 * texture that already exists right away and falls back to play() when none exists. Both paths
 * share the prepared listener, which starts playback and notifies the VideoPlaybackListener. They
 * also share applyScaleType, which posts a FIT_CENTER transform once the video size is known. The
 * SurfaceTexture is kept when it is destroyed so that it can be attached again later.
 */
package com.tortalia.cartoon.editor.widget

import android.content.Context
import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.Size
import android.view.Surface
import android.view.TextureView
import androidx.annotation.RequiresApi
import app.swap.ui.PivotPoint
import app.swap.ui.ScaleMatrixHelper
import app.swap.ui.SetTransformRunnable
import modules.feature.editor.main.swap.ui.ScaleType
import java.io.File
import java.io.IOException

open class VideoPlayView : TextureView {

    private var listener: VideoPlaybackListener? = null
    /**
     * Replaced by play(), playVideo() and releasePlayer(), and written again by the prepared
     * listener with the player that finished preparing.
     */
    var mediaPlayer: MediaPlayer? = null
    @JvmField val mainHandler = Handler(Looper.getMainLooper())
    var scaleType: ScaleType? = null
    var tmpPath = ""
    /**
     * Survives onSurfaceTextureDestroyed, because that callback returns false, so the same texture
     * can be attached to the view again.
     */
    private var surfaceTexture: SurfaceTexture? = null
    private var surface: Surface? = null
    private val preparedListener: MediaPlayer.OnPreparedListener = VideoPlayViewPreparedListener(this)

    constructor(context: Context) : super(context) {}

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {}

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {}

    fun play(context: Context, loop: Boolean, uri: Uri, isSound: Boolean) {
        mediaPlayer?.apply {
            // stop() is called only while the player is playing. reset() and release() then free
            // the old player before the new one is made.
            if (isPlaying) stop()
            reset()
            release()
        }
        mediaPlayer = MediaPlayer()
        mediaPlayer?.run {
            // When sound is off, both channels are set to volume 0.
            if (!isSound) {
                setVolume(0f, 0f)
            }
            setOnVideoSizeChangedListener { _, w, h -> applyScaleType(w, h) }
        }
        mediaPlayer?.setOnCompletionListener {
            // Looping is done by calling start() again after completion. With loop true,
            // onPlaybackCompleted is never reached.
            if (loop) {
                mediaPlayer?.start()
            } else {
                listener?.onPlaybackCompleted()
            }
        }
        setSurfaceTextureListener(
            object : SurfaceTextureListener {

                @RequiresApi(Build.VERSION_CODES.JELLY_BEAN)
                override fun onSurfaceTextureAvailable(
                    surfaceTexture: SurfaceTexture,
                    width: Int,
                    height: Int
                ) {
                    // On the first time a texture is available, it is stored, wrapped in a Surface
                    // and used to prepare the URI. On later times the stored texture is attached
                    // again.
                    if (this@VideoPlayView.surfaceTexture == null) {
                        this@VideoPlayView.surfaceTexture = surfaceTexture
                        surface = Surface(this@VideoPlayView.surfaceTexture)
                        mediaPlayer?.run {
                            // Puts the player in the Idle state, the only state in which
                            // setDataSource is allowed.
                            reset()
                        }
                        mediaPlayer?.run {
                            setSurface(surface)
                        }
                        try {
                            mediaPlayer?.run {
                                setDataSource(context, uri)
                            }

                            mediaPlayer?.run {
                                // Returns at once. Playback starts in preparedListener once
                                // preparation finishes.
                                prepareAsync()
                            }

                            mediaPlayer?.run {
                                setOnPreparedListener(preparedListener)
                            }
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                    } else {
                        // The view gets back the texture it kept earlier, and the existing player,
                        // which still draws into the same Surface, resumes.
                        setSurfaceTexture(this@VideoPlayView.surfaceTexture!!)
                        mediaPlayer?.start()
                    }
                }

                override fun onSurfaceTextureSizeChanged(
                    surfaceTexture: SurfaceTexture,
                    i: Int,
                    i1: Int
                ) = Unit

                override fun onSurfaceTextureDestroyed(surfaceTexture: SurfaceTexture): Boolean {
                    this@VideoPlayView.surfaceTexture = surfaceTexture
                    listener?.onSurfaceDestroyed()
                    // Returning false tells TextureView not to release the texture, so it stays
                    // valid for the reattach branch above.
                    return false
                }

                override fun onSurfaceTextureUpdated(surfaceTexture: SurfaceTexture) = Unit
            }
        )
    }

    /** Plays a local file muted and looping; reuses the surface once it is available. */
    fun playVideo(path: String) {
        tmpPath = path
        // Uses the stored texture first, then the view's current one. Null means no texture is
        // available yet, so playback is handed to play().
        val texture = surfaceTexture ?: getSurfaceTexture()
        if (texture == null) {
            play(context, true, Uri.fromFile(File(path)), false)
            return
        }
        // Only the old player is released. An existing Surface is kept and reused, and a new one
        // is made only when none exists.
        releasePlayer()
        surfaceTexture = texture
        if (surface == null) surface = Surface(texture)
        mediaPlayer = MediaPlayer().apply {
            setVolume(0f, 0f)
            // Loops through isLooping, and no completion listener is set, so this path never calls
            // onPlaybackCompleted.
            isLooping = true
            setSurface(surface)
            setOnVideoSizeChangedListener { _, w, h -> applyScaleType(w, h) }
            setOnPreparedListener(preparedListener)
            try {
                setDataSource(path)
                prepareAsync()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    fun pausePlayback() {
        // Does nothing when there is no player or it is not playing.
        mediaPlayer?.takeIf { it.isPlaying }?.pause()
    }

    fun releasePlayer() {
        // The field is cleared after release(), so later calls to pausePlayback() or
        // releasePlayer() do nothing.
        mediaPlayer?.release()
        mediaPlayer = null
    }

    /** FIT_CENTER keeps the video's aspect inside the view; without a scale type it fills the view. */
    private fun applyScaleType(videoWidth: Int, videoHeight: Int) {
        // A zero width or height gives no aspect ratio to fit. Any scale type other than
        // FIT_CENTER leaves the view's transform unchanged.
        if (scaleType != ScaleType.FIT_CENTER || videoWidth == 0 || videoHeight == 0) return
        val helper = ScaleMatrixHelper(Size(width, height), Size(videoWidth, videoHeight))
        // The matrix is built from the view's current size and the video's size, and it is applied
        // through the main looper so the transform is set on the UI thread.
        mainHandler.post(SetTransformRunnable(this, helper.fitMatrix(PivotPoint.CENTER)))
    }

    fun setVideoPlayViewListener(mListener: VideoPlaybackListener) {
        listener = mListener
    }

    private class VideoPlayViewPreparedListener(private val view: VideoPlayView) : MediaPlayer.OnPreparedListener {
        override fun onPrepared(mediaPlayer: MediaPlayer) {
            // Writes the prepared player back into the view, starts it, then tells the listener.
            view.mediaPlayer = mediaPlayer
            mediaPlayer.start()
            view.listener?.onPlaybackPrepared()
        }
    }

    interface VideoPlaybackListener {
        fun onSurfaceDestroyed()
        fun onPlaybackPrepared()
        fun onPlaybackCompleted()
    }

    companion object {
        const val INITIAL_STATE = 0
    }

}
