/*
 * Runs a face-swap screen. A picture handed over through the companion's static fields is shown, a
 * template list is loaded into the recycler, and picking a template downloads its banner image
 * with Glide and runs face-point detection on the source and the template. Locked templates are
 * covered by a blur view that offers a rewarded video or a subscription, and markCurrentUnlocked
 * adds the template's idHash to unlockedIds and starts the swap. Banner and interstitial ads are
 * requested on creation and destruction, but only while VipManager reports neither isInSubscribe
 * nor isSubscribeEnabled.
 */
package com.tortalia.cartoon.editor.swap

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.Toast
import com.tortalia.cartoon.editor.R
import com.tortalia.cartoon.editor.base.BaseActivity
import com.tortalia.cartoon.editor.swap.data.model.SwapVideoInfo
import com.tortalia.cartoon.editor.swap.widget.SwapRecycleView
import com.tortalia.cartoon.editor.swap.widget.SwapSubscribeBlurView
import com.tortalia.cartoon.editor.widget.VideoPlayView
import com.base.adlib.ui.ProxyContentView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import app.common.AppContext
import app.swap.face.FaceDetectCallback
import app.swap.face.FaceDetectContext
import app.swap.face.FaceDetector
import app.swap.face.FaceSwapDoneCallback
import app.swap.face.FaceSwapState
import app.swap.data.SwapDataLoader
import app.galbebex.bottombar.EditFlags
import app.banner.VipManager
import ad.fusing.bridge.ContextAdListener
import ad.fusing.bridge.AdShowListener
import ad.fusing.bridge.BannerAdListener
import ad.fusing.bridge.FullScreenAdListener
import app.cartoon.editor.main.ad.AdGate
import app.face.check.BitmapSizeUtils
import app.review.ReviewDialog
import app.review.ReviewManager
import app.review.ReviewPrompt
import swap.editor.SwapBitmapCallback
import swap.editor.SwapDismissRunnable
import swap.editor.SwapDialogClickListener
import swap.editor.SwapInsetsListener
import swap.editor.InterstitialAdRunnable
import swap.editor.SwapLoadingObserver
import app.swap.ui.SwapEditController
import app.swap.ui.AdLoadCallback
import modules.feature.editor.main.swap.ui.ScaleType
import app.swap.ui.ViewShowListener
import app.swap.ui.VideoThumbnailLoader
import app.serverclock.ActivityHelper
import app.serverclock.MediaStoreImageUtil
import app.ui.common.ConfirmAlertDialog
import ad.core.AdCallManager
import ad.model.AdCall
import ad.model.AdEntrance
import ad.model.AdRequest
import app.analytics.AnalyticsEvent
import app.analytics.TrackManager
import app.util.DensityUtils
import app.util.LogUtils
import app.util.thread.DebugUtils

/**
 * The source picture comes in through the companion's static fields, not the Intent, so start
 * must run before this activity is created.
 */
