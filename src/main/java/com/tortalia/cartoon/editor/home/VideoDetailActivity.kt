/*
 * A vertical, page-snapping list of swap videos opened at a position taken from the intent. Data
 * arrives through a SwapDataLoader listener, which posts the adapter setup, scroll and delayed
 * transition resume through DebugUtils, pairing with the postponeEnterTransition call at the end
 * of onCreate. currentPosition lets currentViewHolder find the visible row so the lifecycle
 * callbacks can pause, resume or release its player. Tapping an item stores its info and asks for
 * read or media permission; once granted, PhotoFlowRouter's shared fields record where the album
 * flow started and the album opens.
 */
package com.tortalia.cartoon.editor.home

import android.Manifest
import android.animation.ValueAnimator
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.tortalia.cartoon.editor.R
import com.tortalia.cartoon.editor.album.PhotoAlbumActivity
import com.tortalia.cartoon.editor.base.BaseBindingModelActivity
import com.tortalia.cartoon.editor.databinding.HomeVideoOverActivityBinding
import com.tortalia.cartoon.editor.swap.data.model.SwapVideoInfo
import app.album.ui.PhotoFlowRouter
import app.ui.like.ReviewConfig
import d.c.a.a.createhome.PostponedTransitionAction
import d.c.a.a.createhome.ScrollToPositionAction
import d.c.a.a.createhome.VideoDetailPaddingListener
import d.c.a.a.createhome.VideoDetailTranslateListener
import d.c.a.a.createhome.VideoSnapScrollListener
import app.swap.adapter.SwapVideoAdapter
import app.swap.adapter.SwapVideoAdapter.ItemClickListener
import app.swap.adapter.SwapVideoAdapter.VideoViewHolder
import app.home.viewmodel.RecyclerViewModel
import app.swap.data.SwapDataLoader
import app.serverclock.ActivityHelper
import app.common.AppContext
import app.util.thread.DebugUtils
import java.lang.ref.WeakReference
import java.util.Arrays

