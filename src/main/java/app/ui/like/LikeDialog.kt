/*
 * Shows a review prompt dialog that asks whether the user likes the app. On construction it
 * inflates the layout, loads the header image, styles the views, wires the two buttons and reports
 * a show event. The click listeners report their own events, call back through the public listener
 * field and dismiss the dialog.
 */
package app.ui.like

import android.app.Activity
import android.view.LayoutInflater
import app.analytics.AnalyticsEvent
import app.analytics.EventReporter
import app.analytics.TrackManager
import app.cache.model.EncryptedBitmapLoader
import app.serverclock.ShapeUtils
import com.tortalia.cartoon.editor.R
import com.tortalia.cartoon.editor.databinding.LayoutLikeViewBinding
import editor.base.BaseDialog
import java.util.Objects

class LikeDialog(
    activity: Activity,
    listener: Listener
) : BaseDialog(activity, R.style.swipe_dialog, false) {
    /**
     * Public so the click listeners can reach it; replacing it later changes which callback the
     * buttons trigger.
     */
    var listener: Listener
    var binding : LayoutLikeViewBinding

    init {
        this.listener = listener
        binding = LayoutLikeViewBinding.inflate(LayoutInflater.from(context), null, false)
        setContentView(binding.root)
        // If loading returns null, the icon keeps whatever image the layout gives it.
        val bitmap = EncryptedBitmapLoader.loadEncryptedBitmap("like_top_new.model")
        bitmap?.let { binding.likeIcon.setImageBitmap(it) }
        binding.titleText.text = context.getString(R.string.text_like_title, context.getString(R.string.app_name))
        // Rounded backgrounds: 16 for the container and 22 for both buttons, with the same fill on
        // each button.
        binding.likeContainer.setBackground(ShapeUtils.createRoundedDrawable(16, "#1F1F1F"))
        binding.likeLabel.setBackground(ShapeUtils.createRoundedDrawable(22, "#2C2C2C"))
        binding.likeCountText.setBackground(ShapeUtils.createRoundedDrawable(22, "#2C2C2C"))
        // likeLabel leads to onLikeIt, while likeCountText serves as the dislike button and leads
        // to onDislike.
        binding.likeLabel.setOnClickListener(LikeClickListener(this))
        binding.likeCountText.setOnClickListener(DislikeClickListener(this))
        // Throws if TrackManager has no instance, before any show event is reported.
        Objects.requireNonNull(TrackManager.getInstance())
        val client = EventReporter(AnalyticsEvent.ReviewGuideShow)
        client.eventClass = ReviewConfig.subscriptionStatus()
        client.report()
    }

    interface Listener {
        fun onLikeIt()

        fun onDislike()
    }
}
