/*
 * Shows the P-style subscription page, which start() launches for a result with request code 2049.
 * onCreate builds the gradient buy button and the black panel in code and reuses RCViewModel. It
 * attaches observers that turn the frame on or off from the product list and finish with result
 * 2049 on a paid purchase. The firstText control closes the page with a false b_is_pay_success.
 * Back and close both send the same pair of tracking events as RCActivity.
 */
package com.tortalia.cartoon.editor.subscribe.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import com.tortalia.cartoon.editor.base.BaseBindingModelActivity
import app.subscribe.model.EditType
import com.tortalia.cartoon.editor.databinding.ActivityRpBinding
import app.cache.model.EncryptedBitmapLoader
import com.tortalia.cartoon.editor.subscribe.style.SubscribeStyle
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
import com.tortalia.cartoon.editor.R

class RPActivity : BaseBindingModelActivity<ActivityRpBinding, RCViewModel>(),
    View.OnClickListener {

    companion object {

        const val initialCode = 0

        /**
         * Passes the entry type, resource id and style key under the extras that the lazy
         * properties read back.
         */
        @JvmStatic
        fun start(
            context: Activity,
            subscribeStyle: SubscribeStyle,
            enterType: EditType,
            resourceID: String
        ) {
            val intent = Intent(context, RPActivity::class.java)
            intent.putExtra("enter_type", enterType)
            intent.putExtra("enter_resource_id", resourceID)
            intent.putExtra("a_x_subscribeStyle", subscribeStyle.key())
            context.startActivityForResult(intent, 2049)
        }

    }

    /**
     * A missing extra, or one that is not an EditType, falls back to Retention instead of
     * throwing.
     */
    val enterType: EditType by lazy {
        intent.extras?.getSerializable("enter_type") as? EditType
            ?: EditType.Retention
    }

    var sourceInfo: SourceInfo? = null

    /**
     * start() always sets this key; when the page is launched any other way, it uses style P.
     */
    val subscribeStyle: String by lazy {
        intent.extras?.getString("a_x_subscribeStyle")
            ?: SubscribeStyle.P.key()
    }

    private val resourceId: String by lazy {
        intent.extras?.getString("enter_resource_id") ?: ""
    }

    val openTime: Long = System.currentTimeMillis()

    override fun onBackPressed() {
        // super.onBackPressed finishes the page without setResult, so the caller gets
        // RESULT_CANCELED with no data.
        super.onBackPressed()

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

    }

    override fun onClick(v: View?) {
        // Only firstText has this activity as its click listener, so this branch is the close
        // control.
        if (v === binding.firstText) {
            val returnIntent = Intent()
            returnIntent.putExtra("b_is_pay_success", false)
            // 2049 matches the request code used by start(), and false marks a close without a
            // purchase. finish() only schedules teardown, so the tracking calls below still run.
            setResult(2049, returnIntent)
            finish()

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
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AppContext.beforeCreate(this)
        super.onCreate(savedInstanceState)
        AppContext.afterCreate(this)

        viewModel.subscribeStyle = subscribeStyle

        EncryptedBitmapLoader.loadEncryptedBitmap("p_top_bn_new.model")?.let {
            binding.imageView.setImageBitmap(it)
        }
        // A black rectangle with 10 dp corners is drawn behind linearLayout.
        binding.linearLayout.background = GradientDrawable()
            .apply {
                setShape(GradientDrawable.RECTANGLE)
                // Converts dp to whole pixels by rounding. At density 2.75, 10 * 2.75 + 0.5 =
                // 28.0, which truncates to 28.
                setCornerRadius((10 * AppContext.getAppContext().resources.displayMetrics.density + 0.5f).toInt().toFloat())
                setColor(Color.parseColor("#000000"))
            }
        binding.frameLayout.background = GradientDrawable()
            .apply {
                setShape(GradientDrawable.RECTANGLE)
                // Same rounding for 25 dp: at density 2.75, 68.75 + 0.5 = 69.25, which truncates
                // to 69 pixels.
                setCornerRadius((25 * AppContext.getAppContext().resources.displayMetrics.density + 0.5f).toInt().toFloat())
                // A two-stop gradient that runs left to right once the orientation below is set.
                setColors(
                    intArrayOf(
                        Color.parseColor("#FFEAB9"),
                        Color.parseColor("#F2B877"),
                    )
                )
                orientation = GradientDrawable.Orientation.LEFT_RIGHT
            }
        // frameLayout acts as the buy button: it gets the purchase listener here, and
        // RPViewStateHandler turns it on or off.
        binding.frameLayout.setOnClickListener(RPButtonClickListener(this))
        binding.firstText.setOnClickListener(this)

        // Uses the same RCViewModel as RCActivity, so the entrance, the product list and the
        // purchase result are handled the same way.
        viewModel.setEntrance(enterType, resourceId)

        viewModel.products.observe(this, RPViewStateHandler(this))

        viewModel.purchaseResult.observe(this, RPViewEventHandler(this))

        Objects.requireNonNull(TrackManager.getInstance())
        val showEvent = EventReporter(AnalyticsEvent.ShowSubScribePage)
        showEvent.value = subscribeStyle
        showEvent.entrance = enterType.getValue()
        showEvent.send()

    }

}

class RPButtonClickListener(private val activity: RPActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Starts the purchase; only RPViewEventHandler handles its outcome.
        activity.viewModel.buy(activity)
    }
}

/**
 * The buy button is usable only while the store has returned the offered product.
 */
class RPViewStateHandler(private val activity: RPActivity) : Observer<List<AppSubscribeProduct>?> {
    override fun onChanged(value: List<AppSubscribeProduct>?) {
        // A null or empty list disables the frame; any non-empty list enables it.
        activity.binding.frameLayout.isEnabled = !value.isNullOrEmpty()
    }
}

/**
 * A paid purchase closes the page with result 2049 and b_is_pay_success true; a failed one only
 * tells the user.
 */
class RPViewEventHandler(private val activity: RPActivity) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        if (value) {
            val returnIntent = Intent()
            returnIntent.putExtra("b_is_pay_success", true)
            activity.setResult(2049, returnIntent)
            activity.finish()
        } else {
            Toast.makeText(activity, R.string.sub_pay_fail_toast, Toast.LENGTH_SHORT).show()
        }
    }
}