class VideoDetailActivity : BaseBindingModelActivity<HomeVideoOverActivityBinding, RecyclerViewModel>(),
    View.OnClickListener, ItemClickListener {
    var initialPosition: Int = 0
    var videoInfo: SwapVideoInfo? = null
    var currentPosition: Int = 0
    var snapHelper: PagerSnapHelper = PagerSnapHelper()
    private var translateAnimator: ValueAnimator? = null

    override fun onClick(v: View) {
        if (v === binding!!.coverImage) {
            super.onBackPressed()
        }
    }

    /**
     * On grant, the router receives a weak reference to this screen, target type 6, tag "6" and
     * the chosen video's idHash (or -1 when no video is set) before the album starts. This screen
     * stays open.
     */
    override fun onGranted(permissions: Array<out String>) {
        if (Arrays.equals(permissions, READ_PERMISSIONS)
            || this.isAndroid13OrLater() && Arrays.equals(
                permissions,
                ReviewConfig.mediaPermissions
            )
        ) { // 读取相册
            // 记录入口信息并打开相册
            val info: SwapVideoInfo? = videoInfo
            PhotoFlowRouter.activities.add(WeakReference(this))
            PhotoFlowRouter.targetType = 6
            PhotoFlowRouter.pendingTag = "6"
            PhotoFlowRouter.swapIndex = info?.idHash ?: -1
            startActivity(Intent(this, PhotoAlbumActivity::class.java))
        }
    }

    /**
     * Media permission denials on Android 13 and later show no message.
     */
    override fun onDenied(permissions: Array<out String>) {
        if (Arrays.equals(permissions, READ_PERMISSIONS)) {
            Toast.makeText(this@VideoDetailActivity, getString(R.string.permissions_denied), Toast.LENGTH_SHORT)
                .show()
        }
    }

    override fun onItemClick(position: Int, bean: SwapVideoInfo?) {
        // The tapped item's info replaces the one from the intent, so the album flow receives the
        // video that was tapped.
        this.videoInfo = bean
        if (this.isAtMostAndroid12()) {
            requestPermissionsCompat(READ_PERMISSIONS)
        } else {
            requestPermissionsCompat(ReviewConfig.mediaPermissions)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AppContext.beforeCreate(this)
        super.onCreate(savedInstanceState)
        AppContext.afterCreate(this)
        val statusHeight: Int = AppContext.getStatusBarHeight(this)
        ActivityHelper.applyInsets(
            this,
            VideoDetailPaddingListener(this, statusHeight)
        )
        SwapDataLoader.lock.load(object : SwapDataLoader.Listener {
            override fun onLoaded(bean: List<SwapVideoInfo>) {
                // The UI work is posted through DebugUtils rather than run inline inside the
                // listener.
                DebugUtils.post {
                    binding!!.videoList.adapter = SwapVideoAdapter(bean, this@VideoDetailActivity)
                    // Jumps to the intent's position without animation and records it as current,
                    // so currentViewHolder looks at that row.
                    binding!!.videoList.scrollToPosition(initialPosition!!)
                    currentPosition = initialPosition
                    DebugUtils.post(ScrollToPositionAction(this@VideoDetailActivity))
                    // The postponed enter transition is resumed 50 ms after this setup is posted.
                    DebugUtils.executeDelayed(50, PostponedTransitionAction(this@VideoDetailActivity))

                    // A 0-to-1 value lasting 300 ms, reversing and repeating forever, drives
                    // VideoDetailTranslateListener; it is kept so that onDestroy can cancel it.
                    val valueAnimator: ValueAnimator = ValueAnimator.ofFloat(0f, 1f)
                    valueAnimator.setDuration(300)
                    valueAnimator.setRepeatCount(ValueAnimator.INFINITE)
                    valueAnimator.setRepeatMode(ValueAnimator.REVERSE)
                    valueAnimator.addUpdateListener(VideoDetailTranslateListener(this@VideoDetailActivity))
                    valueAnimator.start()
                    translateAnimator = valueAnimator
                }
            }

            // A failed load leaves the list without an adapter.
            override fun onFailure() {}
        })

        binding!!.coverImage.setOnClickListener(this)

        val intent: Intent? = this.intent
        // Falls back to position 0 when the intent or the extra is missing.
        this.initialPosition =
            intent?.getIntExtra("video_real_position", 0) ?: 0
        this.videoInfo =
            intent?.getParcelableExtra<SwapVideoInfo>("home_video_bean")

        // PagerSnapHelper settles on one item per fling, so the vertical list moves a page at a
        // time.
        snapHelper.attachToRecyclerView(binding!!.videoList)
        binding!!.videoList.setLayoutManager(
            LinearLayoutManager(
                this,
                LinearLayoutManager.VERTICAL, false
            )
        )
        binding!!.videoList.addOnScrollListener(VideoSnapScrollListener(this))
        postponeEnterTransition()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the endless animator and releases only the player in the row at currentPosition.
        translateAnimator?.cancel()
        val holder: VideoViewHolder? = this.currentViewHolder
        holder?.videoView?.release()
    }

    override fun onPause() {
        super.onPause()
        val holder: VideoViewHolder? = this.currentViewHolder
        // Only the holder at currentPosition is paused; other rows are not touched.
        holder?.videoView?.videoView?.pausePlayback()
    }

    override fun onResume() {
        super.onResume()
        val holder: VideoViewHolder? = this.currentViewHolder
        // Resumes only the holder at currentPosition.
        holder?.videoView?.resume()
    }

    val currentViewHolder: VideoViewHolder?
        get() {
            // Yields null when the row at currentPosition is not laid out or holds another type,
            // which is why every caller uses safe calls.
            val holder: RecyclerView.ViewHolder? =
                binding!!.videoList
                    .findViewHolderForAdapterPosition(currentPosition)
            return if (holder is VideoViewHolder) holder as VideoViewHolder? else null
        }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    companion object {
        /** 读权限列表  */
        val READ_PERMISSIONS: Array<String> =
            arrayOf<String>(Manifest.permission.READ_EXTERNAL_STORAGE)
    }
}
