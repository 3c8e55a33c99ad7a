/*
 * Shows a subscription page whose animated button starts a purchase through RCViewModel and whose
 * first image closes it. onCreate passes the style, entry type and resource id from the intent
 * extras to the view model. It then attaches two observers: the product list turns the buy button
 * on or off, and the purchase result either finishes with result 1024 or shows a toast. Leaving by
 * back or by the close image sends two tracking events, TrackEvent and EventReporter.
 */
package com.tortalia.cartoon.editor.subscribe.ui.activity

import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import com.tortalia.cartoon.editor.R
import com.tortalia.cartoon.editor.base.BaseBindingModelActivity
import app.subscribe.model.EditType
import com.tortalia.cartoon.editor.databinding.ActivityRcBinding
import app.cache.model.EncryptedBitmapLoader
import com.tortalia.cartoon.editor.subscribe.style.SubscribeStyle
import com.tortalia.cartoon.editor.subscribe.ui.util.BitmapUtils
import com.tortalia.cartoon.editor.subscribe.ui.viewmodel.RCViewModel
import com.tortalia.cartoon.editor.track.event.TrackEvent
import app.common.AppContext
import com.sdk.common.model.source.SourceInfo
import app.analytics.EventReporter
import app.analytics.TrackManager
import app.analytics.AnalyticsEvent
import java.util.Objects
import androidx.lifecycle.Observer
import app.billing.product.AppSubscribeProduct
import android.widget.Toast

open class RCActivity : BaseBindingModelActivity<ActivityRcBinding, RCViewModel>(), View.OnClickListener {

    /**
     * Read on first use. The caller must put a serializable EditType under enter_type, because
     * this hard cast has no fallback, unlike RPActivity's default of Retention.
     */
    val enterType: EditType by lazy {
        intent.extras?.getSerializable("enter_type") as EditType
    }

    /**
     * Only the close tracking events read this; while it is null they report a null source.
     */
    var sourceInfo: SourceInfo? = null

    /**
     * An explicit style extra wins. Otherwise the key comes from the current SubscribeStyle, or
     * from C when there is none.
     */
    val subscribeStyle: String by lazy {
        intent.extras?.getString("b_c_subscribeStyle")
            ?: (SubscribeStyle.current() ?: SubscribeStyle.C).key()
    }

    /**
     * An absent id becomes the empty string before it reaches setEntrance.
     */
    private val resourceId: String by lazy {
        intent.extras?.getString("enter_resource_id") ?: ""
    }

    companion object {
        const val initialCode = 0
    }

    override fun onBackPressed() {
        // super.onBackPressed finishes the page without setResult, so the caller gets
        // RESULT_CANCELED with no data rather than the 1024 result the close image sends.
        super.onBackPressed()

        TrackEvent(
            "c000_sub_second_close",
            page = viewModel.currentStyle(),
            from = enterType.getValue(),
            source = sourceInfo?.id
        ).send()

        // Throws a NullPointerException if TrackManager has no instance, so no event is built.
        Objects.requireNonNull(TrackManager.getInstance())
        val closeEvent = EventReporter(AnalyticsEvent.SubScribePageClose)
        closeEvent.value = viewModel.currentStyle()
        closeEvent.entrance = enterType.getValue()
        closeEvent.send()

    }

    override fun onClick(v: View?) {
        // Identity comparison; only firstImage has this activity as its click listener.
        if (v === binding.firstImage) {

            TrackEvent(
                "c000_sub_second_close",
                page = viewModel.currentStyle(),
                from = enterType.getValue(),
                source = sourceInfo?.id
            ).send()

            Objects.requireNonNull(TrackManager.getInstance())
            val closeEvent = EventReporter(AnalyticsEvent.SubScribePageClose)
            closeEvent.value = viewModel.currentStyle()
            closeEvent.entrance = enterType.getValue()
            closeEvent.send()

            val returnIntent = Intent()
            returnIntent.putExtra("c_is_pay_success", false)
            // Result 1024 with c_is_pay_success false tells the caller the page closed without a
            // purchase; RCViewEventHandler sends the same code with true.
            setResult(1024, returnIntent)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        // The AppContext hooks bracket super.onCreate: beforeCreate runs before the base class's
        // onCreate, afterCreate right after it.
        AppContext.beforeCreate(this)

        super.onCreate(savedInstanceState)

        AppContext.afterCreate(this)
        // The style reaches the view model before setEntrance is called and before the observers
        // are attached.
        viewModel.subscribeStyle = subscribeStyle

        // Clicks on the animated button go to RCButtonAction.
        binding.animationButton.setup(getString(R.string.sub_c_retention_btn), RCButtonAction(this))

        binding.firstImage.setOnClickListener(this)
        val secondImage = binding.secondImage
        // a failed decode leaves the image unset
        try {
            secondImage.setImageBitmap(
                BitmapUtils.convert(
                    this,
                    BitmapFactory.decodeResource(resources, R.drawable.ic_rc_flash)
                )
            )
        } catch (e: Throwable) {
        }
        EncryptedBitmapLoader.loadEncryptedBitmap("success_toast_one_top_new.model")?.let {
            binding.thirdImage.setImageBitmap(it)
        }

        viewModel.setEntrance(enterType, resourceId)

        // Both observers are bound to this activity's lifecycle.
        viewModel.products.observe(this, RCViewStateHandler(this))

        viewModel.purchaseResult.observe(this, RCViewEventHandler(this))

        Objects.requireNonNull(TrackManager.getInstance())
        // The show event reports the requested style key, while the close events report
        // viewModel.currentStyle().
        val showEvent = EventReporter(AnalyticsEvent.ShowSubScribePage)
        showEvent.value = subscribeStyle
        showEvent.entrance = enterType.getValue()
        showEvent.send()
    }

}

class RCButtonAction(private val activity: RCActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The return value of buy is ignored; the page reacts only through the purchaseResult
        // observer.
        activity.viewModel.buy(activity)
    }
}

/**
 * The buy button is usable only while the store has returned the offered product.
 */
class RCViewStateHandler(private val activity: RCActivity) : Observer<List<AppSubscribeProduct>?> {
    override fun onChanged(value: List<AppSubscribeProduct>?) {
        activity.binding.animationButton.isEnabled = !value.isNullOrEmpty()
    }
}

/**
 * A paid purchase closes the page with result 1024 and c_is_pay_success true; a failed one only
 * tells the user.
 */
class RCViewEventHandler(private val activity: RCActivity) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        if (value) {
            val returnIntent = Intent()
            returnIntent.putExtra("c_is_pay_success", true)
            activity.setResult(1024, returnIntent)
            activity.finish()
        } else {
            Toast.makeText(activity, R.string.sub_pay_fail_toast, Toast.LENGTH_SHORT).show()
        }
    }
}
