/*
 * Builds a full-screen dialog that asks whether to leave a review and records that it was shown.
 * On construction it saves a "review_unlock" flag, starts fetching review info early, wires the
 * two text buttons to the no and yes listeners and reports a show event. The dialog never starts
 * the review flow itself; that is left to the listener's onConfirm.
 */
package app.review

import android.app.Activity
import android.view.LayoutInflater
import app.analytics.AnalyticsEvent
import app.analytics.EventReporter
import app.analytics.TrackManager
import editor.base.BaseDialog
import app.cache.model.EncryptedBitmapLoader
import app.util.SpCache
import com.tortalia.cartoon.editor.R
import com.tortalia.cartoon.editor.databinding.DialogReviewUnlockBinding
import java.util.Objects

class ReviewDialog(activity: Activity, val listener: ReviewDialogListener) :
  BaseDialog(activity, R.style.dialog_fullscreen, true) {

  private val binding = DialogReviewUnlockBinding.inflate(LayoutInflater.from(context), null, false)

  init {
    setContentView(binding.rootLayout)
    SpCache.getInstance().putBoolean2("review_unlock", true)
    // Started here so the request has time to finish before a later ReviewFlowLauncher.launch
    // reads reviewInfo.
    ReviewFlowLauncher.prepare()
    binding.firstText.setOnClickListener(ReviewNoClickListener(this))

    binding.secondText.setOnClickListener(ReviewYesClickListener(this))
    // When the loader returns null, the layout's own image is left in place.
    EncryptedBitmapLoader.loadEncryptedBitmap("ic_review_new.model")?.let {
      binding.iconImage.setImageBitmap(it)
    }
    // Throws if TrackManager has no instance, so the show event is then never reported.
    Objects.requireNonNull(TrackManager.getInstance())
    EventReporter(AnalyticsEvent.ReviewShow).report()
  }

  interface ReviewDialogListener {
    fun onConfirm()
  }
}
