package com.tortalia.cartoon.editor.swap.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import app.swap.ui.VideoPlayCallback
import app.util.thread.DebugUtils
import com.tortalia.cartoon.editor.R
import com.tortalia.cartoon.editor.databinding.WidgetSubscribeVideoBinding
import com.tortalia.cartoon.editor.home.bean.HomeBannerBean
import com.tortalia.cartoon.editor.widget.VideoPlayView
import java.io.File
import java.net.URL

/**
 * Card that downloads a video into the cache once and plays the file; loadingView shows until the
 * file is ready.
 */
class SubscribeVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        const val DEFAULT_STATE = 0
    }

    private val binding = WidgetSubscribeVideoBinding.inflate(LayoutInflater.from(context), this, true)
    @JvmField val videoView: VideoPlayView = binding.root.findViewById(R.id.video_view_0450)!!
    @JvmField val loadingView: View = binding.mVideoContainer
    @JvmField val downloadingPaths = HashSet<String>()
    @JvmField var pendingPath = ""
    @JvmField var stopped = false
    var forcePlay = false
    var playOnce = true

    fun setCardRadius(radius: Float) {
        binding.rootView.radius = radius
    }

    fun setCardBgColor(colorRes: Int) {
        binding.rootView.setCardBackgroundColor(ContextCompat.getColor(context, colorRes))
    }

    fun showPlaceholder() {
        loadingView.visibility = View.VISIBLE
    }

    fun bindBanner(bean: HomeBannerBean, play: Boolean) {
        val url = bean.uri?.toString() ?: return
        forcePlay = play
        setVideoUrl(url)
    }

    /** Plays the cached file at once, or downloads it first; only the latest url plays. */
    fun setVideoUrl(url: String) {
        // The same url always maps to the same cache file, so a finished download is reused.
        val path = File(context.cacheDir, "video_" + url.hashCode() + ".mp4").path
        // Only pendingPath plays on resume, so an older url that finishes later is not the one
        // resumed.
        pendingPath = path
        showPlaceholder()
        // An existing file plays at once, with no background work.
        if (File(path).exists()) {
            VideoPlayCallback(this, url, path).onDownloaded(path)
            return
        }
        synchronized(this) {
            // If a download of this path is already running, a second one does not start.
            if (!downloadingPaths.add(path)) return
        }
        val task = VideoPlayCallback(this, url, path)
        // The download runs off the main thread.
        DebugUtils.execute { task.run() }
    }

    fun resume() {
        stopped = false
        // Playback resumes only when the file is complete. Otherwise the download's own callback
        // plays it.
        if (File(pendingPath).exists()) videoView.playVideo(pendingPath)
    }

    fun release() {
        stopped = true
        videoView.releasePlayer()
    }

    open inner class DownloadTask(val url: String, val filePath: String) : Runnable {
        override fun run() {
            // The download goes to a .tmp file and is renamed when done, so a partial download
            // never appears at filePath for the exists check.
            val tmp = File("$filePath.tmp")
            try {
                URL(url).openStream().use { input -> tmp.outputStream().use { input.copyTo(it) } }
                tmp.renameTo(File(filePath))
                onDownloaded(filePath)
            } catch (e: Exception) {
                e.printStackTrace()
                // After a failure, the path is freed so a later setVideoUrl tries again.
                synchronized(this@SubscribeVideoView) { downloadingPaths.remove(filePath) }
            }
        }

        open fun onDownloaded(path: String) {}
    }
}
