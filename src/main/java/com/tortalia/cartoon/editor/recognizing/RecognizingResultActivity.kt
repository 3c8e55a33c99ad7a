/*
 * Shows the palm reading result for the bitmap in the companion's sourceBitmap, with the full
 * result gated behind a subscription or an unlock. onCreate wires the views, an UnlockController
 * and a PalmReader seeded with sourceBitmap; saveResultImage downloads the result data through
 * OssHelper, fills the score, share and three line views when the reader reports a decoded result,
 * sets isUnlocked and then shares. showUnlockState, an UnlockListener callback that the decode
 * path also calls, switches between the locked overlay and the line views. Sharing needs a
 * subscription or isUnlocked, plus the write permission on Android 12 and below, and schedules
 * SnapshotLauncher when the share view has no bitmap yet.
 */
package com.tortalia.cartoon.editor.recognizing

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import app.common.AppContext
import ad.core.AdCallManager
import ad.model.AdEntrance
import ad.model.AdRequest
import app.oss.OssHelper
import app.analytics.AnalyticsEvent
import app.analytics.TrackManager
import app.util.LogUtils
import ad.fusing.bridge.AdShowListener
import app.cartoon.editor.main.ad.AdGate
import ad.fusing.bridge.ContextAdListener
import app.ui.like.PromoType
import app.ui.common.LoadingDialog
import app.serverclock.ActivityHelper
import app.recognizing.ResultInsetsListener
import app.recognizing.ResultObserver
import app.recognizing.ShareCallback
import app.palm.result.PalmReader
import app.palm.result.PalmResult
import app.palm.unlock.AdLoadCallback
import app.palm.unlock.UnlockController
import app.recognizing.widget.SnapshotLauncher
import app.review.ReviewDialog
import app.review.ReviewManager
import app.review.ReviewPrompt
import editor.base.ActivityStack
import app.banner.VipManager
import app.subscribe.model.EditType
import com.tortalia.cartoon.editor.R
import com.tortalia.cartoon.editor.base.BaseActivity
import com.tortalia.cartoon.editor.home.MainActivity
import com.tortalia.cartoon.editor.recognizing.widget.RecognizingLineDescView
import com.tortalia.cartoon.editor.recognizing.widget.RecognizingScoreView
import com.tortalia.cartoon.editor.recognizing.widget.RecognizingShareView

