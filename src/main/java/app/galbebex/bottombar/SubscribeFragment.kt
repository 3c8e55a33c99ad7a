/*
 * Hosts the subscription page inside SubscribeActivity. On view creation it fills the top banner,
 * starts the product query, observes the product list and purchase results, and wires the close
 * button, the two text links and the subscribe button. selectedProduct and selectedType are
 * written by the option listener and read by the subscribe button and showPriceText. close()
 * serves both the close button and back press: it tracks the close, finishes the activity and, for
 * users who are neither subscribed nor VIP, queues an interstitial ad. pageKey ties every tracking
 * and purchase call to the entry type.
 */
package app.galbebex.bottombar

import android.app.Application
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.UnderlineSpan
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.widget.ClickCallbackFunction
import app.ui.widget.DotIndicator
import app.ui.widget.VisibilityAnimationListener
import app.ui.callback.BackPressHandler
import app.subscribe.model.EditType
import app.subscribe.model.SubscribeScene
import app.subscribe.ProductKind.ProductId
import app.cache.model.EffectListBuilder
import app.banner.PhotoBannerHolder
import app.banner.VipManager
import app.subscribe.track.PurchaseTracker
import app.purchase.vm.BillingViewModel
import app.purchase.vm.HomeViewModel
import app.purchase.vm.ProductsFilterListener
import app.billing.product.AppSubscribeProduct
import app.subscribe.billing.SubscribeManager
import app.cache.db.task.RecordStore
import app.cache.db.task.SubscribeStatus
import app.util.LogUtils
import app.common.AppContext
import ad.core.AdCallManager
import ad.model.AdEntrance
import ad.model.AdRequest
import ad.fusing.bridge.ContextAdListener
import ad.fusing.bridge.AdShowListener
import com.tortalia.cartoon.editor.R
import com.tortalia.cartoon.editor.databinding.FragmentSubscribeBinding
import com.tortalia.cartoon.editor.settings.AgreementActivity
import com.tortalia.cartoon.editor.settings.PolicyActivity
import com.tortalia.cartoon.editor.subscribe.SubscribeActivity
import editor.base.BaseBindingModelFragment
import java.text.NumberFormat
import java.util.Locale

