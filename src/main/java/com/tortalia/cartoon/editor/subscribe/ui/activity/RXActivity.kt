/*
 * A subscription offer screen that is started for a result and answers with result code 1281.
 * start puts the entry type, resource id and style key into the intent, and lazy properties read
 * them back with defaults. onCreate sets up the banner, background, button and styled texts, hands
 * the style and entrance to the view model, and then observes its product list and purchase result
 * through the handler classes below. A tap on the button goes through TryNowClickAction to the
 * view model's buy. Leaving by back or by the underlined text sends the same two close events.
 */
package com.tortalia.cartoon.editor.subscribe.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.TextAppearanceSpan
import android.text.style.UnderlineSpan
import android.view.View
import app.common.AppContext
import com.tortalia.cartoon.editor.R
import com.tortalia.cartoon.editor.base.BaseBindingModelActivity
import com.tortalia.cartoon.editor.databinding.ActivityRxBinding
import app.subscribe.model.EditType
import com.tortalia.cartoon.editor.track.event.TrackEvent
import com.tortalia.cartoon.editor.subscribe.style.SubscribeStyle
import app.cache.model.EncryptedBitmapLoader
import com.tortalia.cartoon.editor.subscribe.ui.viewmodel.RCViewModel
import app.analytics.TrackManager
import app.analytics.AnalyticsEvent
import com.sdk.page.core.model.PageInfo
import androidx.lifecycle.Observer
import app.billing.product.AppSubscribeProduct
import android.widget.Toast

class RXActivity : BaseBindingModelActivity<ActivityRxBinding, RCViewModel>(), View.OnClickListener {

    companion object {
        const val DEFAULT_VALUE: Int = 0

        @JvmStatic
        fun start(context: Activity, subscribeStyle: SubscribeStyle, enterType: EditType, resourceID: String) {
            val intent = Intent(context, RXActivity::class.java)
            intent.putExtra("enter_type", enterType)
            intent.putExtra("enter_resource_id", resourceID)
            intent.putExtra("a_x_subscribeStyle", subscribeStyle.key())
            context.startActivityForResult(intent, 1281)
        }
    }

    val createdTimeMillis = System.currentTimeMillis()

    private val enterTypeLazy = lazy {
        // If the extra is missing or is not an EditType, the value falls back to Retention, so
        // enterType is never null.
        intent.extras?.getSerializable("enter_type").let {
            if (it is EditType) it else null
        } ?: EditType.Retention
    }

    val enterType: EditType by enterTypeLazy

    private val resourceIdLazy = lazy {
        // A missing id becomes an empty string before it is passed to setEntrance.
        intent.extras?.getString("enter_resource_id") ?: ""
    }

    private val subscribeStyleLazy = lazy {
        // Without an extra, the page uses the key of SubscribeStyle.X.
        intent.extras?.getString("a_x_subscribeStyle") ?: SubscribeStyle.X.key()
    }

    val subscribeStyle: String by subscribeStyleLazy

    var pageInfo: PageInfo? = null

    override fun getLayoutResId(): Int? = R.layout.activity_rx