class RecognizingResultActivity : BaseActivity(), UnlockController.UnlockListener,
	View.OnClickListener {

	override fun getLayoutResId(): Int? = R.layout.activity_palm_result

	companion object {
        /**
         * Read in onCreate to seed the PalmReader and again in showUnlockState for the score mask;
         * a null value is passed on as is.
         */
        @JvmField var sourceBitmap: Bitmap? = null
	}

	lateinit var lineDescTop: RecognizingLineDescView
	lateinit var lineDescMiddle: RecognizingLineDescView
	lateinit var lineDescBottom: RecognizingLineDescView
	lateinit var scoreView: RecognizingScoreView
	lateinit var contentLayout: ConstraintLayout
    lateinit var shareView: RecognizingShareView
    lateinit var shareData: PalmReader
	lateinit var unlockPresenter: UnlockController
	lateinit var loadingDialog: LoadingDialog
    /**
     * Set only after a result decodes; it lets non-subscribers share.
     */
    var isUnlocked = false

    /**
     * Any grant leads to a share, since the write permission is the only one this screen requests.
     */
    override fun onGranted(permissions: Array<out String>) {
        shareImage()
    }

    override fun onDenied(permissions: Array<out String>) {
        Toast.makeText(this, R.string.req_permissions_tips, Toast.LENGTH_SHORT).show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result arriving within 3000 ms of unlockPresenter.lastTime is ignored; for example, if
        // lastTime was set 1200 ms ago, 1200 < 3000 and nothing happens, while after 3500 ms the
        // overlay is hidden, the result is loaded and the review is marked.
        if (requestCode == 274) {
            val now = System.currentTimeMillis()
            if (now - unlockPresenter.lastTime < 3000) return

            unlockPresenter.hideSubView()
            saveResultImage()

            ReviewManager.instance.markReviewed()
        }
    }

    /**
     * Walks the stack from the top down, finishing each activity until it reaches a MainActivity;
     * for a stack of Main, Capture, Confirm and Result, the last three finish and the loop stops
     * at Main, and with no MainActivity every one is finished.
     */
    override fun onBackPressed() {
        // 关闭主页之上的页面
        for (i in ActivityStack.activities.size - 1 downTo 0) {
            val activity = ActivityStack.activities.get(i)
            if (MainActivity::class.java.isInstance(activity)) {
                break
            } else if (activity is MainActivity) {
                break
            } else {
                activity.finish()
            }
        }
        // The same interstitial request as on the capture screen, sent with the application
        // context because the activities above have just been finished.
        val context = AppContext.application
        val entrance = AdEntrance.CloseEditActivityInteraction
        // 非会员请求插屏广告
        if (!VipManager.isInSubscribe() && !VipManager.isAdFree()) {
            LogUtils.log("AdManager", "\u5f00\u59cb\u8bf7\u6c42\u63d2\u5c4f\u5e7f\u544a")
            val extras = LinkedHashMap<String, Any?>()
            val adType = entrance.code
            val adId = entrance.virtualId
            if (adId == null) {
                throw Exception("\u5e7f\u544a\u8bf7\u6c42\u5fc5\u987b\u6709\u6a21\u5757id")
            }
            val task = AdCallManager.obtainCall(AdRequest(null, adType, adId, extras, null))
            task.setCallback(ContextAdListener(context))
            task.setBehaviorCallback(AdShowListener(entrance))
            AdCallManager.enqueue(task)
        }
    }

	override fun onClick(v: View) {
		when (v.id) {
            R.id.iv_back -> {
                onBackPressed()
            }
            R.id.tv_save_photo -> {
                saveResultImage()
            }
			R.id.tv_share -> {
				val isVipUser = VipManager.isInSubscribe()
				// Non-subscribers who have not unlocked go to the subscription screen for
				// EditType.PalmResult instead of sharing.
				if (!isVipUser && !isUnlocked) {
                    VipManager.startSubscribeActivity(
                        this,
						EditType.PalmResult
					)
				} else {
					// On Android 12 and below the write permission is requested first and
					// onGranted performs the share; newer versions share directly.
					if (isAtMostAndroid12()) {
						requestPermissionsCompat(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE))
                    } else {
                        shareImage()
                    }
                }
            }
            else -> {
            }
        }
    }

	override fun onCreate(savedInstanceState: Bundle?) {
        AppContext.beforeCreate(this)
        super.onCreate(savedInstanceState)
        AppContext.afterCreate(this)

		window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
		)

		ActivityHelper.applyInsets(this, ResultInsetsListener(this))

        lineDescTop = findViewById<RecognizingLineDescView>(R.id.palmDescTop)!!
        lineDescMiddle = findViewById<RecognizingLineDescView>(R.id.palmDescMiddle)!!
        lineDescBottom = findViewById<RecognizingLineDescView>(R.id.palmDescBottom)!!
		scoreView = findViewById<RecognizingScoreView>(R.id.excellent)!!
		contentLayout = findViewById<ConstraintLayout>(R.id.content_layout)!!
        shareView = findViewById<RecognizingShareView>(R.id.share)!!
        // The controller gets this activity both as its host and as its UnlockListener.
        unlockPresenter = UnlockController(this, this)

        contentLayout
            .findViewById<View>(R.id.tv_save_photo)!!
            .setOnClickListener(this)
        findViewById<View>(R.id.iv_back)!!
            .setOnClickListener(this)
        findViewById<View>(R.id.tv_share)!!
            .setOnClickListener(this)

        // Subscription changes are observed with this activity as lifecycle owner, so
        // ResultObserver is tied to this screen's lifecycle.
        VipManager.subscribeState
            .observe(this, ResultObserver(this))

        // The reader starts with only the photo; saveResultImage attaches its listener later and
        // hands it to OssHelper as the download target.
        val photo = sourceBitmap
        val reader = PalmReader()
        reader.photo = photo
        shareData = reader

        loadingDialog = LoadingDialog(this)
    }

    /**
     * Each call installs a fresh listener on shareData, replacing the previous one, before
     * starting the async download of shareData.dataPath.
     */
    fun saveResultImage() {
        loadingDialog.show()
        shareData.listener = object : PalmReader.ResultListener {

            override fun onResultJsonDecoded(result: PalmResult) {
                loadingDialog.dismiss()
                scoreView.setData(result)
                shareView.setData(result)
                // The keys match PalmReader.composeBitmap: 3 is love, 2 is wisdom and 1 is life.
                lineDescTop.bindData(result.getBitmap(3), result.love)
                lineDescMiddle.bindData(result.getBitmap(2), result.wisdom)
                lineDescBottom.bindData(result.getBitmap(1), result.life)
                // Marked before showUnlockState(false), which shows the three line views, hides
                // contentLayout and hides the unlock overlay.
                isUnlocked = true
                showUnlockState(false)
                // Posted so the share runs on a later main-thread pass, after this callback has
                // returned.
                scoreView.post { shareImage() }
            }

            override fun onLoadJsonError(msg: String?) {
                loadingDialog.dismiss()
                // A decode or download error only dismisses the dialog and shows a toast;
                // isUnlocked keeps its value.
                Toast.makeText(this@RecognizingResultActivity, R.string.album_format_error, Toast.LENGTH_SHORT).show()
            }

        }
        OssHelper.downloadAsync(shareData.dataPath, shareData)
    }

    /**
     * Reuses the share view's bitmap when it exists; otherwise the view is made visible and
     * SnapshotLauncher runs 200 ms later with the same callback.
     */
    fun shareImage() {
        val callback = ShareCallback(this)
        val bitmap = shareView.bitmap
        if (bitmap != null) {
            // 直接分享
            callback.saveBitmap(bitmap)
        } else {
            // 通知生成图片, 在主线程生成
            shareView.visibility = View.VISIBLE
            shareView.postDelayed(SnapshotLauncher(shareView, callback), 200)
        }
    }

	/**
	 * true shows the locked state: line views hidden, overlay shown with a video or subscribe
	 * prompt, and the score masked with sourceBitmap; false shows the line views and hides the
	 * overlay, and contentLayout is hidden either way.
	 */
	override fun showUnlockState(unlock: Boolean) {
		lineDescTop.visibility = if (unlock) View.GONE else View.VISIBLE
		lineDescMiddle.visibility = if (unlock) View.GONE else View.VISIBLE
		lineDescBottom.visibility = if (unlock) View.GONE else View.VISIBLE
		contentLayout.visibility = View.GONE
		if (unlock) {
            val entrance = AdEntrance.FunctionUnlock
            // The video prompt needs an enabled entrance and a matching call; when findCall
            // returns null the status is null and the subscribe prompt is used.
            if (AdGate.isEnabled(entrance)) {
                // Status 3: a rewarded ad for this entrance is loaded and waiting.
                if (AdCallManager.findCall(AdRequest(null, entrance.code, entrance.virtualId, LinkedHashMap<String, Any?>(), null))?.status == 3) {
                    unlockPresenter.subView.setUnlockType(PromoType.VIDEO)
                } else {
                    unlockPresenter.subView.setUnlockType(PromoType.SUBSCRIBE)
                }
            } else {
                unlockPresenter.subView.setUnlockType(PromoType.SUBSCRIBE)
            }
            unlockPresenter.subView.visibility = View.VISIBLE
            // The review dialog opens over the locked overlay only when ReviewPrompt allows it,
            // bound to the controller's activity.
            if (ReviewPrompt.shouldShowReview()) {
                ReviewDialog(unlockPresenter.activity, AdLoadCallback(unlockPresenter)).show()
            }
        } else {
            unlockPresenter.hideSubView()
        }

		if (unlock) {
			scoreView.applyMask(true, sourceBitmap)
		}
	}

	/**
	 * Reports RecognizingResultShow with eventClass suber or nosuber and the caller's from value
	 * as location.
	 */
	fun trackResultShow(from: String) {
		// 跟踪事件
        val suberType = if (VipManager.isInSubscribe()) "suber" else "nosuber"
        val event = TrackManager.getInstance().track(AnalyticsEvent.RecognizingResultShow)
        event.eventClass = suberType
        event.location = from
        event.report()
    }
}
