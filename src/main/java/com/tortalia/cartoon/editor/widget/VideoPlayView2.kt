/*
 * Plays a URI through a MediaPlayer on a SurfaceView, and can also advance a banner carousel when
 * a clip ends. play() creates the player and registers a SurfaceHolder callback. The data source
 * is set, the player is attached to the holder and asynchronous preparation begins only in
 * surfaceCreated. The prepared listener then starts playback. On completion the player either
 * restarts or notifies the listener. If a playListener is set, it is treated as a BannerView2, and
 * the pager moves to the next page when this view's mIndex matches the current page.
 */
package com.tortalia.cartoon.editor.widget

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import android.util.AttributeSet
import android.view.SurfaceHolder
import android.view.SurfaceView
import com.tortalia.cartoon.editor.util.bannerview.BannerView2
import java.io.IOException

open class VideoPlayView2 : SurfaceView {
    var listener: VideoPlayView2Listener? = null
    private var mediaPlayer: MediaPlayer? = null
    private val preparedListener: MediaPlayer.OnPreparedListener = VideoPlayView2PreparedListener(this)
    var playListener : PlayListener?=null
    /**
     * The page index this view plays for. It is compared with currentItem % adapter.count, so -1
     * never matches.
     */
    open var mIndex = -1

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * An earlier player is released here; the source is set only when
     * the surface is created.
     */
    fun play(context: Context, loop: Boolean, uri: Uri) {
        mediaPlayer?.release()
        mediaPlayer = MediaPlayer()
        mediaPlayer?.setOnCompletionListener {
            if (loop) {
                // Looping is done by calling start() again. With loop true, onPlaybackCompleted is
                // not called, but the banner check below still runs.
                mediaPlayer?.start()
            } else {
                listener?.onPlaybackCompleted()
            }
            if(playListener!=null) {
                val mIndex = this@VideoPlayView2.mIndex
                (playListener as BannerView2<*>).run {
                    // Example: with 4 pages and currentItem 9, 9 % 4 = 1, so only the view with
                    // mIndex 1 scrolls, to item 10. An adapter with a count of 0 makes the modulo
                    // throw ArithmeticException.
                    if(viewPager.currentItem % adapter.count == mIndex) {
                        val currentItem = viewPager.currentItem
                        // Scrolls only while the banner is auto-scrolling and not stopped, and
                        // uses a smooth scroll.
                        if(autoScroll && !stopped) {
                            viewPager.setCurrentItem(currentItem + 1, true)
                        }
                    }
                }
            }
        }
        // Keeps the screen on while this surface is shown.
        holder.setKeepScreenOn(true)
        holder.addCallback(object :
            SurfaceHolder.Callback {
            override fun surfaceCreated(surfaceHolder: SurfaceHolder) {
                // Without a player there is nothing to attach, so the callback returns before
                // notifying the listener.
                if (mediaPlayer == null) {
                    return
                }
                with(this@VideoPlayView2) {
                    try {
                        mediaPlayer?.run {
                            reset()
                        }
                        mediaPlayer?.run {
                            // Binds the holder as the video output before preparing, so the first
                            // frame has somewhere to be drawn.
                            setDisplay(holder)
                        }
                        mediaPlayer?.run {
                            setDataSource(
                                context,
                                uri
                            )
                        }

                        mediaPlayer?.run {
                            prepareAsync()
                        }

                        mediaPlayer?.run {
                            // Keeps the screen awake through the holder while the player is
                            // playing.
                            setScreenOnWhilePlaying(true)
                        }

                        mediaPlayer?.run {
                            // Playback starts in this listener once asynchronous preparation
                            // finishes.
                            setOnPreparedListener(preparedListener)
                        }
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
                listener?.onSurfaceDestroyed()
            }

            override fun surfaceChanged(
                surfaceHolder: SurfaceHolder,
                i: Int,
                i1: Int,
                i2: Int
            ) {
            }

            override fun surfaceDestroyed(surfaceHolder: SurfaceHolder) {
                if (mediaPlayer == null) {
                    return
                }
                // stop() is called only while the player is playing.
                if (mediaPlayer != null && mediaPlayer!!.isPlaying) {
                    mediaPlayer?.stop()
                    val savePlayPosition = mediaPlayer?.currentPosition
                }
                listener?.onPlaybackPrepared()
            }
        })
    }

    fun setVideoPlayViewListener(mListener: VideoPlayView2Listener) {
        listener = mListener
    }

    interface VideoPlayView2Listener {
        fun onSurfaceDestroyed()
        fun onPlaybackPrepared()
        fun onPlaybackCompleted()
    }

    private class VideoPlayView2PreparedListener(private val view: VideoPlayView2) :
        MediaPlayer.OnPreparedListener {
        override fun onPrepared(mediaPlayer: MediaPlayer) {
            // Stores the prepared player and starts it. Unlike VideoPlayView, no listener is told
            // here.
            view.mediaPlayer = mediaPlayer
            mediaPlayer.start()
        }
    }

    interface PlayListener {
    }
}