    /**
     * The close events are sent after super.onBackPressed, which has already started finishing the
     * activity.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        TrackEvent(
            "c000_sub_second_close",
            page = getViewModel().currentStyle(),
            from = enterType.getValue(),
            pageBeginTime = pageInfo?.beginTime
        ).send()
        val closeEvent = TrackManager.getInstance().newEvent(AnalyticsEvent.SubScribePageClose)
        closeEvent.value = getViewModel().currentStyle()
        closeEvent.entrance = enterType.getValue()
        closeEvent.send()
    }

    override fun onClick(v: View?) {
        when (v) {
            getBinding().firstText -> {
                val intent = Intent()
                // The caller receives b_is_pay_success false on the same 1281 result code that
                // PayStateHandler uses for a successful purchase.
                intent.putExtra("b_is_pay_success", false)
                setResult(1281, intent)
                finish()
                TrackEvent(
                    "c000_sub_second_close",
                    page = getViewModel().currentStyle(),
                    from = enterType.getValue(),
                    pageBeginTime = pageInfo?.beginTime
                ).send()
                val closeEvent = TrackManager.getInstance().newEvent(AnalyticsEvent.SubScribePageClose)
                closeEvent.value = getViewModel().currentStyle()
                closeEvent.entrance = enterType.getValue()
                closeEvent.send()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AppContext.beforeCreate(this)
        super.onCreate(savedInstanceState)
        AppContext.afterCreate(this)
        // This must run before the observers are attached, because currentStyle() is used by the
        // close events.
        getViewModel().subscribeStyle = subscribeStyle

        //广告图
        val topImgBitmap = EncryptedBitmapLoader.loadEncryptedBitmap("cancel_top_banner_new.model")
        topImgBitmap?.let {
            getBinding().imageView.setImageBitmap(it)
        }

        // black rectangle with a 10dp corner radius
        val background = GradientDrawable()
        background.shape = GradientDrawable.RECTANGLE
        // Converts 10dp to pixels, rounding half up. With a density of 2.0 this gives
        // 10*2+0.5=20.5, which truncates to 20f; with a density of 1.5 it gives 15.5, which
        // truncates to 15f.
        background.cornerRadius =
            (10 * AppContext.getAppContext().resources.displayMetrics.density + 0.5f).toInt().toFloat()
        background.setColor(Color.parseColor("#000000"))
        getBinding().linearLayout.background = background

        getBinding().arrowButton.rightArrowIv?.let {
            it.setImageResource(R.mipmap.ic_arrow_white)
        }
        getBinding().arrowButton.setupUI(getString(R.string.retain_btn_try_now),
            TryNowClickAction(this))

        val spannable = SpannableString(AppContext.getAppContext().getString(R.string.rx_txt1))
        spannable.setSpan(UnderlineSpan(), 0, spannable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        getBinding().firstText.text = spannable
        getBinding().firstText.setOnClickListener(this)

        val text = getString(R.string.rx_txt2)
        val spannableString = SpannableStringBuilder(text)
        // The span covers the three characters of "95%" wherever they occur first in the localized
        // string.
        val start = text.indexOf("95%")
        spannableString.setSpan(
            TextAppearanceSpan(
                this,
                R.style.CartoonSubscribePlayPricePop
            ),
            start,
            start + 3,
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )
        getBinding().secondText.text = spannableString

        // The entrance must be set before products is observed, because the product list drives
        // whether the button is enabled.
        getViewModel().setEntrance(enterType, resourceIdLazy.value)
        getViewModel().products.observe(this, PageDataHandler(this))
        getViewModel().purchaseResult.observe(this, PayStateHandler(this))

        val showEvent = TrackManager.getInstance().newEvent(AnalyticsEvent.ShowSubScribePage)
        showEvent.value = subscribeStyle
        showEvent.entrance = enterType.getValue()
        showEvent.send()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Listeners are removed before cancel, so cancelling the animator does not fire their
        // cancel or end callbacks on a view that is being destroyed.
        getBinding().arrowButton?.let {
            it.currentAnimator?.removeAllUpdateListeners()
            it.currentAnimator?.removeAllListeners()
            it.currentAnimator?.cancel()
        }
    }

}

/**
 * Holds the activity only to forward the tap; the activity is passed to buy because the view
 * model's purchase flow takes it as its argument.
 */
class TryNowClickAction(private val activity: RXActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.viewModel.buy(activity)
    }
}

/**
 * The buy button is usable only while the store has returned the offered product.
 */
class PageDataHandler(private val activity: RXActivity) : Observer<List<AppSubscribeProduct>?> {
    override fun onChanged(value: List<AppSubscribeProduct>?) {
        // Both a null list and an empty list disable the button; any non-empty list enables it.
        activity.binding.arrowButton.isEnabled = !value.isNullOrEmpty()
    }
}

/**
 * A paid purchase closes the page with result 1281 and b_is_pay_success true; a failed one only
 * tells the user.
 */
class PayStateHandler(private val activity: RXActivity) : Observer<Boolean> {
    /**
     * The false branch leaves the page open, so the user can try the purchase again.
     */
    override fun onChanged(value: Boolean) {
        if (value) {
            val returnIntent = Intent()
            returnIntent.putExtra("b_is_pay_success", true)
            activity.setResult(1281, returnIntent)
            activity.finish()
        } else {
            Toast.makeText(activity, R.string.sub_pay_fail_toast, Toast.LENGTH_SHORT).show()
        }
    }
}
