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
import com.app.kit.util.AppUtils
import com.tortalia.cartoon.editor.R
import com.tortalia.cartoon.editor.base.BaseBindingModelActivity
import com.tortalia.cartoon.editor.databinding.ActivityRxBinding
import com.tortalia.cartoon.editor.entrance.Entrance
import com.tortalia.cartoon.editor.statistic.event.StatisticEvent
import com.tortalia.cartoon.editor.subscribe.config.SubscribeStyle
import com.tortalia.cartoon.editor.subscribe.resource.ModelBitmapLoader
import com.tortalia.cartoon.editor.subscribe.ui.viewmodel.SubscribeViewModel
import com.sdk.analytics.event.Analytics
import com.sdk.analytics.event.AnalyticsEventType
import com.sdk.page.core.model.PageInfo

class RXActivity : BaseBindingModelActivity<ActivityRxBinding, SubscribeViewModel>(), View.OnClickListener {

    companion object {
        const val DEFAULT_VALUE: Int = 0

        @JvmStatic
        fun start(context: Activity, subscribeStyle: SubscribeStyle, enterType: Entrance.EnterType, resourceID: String) {
            val intent = Intent(context, RXActivity::class.java)
            intent.putExtra("enter_type", enterType)
            intent.putExtra("enter_resource_id", resourceID)
            intent.putExtra("a_x_subscribeStyle", subscribeStyle.key())
            // 1281 is also the result code passed to setResult, so the caller checks the same
            // number for both. The extra keys here must match the ones the lazy readers below use.
            context.startActivityForResult(intent, 1281)
        }
    }

    val createdTimeMillis = System.currentTimeMillis()

    private val enterTypeLazy = lazy {
        // A missing extra, or one of another type, falls back to Retention.
        intent.extras?.getSerializable("enter_type").let {
            if (it is Entrance.EnterType) it else null
        } ?: Entrance.EnterType.Retention
    }

    val enterType: Entrance.EnterType by enterTypeLazy

    private val resourceIdLazy = lazy {
        intent.extras?.getString("enter_resource_id") ?: ""
    }

    private val subscribeStyleLazy = lazy {
        intent.extras?.getString("a_x_subscribeStyle") ?: SubscribeStyle.X.key()
    }

    val subscribeStyle: String by subscribeStyleLazy

    var pageInfo: PageInfo? = null

    override fun getLayoutId(): Int = R.layout.activity_rx

    override fun onBackPressed() {
        // Unlike the firstText close, this sets no result, so the caller gets RESULT_CANCELED with
        // no data.
        super.onBackPressed()
        AppUtils.uploadEvent(
            StatisticEvent(
                "c000_sub_second_close",
                getViewModel().currentSubscribeStyle(),
                enterType.key(),
                pageBeginTime = pageInfo?.beginTime
            )
        )
        val closeEvent = Analytics.getInstance().newEvent(AnalyticsEventType.SubScribePageClose)
        closeEvent.subscribeStyle = getViewModel().currentSubscribeStyle()
        closeEvent.appEnter = enterType.key()
        closeEvent.send()
    }

    override fun onClick(v: View?) {
        when (v) {
            getBinding().firstText -> {
                val intent = Intent()
                intent.putExtra("b_is_pay_success", false)
                setResult(1281, intent)
                // finish() only schedules the close, so the events below are still sent.
                finish()
                AppUtils.uploadEvent(
                    StatisticEvent(
                        "c000_sub_second_close",
                        getViewModel().currentSubscribeStyle(),
                        enterType.key(),
                        pageBeginTime = pageInfo?.beginTime
                    )
                )
                val closeEvent = Analytics.getInstance().newEvent(AnalyticsEventType.SubScribePageClose)
                closeEvent.subscribeStyle = getViewModel().currentSubscribeStyle()
                closeEvent.appEnter = enterType.key()
                closeEvent.send()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window setup is split around super.onCreate, so keep this order.
        AppUtils.setupWindowBeforeCreate(this)
        super.onCreate(savedInstanceState)
        AppUtils.setupWindowAfterCreate(this)
        // The style is set before page data is loaded, so the load sees it.
        getViewModel().setSubscribeStyle(subscribeStyle)

        //广告图
        val topImgBitmap = ModelBitmapLoader.load("cancel_top_banner_new.model")
        topImgBitmap?.let {
            getBinding().imageView.setImageBitmap(it)
        }

        // black rectangle with a 10dp corner radius
        val background = GradientDrawable()
        background.shape = GradientDrawable.RECTANGLE
        // Converts 10dp to pixels, rounded to the nearest whole pixel. For example, at density
        // 2.75 this gives 27.5 + 0.5 = 28, so the radius is 28f.
        background.cornerRadius =
            (10 * AppUtils.getAppContext().resources.displayMetrics.density + 0.5f).toInt().toFloat()
        background.setColor(Color.parseColor("#000000"))
        getBinding().linearLayout.background = background

        getBinding().arrowButton.rightArrowIv?.let {
            it.setImageResource(R.mipmap.ic_arrow_white)
        }
        getBinding().arrowButton.setupUI(getString(R.string.retain_btn_try_now),
            TryNowClickAction(this))

        val spannable = SpannableString(AppUtils.getAppContext().getString(R.string.rx_txt1))
        spannable.setSpan(UnderlineSpan(), 0, spannable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        getBinding().firstText.text = spannable
        getBinding().firstText.setOnClickListener(this)

        val text = getString(R.string.rx_txt2)
        val spannableString = SpannableStringBuilder(text)
        // The rx_txt2 string must contain "95%" in every locale; if it is missing, indexOf returns
        // -1 and setSpan throws. The span length of 3 is the length of "95%".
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

        getViewModel().loadPageData(enterType, resourceIdLazy.value)
        getViewModel().pageData.observe(this, PageDataObserver(PageDataHandler(this)))
        getViewModel().payState.observe(this, PayStateObserver(PayStateHandler(this)))

        val showEvent = Analytics.getInstance().newEvent(AnalyticsEventType.ShowSubScribePage)
        showEvent.subscribeStyle = subscribeStyle
        showEvent.appEnter = enterType.key()
        showEvent.send()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Listeners are removed before cancel because cancel() notifies listeners with
        // onAnimationCancel and onAnimationEnd, which would otherwise call back into this
        // destroyed activity.
        getBinding().arrowButton?.let {
            it.currentAnimator?.removeAllUpdateListeners()
            it.currentAnimator?.removeAllListeners()
            it.currentAnimator?.cancel()
        }
    }

}
