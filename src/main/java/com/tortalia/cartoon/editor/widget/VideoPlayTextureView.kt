/*
 * Plays a video through MediaPlayer onto this TextureView and keeps the SurfaceTexture when the
 * view loses it so it can be attached again. startPlayback tears down any earlier player and
 * creates a new one, muted if sound is off. It then installs a SurfaceTextureListener and prepares
 * the source at once if the texture is already available, or once it becomes available.
 * prepareSource resets the player, binds the Surface, sets the data source and prepares
 * asynchronously. After that, prepared and completion listeners built from this view take over.
 */
package com.tortalia.cartoon.editor.widget

import android.content.Context
import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.util.AttributeSet
import android.view.Surface
import android.view.TextureView
import androidx.annotation.RequiresApi
import app.ui.common.VideoTextureCompletionListener
import app.ui.common.VideoTexturePreparedListener
import java.io.IOException

open class VideoPlayTextureView : TextureView {
    companion object {
        const val DEFAULT_INDEX = 0
    }

    @JvmField var mediaPlayer: MediaPlayer? = null
    /**
     * Holds the kept texture; it is separate from TextureView's own getSurfaceTexture and is
     * compared with it by reference below.
     */
    @JvmField var surfaceTexture: SurfaceTexture? = null
    private var surface: Surface? = null
    val preparedListener: MediaPlayer.OnPreparedListener = VideoTexturePreparedListener(this)
    var viewListener: VideoPlayTextureListener? = null


    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    fun startPlayback(context: Context, looping: Boolean, uri: Uri, enableSound: Boolean) {
        if (mediaPlayer != null) {
            // Only a playing player is stopped; it is then reset and released before being
            // replaced.
            if (mediaPlayer?.isPlaying == true) mediaPlayer?.stop()
            mediaPlayer?.reset()
            mediaPlayer?.release()
        }
        mediaPlayer = MediaPlayer()
        // Zero on both channels mutes the new player.
        if (!enableSound) mediaPlayer?.setVolume(0f, 0f)
        mediaPlayer?.setOnCompletionListener(VideoTextureCompletionListener(looping, this))
        // A local captured by the listener, so each startPlayback call tracks separately whether
        // its player has been given a source.
        var sourceSet = false
        // Playback waits for the texture to become available, or starts below if it already is.
        surfaceTextureListener = object : SurfaceTextureListener {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            override fun onSurfaceTextureAvailable(surface: SurfaceTexture, p1: Int, p2: Int) {
                // First availability: keep this texture and wrap it in the Surface that
                // prepareSource hands to the player.
                if (surfaceTexture == null) {
                    surfaceTexture = surface
                    this@VideoPlayTextureView.surface = Surface(surfaceTexture)
                    sourceSet = true
                    prepareSource(context, uri)
                } else {                  // 复用已保存的 SurfaceTexture
                    // Reattaches the kept texture and resumes the same player without preparing
                    // again, or prepares a new player that has no source yet.
                    setSurfaceTexture(surfaceTexture!!)
                    if (sourceSet) {
                        mediaPlayer?.start()
                    } else {
                        sourceSet = true
                        prepareSource(context, uri)
                    }
                }
            }

            override fun onSurfaceTextureSizeChanged(p0: SurfaceTexture, p1: Int, p2: Int) {
            }

            override fun onSurfaceTextureDestroyed(holder: SurfaceTexture): Boolean {
                surfaceTexture = holder
                viewListener?.onSurfaceDestroyed()
                // Returning false tells TextureView not to release the texture, which keeps the
                // saved surfaceTexture usable for reattaching.
                return false
            }

            override fun onSurfaceTextureUpdated(surfaceTexture: SurfaceTexture) {}
        }
        // When the texture already exists, onSurfaceTextureAvailable will not fire for it, so the
        // source is prepared here.
        if (isAvailable) {
            // A new Surface is created only when the view's texture differs from the kept one.
            if (surfaceTexture !== getSurfaceTexture()) {
                surfaceTexture = getSurfaceTexture()
                surface = Surface(surfaceTexture)
            }
            sourceSet = true
            prepareSource(context, uri)
        }
    }

    private fun prepareSource(context: Context, uri: Uri) {
        // reset puts the player back in the idle state, which setDataSource needs, and works for
        // both a new and a reused player.
        mediaPlayer?.reset()
        mediaPlayer?.setSurface(surface)
        try {
            mediaPlayer?.setDataSource(context, uri)
            mediaPlayer?.prepareAsync()
            mediaPlayer?.setOnPreparedListener(preparedListener)
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    fun setVideoPlayViewListener(mListener: VideoPlayTextureListener) {
        viewListener = mListener
    }

    interface VideoPlayTextureListener {
        fun onPlayStart()
        fun onPlayPause()
        fun onSurfaceDestroyed()
    }
}