class SwapEditActivity : BaseActivity(), SwapEditController.Listener, View.OnClickListener,
    SwapRecycleView.OnItemSelectListener {
    /**
     * Swapped result to be saved. saveResult does nothing while it is null, choosing the idHash -1
     * entry clears it, and handleBack closes the screen directly when it is null and the button
     * bar isn't visible.
     */
    @JvmField
    var resultBitmap: Bitmap? = null
    lateinit var previewImage: ImageView
    lateinit var videoPlayView: VideoPlayView
    lateinit var recycleView: SwapRecycleView
    lateinit var adBannerView: ProxyContentView
    lateinit var controller: SwapEditController

    /**
     * Holds the source bitmap for swaps. Its hasPoints flag is set once a template bitmap arrives
     * in swapCurrentImage, and onClick, onItemSelect, handleBack and swapCurrentImage all check it
     * before doing their normal work.
     */
    lateinit var swapSession: FaceSwapState
    /**
     * idHash values of templates unlocked while this activity lives. They are held in memory only,
     * so a selected id found here swaps without showing the lock again.
     */
    @JvmField
    val unlockedIds: MutableList<Int> = mutableListOf<Int>()

    /**
     * Template chosen now. It is null after the idHash -1 entry is selected, and then
     * markCurrentUnlocked adds nothing and swapCurrentImage returns at once.
     */
    @JvmField
    var currentItem: SwapVideoInfo? = null
    /**
     * Template whose result saveResult stores and reports. Every selection in onItemSelect resets
     * it to null, and saveResult returns without saving while it is null.
     */
    @JvmField
    var pendingItem: SwapVideoInfo? = null

    override fun getLayoutResId(): Int? {
        return R.layout.swap_ac_edit_image
    }

    /**
     * Reached after the storage request from the download button is granted, so saving goes on as
     * if no permission had been needed.
     */
    override fun onGranted(permissions: Array<out String>) {
        saveResult()
    }

    override fun onDenied(permissions: Array<out String>) {
        Toast.makeText(this, R.string.swap_no_storage_permission, Toast.LENGTH_SHORT).show()
    }

    /**
     * Only request code 274 is handled. A result arriving less than 3000 ms after
     * controller.lastShownTime is ignored; for example, lastShownTime 10000 and now 12500 gives
     * 2500 and returns. Otherwise the blur is hidden, the current template is unlocked and
     * swapped, and the review is marked done.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 274) {
            val curr = System.currentTimeMillis()
            if (curr - controller.lastShownTime < 3000) return
            controller.hideBlurView()
            markCurrentUnlocked()
            ReviewManager.instance.markReviewed()
        }
    }

    override fun onBackPressed() = handleBack()

    override fun onClick(view: View) {
        when (view.id) {
            R.id.btn_back -> handleBack()
            R.id.tv_download -> {
                // Download is ignored while a swap is running. When isAtMostAndroid12 is true, the
                // legacy write permission is requested first and saving continues in onGranted;
                // otherwise saveResult runs directly.
                if (!swapSession.hasPoints) {
                    if (isAtMostAndroid12()) {
                        requestPermissionsCompat(
                            arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                        )
                    } else {
                        saveResult()
                    }
                }
            }

            R.id.btn_guide -> finish()
            R.id.btn_hide -> controller.hideButtonAnimated()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The AppContext hooks run just before and just after the base setup. FLAG_SECURE then
        // keeps the window content out of screenshots and non-secure displays.
        AppContext.beforeCreate(this)
        super.onCreate(savedInstanceState)
        AppContext.afterCreate(this)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
        ActivityHelper.applyInsets(this, SwapInsetsListener(this))

        // Without a source bitmap from start there is nothing to edit, so the screen closes before
        // the controller or any view is set up.
        val bitmap = sourceBitmap
        if (bitmap == null) {
            finish()
            return
        }
        // Unless start skipped the check, exactly one face is required. Zero or several faces
        // close the screen with a tip.
        if (!faceCheckSkipped) {
            val faceCount = BitmapSizeUtils.countFaces(bitmap)
            if (faceCount != 1) {
                Toast.makeText(this, R.string.swap_preview_error_tip, Toast.LENGTH_SHORT).show()
                finish()
                return
            }
        }

        controller = SwapEditController(this, this)

        findViewById<View>(R.id.btn_back)!!.setOnClickListener(this)
        findViewById<View>(R.id.tv_download)!!.setOnClickListener(this)
        findViewById<View>(R.id.btn_guide)!!.setOnClickListener(this)
        findViewById<View>(R.id.btn_hide)!!.setOnClickListener(this)

        previewImage = findViewById<ImageView>(R.id.image)!!
        videoPlayView = findViewById<VideoPlayView>(R.id.video)!!
        videoPlayView.scaleType = ScaleType.FIT_CENTER
        // The untouched source stays visible until a template is chosen.
        previewImage.setImageBitmap(sourceBitmap)

        adBannerView = findViewById<ProxyContentView>(R.id.ad_banner)!!
        recycleView = findViewById<SwapRecycleView>(R.id.recycleView)!!
        recycleView.setOnItemSelectListener(this)

        // Subscription state is observed for this activity's life. The feed banner call is bound
        // to the activity's lifecycle and fills adBannerView, and a missing virtualId throws
        // before any request is made.
        VipManager.subscribeState.observe(this, SwapLoadingObserver(this))
        val bannerEntrance = AdEntrance.EditFeed
        if (!VipManager.isInSubscribe() && !VipManager.isSubscribeEnabled()) {
            val params = LinkedHashMap<String, Any?>()
            val strategyId = bannerEntrance.code
            val adId: String? = bannerEntrance.virtualId
            if (adId == null) {
                throw Exception("广告请求必须有模块id")
            }
            val adRequest = AdRequest(null, strategyId, adId, params, null)
            val adCall: AdCall = AdCallManager.obtainCall(adRequest)
            adCall.bindLifecycle(this)
            adCall.setCallback(BannerAdListener(adBannerView))
            adCall.setBehaviorCallback(FullScreenAdListener(adBannerView))
            AdCallManager.enqueue(adCall)
        }
        // swapSession must exist before the template list arrives, because the selection handlers
        // read hasPoints. The progress dialog is shown while DataListener waits for the loader.
        swapSession = FaceSwapState(bitmap)
        controller.getProgressDialog().show()
        SwapDataLoader.lock.load(DataListener(this))
        TrackManager.getInstance().newClientFor(AnalyticsEvent.FaceSwapPageShow).report()
    }

    /**
     * adStrategy is read before super.onDestroy. If onCreate returned early, the lateinit
     * properties are unset and the exception this causes is caught and printed, so the finally
     * block still runs. The closing interstitial uses the application context and, unlike the
     * banner call, is not bound to this activity's lifecycle.
     */
    override fun onDestroy() {
        val adStrategy = AdEntrance.CloseEditActivityInteraction
        super.onDestroy()
        try {
            sourceBitmap = null
            videoPlayView.releasePlayer()
            controller.listener = null
            controller.blurView.binding.player.release()
            // Clears the listener so SwapDataLoader no longer reports to this activity.
            SwapDataLoader.lock.listener = null
        } catch (any: Exception) {
            any.printStackTrace()
        } finally {
            val context = AppContext.application
            if (!VipManager.isInSubscribe() && !VipManager.isSubscribeEnabled()) {

                LogUtils.logChunked("AdManager", "开始请求插屏广告")
                val params = LinkedHashMap<String, Any?>()
                val strategyId = adStrategy.code
                val adId: String? = adStrategy.virtualId
                if (adId == null) {
                    throw Exception("广告请求必须有模块id")
                }
                val adRequest = AdRequest(null, strategyId, adId, params, null)
                val adCall: AdCall = AdCallManager.obtainCall(adRequest)
                adCall.setCallback(ContextAdListener(context))
                adCall.setBehaviorCallback(AdShowListener(adStrategy))
                AdCallManager.enqueue(adCall)
            }
        }
    }

    override fun onPause() {
        // The main preview player is always paused, and the blur view's own video is paused only
        // while the blur view is visible; onResume restarts them under the same rule.
        super.onPause()
        videoPlayView.pausePlayback()
        with(controller.blurView) {
            if (visibility == View.VISIBLE) {
                binding.player.videoView.pausePlayback()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Any exception from starting the player is printed, and the rest of resume still runs.
        val mediaPlayer = videoPlayView.mediaPlayer
        if (mediaPlayer != null) {
            try {
                mediaPlayer.start()
            } catch (any: Exception) {
                any.printStackTrace()
            }
        }
        with(controller.blurView) {
            if (visibility == View.VISIBLE) {
                binding.player.resume()
            }
        }

        // When controller.flag is set, it is always cleared here. If EditFlags.skipAd is also
        // true, skipAd is reset so it is used only once, and the blur is hidden while the current
        // template is unlocked and swapped.
        if (controller.flag) {
            if (EditFlags.skipAd) {
                controller.flag = false
                EditFlags.skipAd = false
                controller.hideBlurView()
                markCurrentUnlocked()
            } else {
                controller.flag = false
            }
        }
    }

    /**
     * The cases are tried in order. A running swap asks for confirmation through
     * ConfirmAlertDialog, and a visible button bar is hidden. With no result bitmap the screen
     * closes. Otherwise the guide layout slides 140 dp along x over 100 ms, and controller.hiding
     * makes repeated presses during the slide do nothing.
     */
    fun handleBack() {
        if (swapSession.hasPoints) {
            val title = getString(R.string.swap_quit_save_dialog_title)
            val confirmText = getString(R.string.swap_quit_save_dialog_confirm)
            val cancelText = getString(R.string.swap_quit_save_dialog_cancel)
            val dialog: Dialog = ConfirmAlertDialog(
                this, null, title, cancelText, confirmText, SwapDialogClickListener(this), false
            )
            dialog.setCancelable(true)
            dialog.setCanceledOnTouchOutside(true)
            dialog.show()
            return
        }

        when {
            controller.visible -> {
                controller.hideButtonAnimated()
            }

            TextUtils.isEmpty(null) && resultBitmap == null -> {
                finish()
            }

            !controller.hiding -> {
                controller.hiding = true
                val guide: View = controller.findView(R.id.guide_layout)
                guide.animate()
                    .translationXBy(DensityUtils.dpToPx(140).toFloat())
                    .setDuration(100)
                    .setListener(ViewShowListener(controller, guide))
                    .start()
            }

            else -> {}
        }
    }

    /**
     * Marks the current template as unlocked, so later selections of the same idHash skip the
     * lock, and then starts the swap.
     */
    fun markCurrentUnlocked() {
        currentItem?.also {
            unlockedIds.add(it.idHash)
        }
        swapCurrentImage()
    }

    /**
     * Each selection is ignored while a swap runs, and otherwise first resets the screen: blur and
     * progress dialog hidden, video player released, still preview shown. idHash -1 brings back
     * the source picture and clears the result. Otherwise a pending skipAd unlocks once, an item
     * with need false or an already unlocked hash swaps at once, and a locked item shows the blur
     * view.
     */
    override fun onItemSelect(item: SwapVideoInfo, index: Int, need: Boolean) {
        if (swapSession.hasPoints) return
        recycleView.currentIndex = index
        controller.hideBlurView()
        controller.progressDialog.dismiss()
        videoPlayView.releasePlayer()
        previewImage.visibility = View.VISIBLE
        videoPlayView.visibility = View.INVISIBLE
        pendingItem = null
        val hash = item.idHash
        if (hash == -1) {
            previewImage.setImageBitmap(sourceBitmap)
            currentItem = null
            resultBitmap = null
            return
        }
        currentItem = item
        if (EditFlags.skipAd) {
            EditFlags.skipAd = false
            markCurrentUnlocked()
        } else {
            if (!need || unlockedIds.contains(hash)) {
                swapCurrentImage()
            } else {
                // Locked item: offer a rewarded video when one is ready, otherwise the subscription
                val unlockEntrance = AdEntrance.FunctionUnlock
                if (AdGate.isEnabled(unlockEntrance)) {
                    // The video unlock is offered only when a rewarded ad for this entrance is
                    // already cached (status 3). Otherwise the subscription is offered.
                    if (AdCallManager.findCall(AdRequest(null, unlockEntrance.code, unlockEntrance.virtualId, LinkedHashMap<String, Any?>(), null))?.status == 3) {
                        controller.blurView.setUnlockType(SwapSubscribeBlurView.UnlockType.VIDEO)
                    } else {
                        controller.blurView.setUnlockType(SwapSubscribeBlurView.UnlockType.SUBSCRIBE)
                    }
                } else {
                    controller.blurView.setUnlockType(SwapSubscribeBlurView.UnlockType.SUBSCRIBE)
                }
                // The blur view is made visible first, then its thumbnail for this item is loaded
                // through DebugUtils.execute.
                val blurView = controller.blurView
                blurView.visibility = View.VISIBLE
                DebugUtils.execute(VideoThumbnailLoader(blurView, item))
                // ReviewPrompt decides whether the review dialog also opens on top of the locked
                // template.
                if (ReviewPrompt.shouldShowReview()) {
                    ReviewDialog(controller.activity, AdLoadCallback(controller)).show()
                }
            }
        }
    }

    /**
     * Needs both pendingItem and resultBitmap. The file name uses the current millis, so a clock
     * of 123456 gives IMG_123456.jpg. The analytics event carries videoCode, and serviceId falls
     * back to "custom" when it is empty. The interstitial runnable is posted only after a
     * successful save.
     */
    fun saveResult() {
        val item = pendingItem ?: return
        resultBitmap?.let {
            if (MediaStoreImageUtil.saveBitmap(it, "IMG_" + System.currentTimeMillis() + ".jpg")) {
                val serviceId =
                    if (TextUtils.isEmpty(item.serviceId)) "custom" else item.serviceId
                TrackManager.getInstance().newClientFor(AnalyticsEvent.FaceSwapSave).apply {
                    value = item.videoCode
                    location = serviceId
                    report()
                }
                runOnUiThread(InterstitialAdRunnable(this))
            }
        }
    }

    /**
     * Fetches the template's bannerUrl with Glide and, when it arrives, sets hasPoints before
     * detection so other selections and downloads are refused while it stays true. If the load
     * fails, only the loading dialog is dismissed. When session.processing is true, points are
     * detected on the template alone and FaceSwapDoneCallback continues. Otherwise the source's
     * points are detected first and FaceDetectCallback continues with the template. Both paths end
     * in SwapBitmapCallback.
     */
    fun swapCurrentImage() {
        val item = currentItem
        if (swapSession.hasPoints || item == null) return
        controller.getLoadingDialog().show()
        Glide.with(this).asBitmap().load(item.bannerUrl).into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                val bitmap = resource
                val activity = this@SwapEditActivity
                val session = activity.swapSession
                val callback = SwapBitmapCallback(activity)
                if (session.processing) {
                    session.hasPoints = true
                    FaceDetector.getInstance().detectFacePoints(
                        bitmap,
                        FaceSwapDoneCallback(session, bitmap, callback)
                    )
                } else {
                    session.hasPoints = true
                    val detector = FaceDetector.getInstance()
                    val source = session.bitmap
                    val context = FaceDetectContext(session, bitmap, callback)
                    detector.detectFacePoints(source, FaceDetectCallback(detector, bitmap, context))
                }
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                controller.getLoadingDialog().dismiss()
            }

            // This target keeps no reference to the bitmap, so there is nothing to drop when Glide
            // clears it.
            override fun onLoadCleared(placeholder: Drawable?) {
            }
        })
    }

    /**
     * Passes the template loader's results to the activity: a loaded list goes to
     * SwapDismissRunnable on the UI thread, and a failure starts the same load again with this
     * listener, repeating for as long as loads fail. It stops reporting once onDestroy clears the
     * loader's listener.
     */
    class DataListener(@JvmField val activity: SwapEditActivity) : SwapDataLoader.Listener {
        override fun onLoaded(videoList: List<SwapVideoInfo>) {
            activity.runOnUiThread(SwapDismissRunnable(this, videoList))
        }

        override fun onFailure() {
            SwapDataLoader.lock.load(this)
        }
    }

    companion object {

        /**
         * Index passed to start. Each start call overwrites it along with the other two fields.
         */
        @JvmField
        var sourceIndex: Int = 0
        /**
         * Set by start and read in onCreate. onDestroy sets it back to null so the bitmap is not
         * held after the screen closes.
         */
        @JvmField
        var sourceBitmap: Bitmap? = null
        /**
         * When true, onCreate skips the single-face check on the source bitmap.
         */
        @JvmField
        var faceCheckSkipped: Boolean = false


        /**
         * Writes all three fields before launching, so a second call before onCreate runs replaces
         * the picture the first launch reads. The Intent itself carries no extras.
         */
        @JvmStatic
        fun start(
            context: Context,
            index: Int,
            bitmap: Bitmap?,
            skipFaceCheck: Boolean
        ) {
            faceCheckSkipped = skipFaceCheck
            sourceIndex = index
            sourceBitmap = bitmap
            val intent = Intent(context, SwapEditActivity::class.java)
            context.startActivity(intent)
        }
    }
}
