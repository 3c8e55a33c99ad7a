/*
 * Shows a finished AI-generated image and handles what the user does with it: go back, regenerate,
 * report, save or share. The image, its aspect ratio and the tracking source come from companion
 * fields that must be filled before onCreate reads them. Saving is a two-step path: the save click
 * only requests permissions, and onGranted then either shows the subscription page once to non-VIP
 * users or writes the bitmap and counts the save. Reporting shows the embedded AiResultReportView
 * with this activity as its listener, and both of its callbacks end in hideReportView. onCreate
 * also starts a review-flow request early, and onActivityResult later launches that flow.
 */
package com.tortalia.cartoon.editor.create.result

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.FileProvider
import com.tortalia.cartoon.editor.R
import com.tortalia.cartoon.editor.base.BaseBindingModelActivity
import app.ui.like.ReviewConfig
import app.ai.draw.ReviewGradeState
import app.ai.config.AiConfig
import com.tortalia.cartoon.editor.databinding.AiCreateResultActivityBinding
import app.review.ReviewManager
import app.review.ReviewFlowLauncher
import app.review.ReviewInfoCacheListener
import app.serverclock.MediaStoreImageUtil
import app.serverclock.ActivityHelper
import app.ai.result.ui.ResultInsetListener
import app.ai.result.ui.ShowGradeDialogAction
import app.ai.result.ui.AiResultViewModel
import app.banner.VipManager
import app.subscribe.model.EditType
import app.analytics.AnalyticsEvent
import app.analytics.TrackManager
import app.util.LogUtils
import app.util.SpCache
import app.util.thread.DebugUtils as ThreadUtils
import app.common.AppContext.afterCreate as setDarkStatusBar
import app.common.AppContext.beforeCreate as setFullScreenTheme
import java.io.File