class SubscribeFragment : BaseBindingModelFragment<FragmentSubscribeBinding, HomeViewModel>(), View.OnClickListener,
        BackPressHandler {
    /**
     * Set in onViewCreated: false only for the FirstStart and NormalStart entry types, true for
     * every other type.
     */
    var isReturning = true
    /**
     * Stays null until an option is chosen, and the purchase paths skip their call while it is
     * null.
     */
    var selectedProduct: AppSubscribeProduct? = null
    /**
     * Copied from the price formatter's selectPosition on each selection, and 0 before any
     * selection.
     */
    var selectedType = 0
    var showBanner = true
    /**
     * Returns true, so the back press is consumed here and goes through close() with its tracking
     * and exit ad.
     */
    override fun onBackPressed(): Boolean {
        close()
        return true
    }

    /**
     * Matches the clicked view by identity against three views; clicks from any other view are
     * ignored.
     */
    public override fun onClick(v: View) {
        if (v == binding.topView.closeButton) {
            close()
        } else if (v == binding.titleText) {
            PolicyActivity.start(context!!)
        } else if (v == binding.descriptionText) {
            AgreementActivity.start(context!!)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val start = System.currentTimeMillis()
        // The entry type has to be stored on the view model first, because the next line derives
        // isReturning from it.
        viewModel.icon = SubscribeActivity.entryType
        isReturning = viewModel.icon != EditType.FirstStart && viewModel.icon != EditType.NormalStart
        val effeBuiList = EffectListBuilder().buildEffectList()
        // An empty effect list leaves the banner unconfigured and without auto-scroll.
        if (effeBuiList.size > 0) {
            binding.topView.bannerView.setData(
                    effeBuiList,
                    PhotoBannerHolder()
            )
            binding.topView.bannerView.setNoScroll(false)
            binding.topView.bannerView.setIndicator(DotIndicator(effeBuiList.size))
            binding.topView.bannerView.setInsetPages(false, 0)
            val bannerView = binding.topView.bannerView
            // Drops every pending callback and message on the banner's handler, then posts the
            // auto-scroll runnable once if looping is on. Scrolling therefore restarts after one
            // full interval.
            bannerView.handler.removeCallbacksAndMessages(null)
            if (bannerView.loop) {
                bannerView.handler.postDelayed(
                        bannerView.autoScrollRunnable,
                        bannerView.intervalMillis
                )
            }
        }
        // The query listener wraps the view model. The products LiveData is observed with the view
        // lifecycle, so list updates stop when the view is destroyed.
        SubscribeManager.querySubscriptions(viewModel.periodNames, ProductsFilterListener(viewModel))
        viewModel.products.observe(viewLifecycleOwner, SubscribeListObserver(this))
        run {
            val closeButton = binding.topView.closeButton
            closeButton.visibility = View.VISIBLE
            val layoutParams = closeButton.layoutParams as ConstraintLayout.LayoutParams
            // Moves the close button below the status bar by adding its height to the existing top
            // margin.
            layoutParams.topMargin += AppContext.statusBarHeight(context)
            closeButton.layoutParams = layoutParams
            binding.topView.closeButton.setOnClickListener(this)
            binding.topView.headerText.text = getString(R.string.subscribe_header)
            binding.footerText.text = getString(R.string.subscribe_footer)
            val descriptionText =
                    SpannableString(AppContext.application().getString(R.string.subscribe_description))
            // The underline covers the whole string, from index 0 to its length.
            descriptionText.setSpan(UnderlineSpan(), 0, descriptionText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            binding.descriptionText.text = descriptionText
            binding.descriptionText.setOnClickListener(this)
            val titleText =
                    SpannableString(
                            AppContext.application().getString(R.string.subscribe_agreement)
                    )
            titleText.setSpan(UnderlineSpan(), 0, titleText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            binding.titleText.text = titleText
            binding.titleText.setOnClickListener(this)
            val button = binding.subscribeButton
            val enterString = getString(R.string.sub_btn_continue)
            // Does nothing until an option is chosen, and it needs the fragment attached to an
            // activity when clicked.
            val clicklistener: () -> Unit = {
                if (selectedProduct != null) {
                    viewModel.queryAndPurchase(activity!!, selectedProduct!!, "HG", pageKey)
                }
            }
            val check = binding.agreeCheckBox
            button.label?.text = enterString
            // container, label and icon are nullable, so each setup step is skipped when that view
            // is absent.
            button.container?.let { AppContext.setSingleClick(it, ClickCallbackFunction(clicklistener)) }
            // Sweeps the icon sideways from 0.3 of the parent's width left of its position to one
            // full parent width right. Each pass takes 3 seconds and repeats forever, restarting
            // from the left.
            button.icon?.let { lightView ->
                val anim: Animation = TranslateAnimation(
                        Animation.RELATIVE_TO_PARENT,
                        -0.3f,
                        Animation.RELATIVE_TO_PARENT,
                        1.0f,
                        Animation.RELATIVE_TO_PARENT,
                        0f,
                        Animation.RELATIVE_TO_PARENT,
                        0f
                )
                anim.duration = 3000L
                anim.repeatCount = Animation.INFINITE
                anim.repeatMode = Animation.RESTART
                anim.setAnimationListener(VisibilityAnimationListener(lightView))
                lightView.startAnimation(anim)
            }
            viewModel.purchaseResult.observe(
                    viewLifecycleOwner,
                    PurchaseResultObserver2(this)
            )
            check.setOnCheckedChangeListener(AutoRenewCheckedListener(this))
            binding.contentLayout.setOnClickListener(AgreementToggleClickListener(this))
            // Content visibility comes from the view model, not from the layout.
            binding.contentLayout.visibility = viewModel.getContentVisibility()
        }
        run {
            val banner = binding.topView.bannerFrame
            var `in`: Boolean = false
            // The loop stops at the first period name equal to the YearNoTryLow or MonthNoTryLow
            // id. With no match the banner frame is INVISIBLE, so it still takes up its space in
            // the layout.
            for (periodName in viewModel.periodNames) {
                if (periodName == ProductId.YearNoTryLow.value || periodName == ProductId.MonthNoTryLow.value) {
                    `in` = true
                }
                if (`in`) {
                    break
                }
            }
            banner.visibility = if (`in`) View.VISIBLE else View.INVISIBLE
        }
        // Uses the same pageKey as the purchase and close events, so all events of one visit share
        // a key.
        PurchaseTracker.trackPageShow("HG", pageKey)
    }

    /**
     * The cast requires the host activity to be SubscribeActivity. Tracking and finish run first,
     * then the VIP state refresh and the close count.
     */
    fun close() {
        PurchaseTracker.trackPageClose("HG", pageKey, "page")
        (activity as SubscribeActivity).finish()
        VipManager.refreshVipState()
        RecordStore.recordCount(SubscribeStatus.SUBSCRIBE_CLOSE.getValue())
        val application: Application = AppContext.application()
        val adEntrance = AdEntrance.CloseSubscribeActivityInteraction
        // The ad request carries an empty map and throws if the entrance has no virtualId.
        if (!VipManager.isInSubscribe() && !VipManager.isVip()) {
            LogUtils.logChunked("AdManager", "开始请求插屏广告")
            val map = LinkedHashMap<String, Any>()
            val moduleId = adEntrance.code
            val adId = adEntrance.virtualId ?: throw Exception("广告请求必须有模块id")
            val request = AdRequest(null, moduleId, adId, map, null)
            val adCall = AdCallManager.obtainCall(request)
            // The callback gets the application context, which outlives the activity that has just
            // been told to finish.
            adCall.setCallback(ContextAdListener(application))
            adCall.setBehaviorCallback(AdShowListener(adEntrance))
            AdCallManager.enqueue(adCall)
        }
    }

    /**
     * Computed on every read: the current entry type's value, then "_", then the Hg scene value.
     */
    val pageKey: String
        get() = SubscribeActivity.entryType.getValue() + "_" + SubscribeScene.Hg.getValue()

    /**
     * Fills the footer template with the symbol and amount joined together, plus the lowercased
     * period name. A missing or zero amount shows "--". For example, "$" with 4.99f formats
     * through NumberFormat in an English locale as "$4.99".
     */
    fun showPriceText(product: AppSubscribeProduct) {
        val phase = product.price
        val currency = phase?.currencySymbol
        val amount = phase?.priceValue
        var priceValue: String? = "--"
        if (amount != null && amount != 0.toFloat()) {
            priceValue = NumberFormat.getInstance().format(amount.toDouble()).toString()
        }
        val periodName = BillingViewModel.getPeriodName(product)
        val result: String? = "$currency$priceValue"
        binding.footerText.text = getString(
                R.string.subscribe_footer, result, periodName.lowercase(Locale.getDefault())
        )
        // Aligns the footer to the start edge whenever price text is shown.
        binding.footerText.gravity = Gravity.START
    }
}