class AiResultActivity : BaseBindingModelActivity<AiCreateResultActivityBinding, AiResultViewModel>(),
    View.OnClickListener,
    AiResultReportView.OnReportListener {

    /**
     * Process-wide state shared through the companion object: it outlives this activity, so
     * resultBitmap stays referenced after finish() until something replaces it.
     */
    companion object {
        /**
         * Applied as the ConstraintLayout dimensionRatio of the image view, so it takes the "W:H"
         * form, e.g. "1:1" for a square frame.
         */
        var aspectRatio = "1:1"
        /**
         * Used only as the location of the show event reported at the end of onCreate.
         */
        var showSource = ""
        /**
         * When null, the image view is left empty and both save and share silently do nothing.
         */
        var resultBitmap: Bitmap? = null
    }

    /**
     * Called by the report view's close button; hiding also detaches this listener.
     */
    override fun onDismiss() {
        hideReportView()
    }

    /**
     * contentEquals compares the arrays element by element in order, so only a grant of exactly
     * one of the two requested sets continues. For a non-VIP user, the first grant shows the
     * subscription page instead of saving. Because the flag is then true, the next grant saves:
     * first tap opens the paywall, second tap writes the file.
     */
    override fun onGranted(permissions: Array<out String>) {
        // The media set is accepted only on Android 13 or later, matching the branch chosen in the
        // save click.
        if (permissions.contentEquals(ReviewConfig.readStoragePermissions) || (isAndroid13OrLater() && permissions.contentEquals(ReviewConfig.mediaPermissions))) {
            if (!AiConfig.showSubWhenSave && !VipManager.isVip()) {
                AiConfig.showSubWhenSave = true
                SpCache.instance.putBoolean("not_sub_result_show_sub_when_save", true)
                VipManager.showSubscribe(this@AiResultActivity, EditType.AiResult)
            } else {
                viewModel
                resultBitmap?.let { bitmap ->
                    if (MediaStoreImageUtil.saveBitmap(bitmap, "IMG_${System.currentTimeMillis()}.jpg")) {
                        TrackManager.getInstance().newEvent(AnalyticsEvent.ResultSave).apply {
                            this.eventClass = ReviewConfig.subscriptionStatus()
                            this.location = "ai_result"
                        }.report()
                        // The save count is increased in memory and written to SpCache, then
                        // ShowGradeDialogAction is posted to the main thread.
                        ReviewGradeState.instance.saveCount += 1
                        SpCache.instance.putInt("ai_result_core_info_grade_save_count", ReviewGradeState.instance.saveCount)
                        ThreadUtils.runOnMain(ShowGradeDialogAction)
                    }
                }
            }
        }
    }

    /**
     * Only a denial of the legacy storage set shows a toast; a denied media set on Android 13 or
     * later passes silently.
     */
    override fun onDenied(permissions: Array<out String>) {
        if (permissions.contentEquals(ReviewConfig.readStoragePermissions)) {
            Toast.makeText(this, getString(R.string.no_album_permission_save), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * type is the option index from the report view (0–3), and content is either that row's label
     * or the typed text. Every submit is tracked and confirmed with a toast, but only index 0
     * changes state: it sets hgTypeEnabled, posts true to boolState observers and persists the
     * flag.
     */
    override fun onReportSubmit(type: Int, content: String) {
        TrackManager.getInstance().newEvent(AnalyticsEvent.AiCreateResultReportPop).apply {
            this.eventClass = ReviewConfig.subscriptionStatus()
            this.location = content
        }.report()
        Toast.makeText(this, R.string.resport_submit, Toast.LENGTH_LONG).show()

        if (type == 0) {
            AiConfig.hgTypeEnabled = true
            AiConfig.boolState.postValue(true)
            SpCache.instance.putBoolean("ai_create_info_hg_type", AiConfig.hgTypeEnabled)
        }

        hideReportView()
    }

    /**
     * Only request code 0x112 is handled. The review flow is skipped if ReviewManager's last
     * launch was within 2000 ms: 1500 ms ago is skipped, 2500 ms ago launches.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 0x112) {
            if (System.currentTimeMillis() - ReviewManager.instance.lastLaunchMillis > 2000) {
                ReviewFlowLauncher.launch(this) { }
            }
        }
    }


    override fun onClick(v: View?) {
        when (v) {
            // Back and regenerate both just finish this screen; only regenerate is tracked.
            binding.backButton, binding.regenerateButton -> {
                if (v == binding.regenerateButton) {
                    TrackManager.getInstance().newEvent(AnalyticsEvent.AiCreateResultClick).apply {
                        this.eventClass = ReviewConfig.subscriptionStatus()
                        this.location = "regenerate"
                    }.report()
                }
                finish()
            }

            binding.reportButton -> {
                // The listener is attached just before the view is shown and removed again in
                // hideReportView.
                binding.reportView.listener = this
                binding.reportView.visibility = View.VISIBLE
                TrackManager.getInstance().newEvent(AnalyticsEvent.AiCreateResultClick).apply {
                    this.eventClass = ReviewConfig.subscriptionStatus()
                    this.location = "report"
                }.report()
            }

            binding.saveButton -> {
                //保存重绘的AI照片
                TrackManager.getInstance().newEvent(AnalyticsEvent.AiCreateResultClick).apply {
                    this.eventClass = ReviewConfig.subscriptionStatus()
                    this.location = "save"
                }.report()
                // Nothing is written here. The permission result arrives in onGranted, which does
                // the saving, and the set requested depends on the Android version.
                if (isAtMostAndroid12()) {
                    requestPermissionsCompat(ReviewConfig.readStoragePermissions)
                } else {
                    requestPermissionsCompat(ReviewConfig.mediaPermissions)
                }
            }

            binding.shareButton -> {
                TrackManager.getInstance().newEvent(AnalyticsEvent.AiCreateResultClick).apply {
                    this.eventClass = ReviewConfig.subscriptionStatus()
                    this.location = "share"
                }.report()

                //分享
                viewModel
                // The bitmap is written as a full-quality JPEG to a fixed cache file that each
                // share overwrites. use closes the stream, and the chooser opens only if compress
                // returns true.
                resultBitmap?.let { bitmap ->
                    File(
                        cacheDir,
                        "share.jpg"
                    ).apply {
                        if (outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }) {
                            try {
                                // Inside apply, this is the File, so the activity is passed
                                // explicitly. The authority string has to match a FileProvider
                                // declared for the app. getUriForFile throws for files outside its
                                // configured paths, and such exceptions are caught and printed.
                                val intent =
                                    Intent(Intent.ACTION_SEND)
                                intent.putExtra(
                                    Intent.EXTRA_STREAM,
                                    FileProvider.getUriForFile(
                                        this@AiResultActivity,
                                        "com.tortalia.cartoon.editor.fileprovider",
                                        this
                                    )
                                )
                                intent.type = "image/*"
                                startActivity(
                                    Intent.createChooser(
                                        intent,
                                        getString(R.string.ai_create_result_save_title_text)
                                    )
                                )
                            } catch (e: java.lang.Exception) {
                                e.printStackTrace()
                            }

                        }
                    }
                }


            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The two hooks keep their order: one runs before super.onCreate and the other after it.
        setFullScreenTheme(this)
        super.onCreate(savedInstanceState)
        setDarkStatusBar(this)
        ActivityHelper.applyInsets(this, ResultInsetListener(this))
        binding.backButton.setOnClickListener(this)
        binding.reportButton.setOnClickListener(this)
        binding.regenerateButton.setOnClickListener(this)
        binding.saveButton.setOnClickListener(this)
        binding.shareButton.setOnClickListener(this)

        (binding.roundImage.layoutParams as? ConstraintLayout.LayoutParams)?.let {
            it.dimensionRatio = aspectRatio
        }
        binding.roundImage.setImageBitmap(resultBitmap)
        // Clears requestPending and forces the lazy review manager to request a review flow now.
        // The task's completion goes to ReviewInfoCacheListener together with the manager, ahead
        // of any launch in onActivityResult.
        ReviewManager.instance.let {
            it.requestPending = false
            if (LogUtils.enabled) {
                LogUtils.log("App_Review", "\u5f00\u59cb\u7f13\u5b58reviewInfo")
            }
            val request = it.managerLazy.value.requestReviewFlow()
            request.addOnCompleteListener(
                ReviewInfoCacheListener(
                    it
                )
            )
        }
        // Reports the show event once per onCreate, with showSource as its location.
        TrackManager.getInstance().newEvent(AnalyticsEvent.AiCreateResultShow).apply {
            this.eventClass = ReviewConfig.subscriptionStatus()
            this.location = showSource
        }.report()
    }

    /**
     * Clearing the listener means the hidden view cannot call back into this activity.
     */
    fun hideReportView() {
        binding.reportView.listener = null
        binding.reportView.visibility = View.GONE
    }
}
