/*
 * Runs a full-screen subscription page: a screen-sized banner of effects, the first product's
 * price texts, underlined policy and agreement links, and a close button that may appear only
 * after a delay. onViewCreated starts a subscription query whose results reach ProductListObserver
 * through the view model's products LiveData, and purchase outcomes reach PurchaseResultObserver
 * through purchaseResult; both hold this fragment and write its binding and selectedProduct.
 * closePage finishes the host activity and, unless skipAd is set or the user is subscribed, queues
 * an interstitial ad.
 */
package app.galbebex.bottombar

import android.app.Dialog
import android.content.Context
import android.graphics.Point
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.UnderlineSpan
import android.view.View
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import ad.fusing.bridge.AdShowListener
import ad.fusing.bridge.ContextAdListener
import app.ad.config.AdConfigManager
import app.banner.VideoBannerHolder
import app.banner.VipManager
import app.cache.db.task.RecordStore
import app.cache.db.task.SubscribeStatus
import app.cache.model.EffectListBuilder
import app.subscribe.model.TemplateResource
import app.billing.product.AppSubscribeProduct
import app.common.AppContext
import app.purchase.vm.ProductsLoadListener
import app.purchase.vm.WeekTrialViewModel
import app.subscribe.billing.SubscribeManager
import app.subscribe.model.SubscribeScene
import app.subscribe.track.PurchaseTracker
import app.ui.callback.BackPressHandler
import app.ui.common.LoadingDialog
import app.ui.widget.ResourceDotIndicator
import app.util.thread.DebugUtils
import app.util.LogUtils
import com.tortalia.cartoon.editor.R
import editor.base.BaseBindingModelFragment
import com.tortalia.cartoon.editor.databinding.PageTwelveBinding
import com.tortalia.cartoon.editor.settings.AgreementActivity
import com.tortalia.cartoon.editor.settings.PolicyActivity
import com.tortalia.cartoon.editor.subscribe.SubscribeActivity
import com.tortalia.cartoon.editor.util.bannerview.SubBannerView
import ad.core.AdCallManager
import ad.model.AdEntrance
import ad.model.AdRequest
import java.util.LinkedHashMap

class EditFlags : BaseBindingModelFragment<PageTwelveBinding, WeekTrialViewModel>(), View.OnClickListener, BackPressHandler {

    companion object {
        /**
         * When true, closePage skips the interstitial request entirely; it is shared by every
         * instance through the companion.
         */
        @JvmField var skipAd = false;

        /**
         * Set while a painting, aging or filter choice is to be kept when its panel reports
         * back; each panel clears its own.
         */
        var pendingArt = false
        var ageEditing = false
        var pendingApply = false
    }

    /**
     * Back is always consumed, so it does nothing until showContent has made the close image
     * visible; after that it behaves like tapping close.
     */
    override fun onBackPressed(): Boolean {
        if(binding.firstImage.visibility == View.VISIBLE){
            closePage();
        }
        return true;
    }

    override fun onClick(view: View) {
        if(view == binding.firstImage){
            closePage()
        }else if (view == binding.firstText) {
            PolicyActivity.start(context!!)
        } else if (view == binding.secondText) {
            AgreementActivity.start(context!!)
        }
    }

    var autoRenew : Boolean = false

    /**
     * Set by ProductListObserver to the first product of each delivered list; null until the first
     * non-empty list arrives.
     */
    var  selectedProduct: AppSubscribeProduct? = null;

    /**
     * Built on first access via requireContext, so that first access must happen while the
     * fragment is attached; FLAG_NOT_TOUCH_MODAL lets touches outside the dialog reach the windows
     * behind it.
     */
    val loadingDialog: Dialog by lazy {
        val dialog =  LoadingDialog(requireContext()) as Dialog
        dialog.window?.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)
        dialog
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        System.currentTimeMillis();
        // The banner's width and height are taken from the default display size, so it fills the
        // full screen regardless of the XML layout.
        val bannerView = view.findViewById<SubBannerView<TemplateResource?>>(R.id.subBannerView)
        //banner宽高设为屏幕尺寸
        val layoutParams = bannerView.layoutParams as ConstraintLayout.LayoutParams
        val wm = AppContext.getApplication().getSystemService(Context.WINDOW_SERVICE) as WindowManager
        var p = Point()
        wm.getDefaultDisplay().getSize(p)
        layoutParams.width = p.x
        val wm1 = AppContext.getApplication().getSystemService(Context.WINDOW_SERVICE) as WindowManager
        var p1 = Point()
        wm1.getDefaultDisplay().getSize(p1)
        layoutParams.height = p1.y
        bannerView.layoutParams = layoutParams


        val builder = EffectListBuilder()
        builder.cartoonMode = true
        val list = builder.buildEffectList()
        // With a null or empty effect list the banner is left without data or indicator; otherwise
        // the indicator gets one dot per effect and is attached to secondFrameLayout.
        if(list != null && list.size > 0){
            val holder = VideoBannerHolder(true)
            bannerView.setData(list, holder)
            bannerView.setNoScroll(false)
            //设置indicator
            val indicator = ResourceDotIndicator(list.size)
            val parentLayer = binding.secondFrameLayout
            bannerView.setIndicator(indicator)
            indicator.attachTo(parentLayer)
            bannerView.setInsetPages(false, 0)
        }

        //加载订阅价格
        val trialViewModel = viewModel
        // The listener writes the query result into the view model, which then reaches
        // ProductListObserver through products.
        SubscribeManager.querySubscriptions(trialViewModel.weekTryNames, ProductsLoadListener(trialViewModel))
        //首次调用观察数据
        trialViewModel.products.observe(viewLifecycleOwner, ProductListObserver(this))

        val firstConfig = AdConfigManager.firstHgConfig
        // With stopBackEnabled the close button appears after closeBtnShowTimer seconds, e.g. 3
        // becomes a 3000 ms delay; otherwise it is shown at once.
        if(firstConfig.stopBackEnabled){
            DebugUtils.executeDelayed(firstConfig.closeBtnShowTimer * 1000L){
                showContent();
            }
        }else{
            showContent();
        }

        binding.firstImage.setOnClickListener(this);
        binding.sixthText.text = getString(R.string.page12_sub_notes);
        //价格文字
        binding.thirdText.text = getString(R.string.trial_first_text6);
        val spanString = SpannableString(AppContext.getApplication().getString(R.string.subscribe_second_title2))
        spanString.setSpan(UnderlineSpan(), 0, spanString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.secondText.setText(spanString)
        binding.secondText.setOnClickListener(this)
        val spanString2 = SpannableString(AppContext.getApplication().getString(R.string.subscription_privacy_policy))
        spanString2.setSpan(UnderlineSpan(), 0, spanString2.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.firstText.setText(spanString2)
        binding.firstText.setOnClickListener(this)
        // The whole root layout starts a purchase, while firstFrameLayout has its own unlock
        // handler; both listeners receive this fragment.
        binding.rootLayout.setOnClickListener(PurchaseClickListener(this));
        binding.firstFrameLayout.setOnClickListener(UnlockClickListener(this));

        trialViewModel.purchaseResult.observe(viewLifecycleOwner, PurchaseResultObserver(this))
        PurchaseTracker.trackPageShow("HG", trackingKey)
    }

    /**
     * Recomputed on each read as the entry type's value, an underscore, then the Hg scene value.
     */
    val trackingKey: String
        get() {
            val sb = StringBuilder()
            sb.append(SubscribeActivity.entryType.getValue())
            sb.append("_").append(SubscribeScene.Hg.getValue());
            return sb.toString()
        }

    /**
     * Order matters: the close is tracked and the activity finished before the ad is queued, and
     * the ad listener uses the application context rather than the finishing activity.
     */
    fun closePage() {
        PurchaseTracker.trackPageClose("HG", trackingKey, "page")
        (activity as SubscribeActivity).finish();
        VipManager.refreshSubscribeState()
        RecordStore.recordCount(SubscribeStatus.SUBSCRIBE_CLOSE.getValue())
        if(!skipAd){
            val manager= AdCallManager
            val contextAdListener=ContextAdListener(AppContext.getApplication())
            var entrance = AdEntrance.CloseSubscribeActivityInteraction
            //刚订阅过，或者已经订阅，返回都直接走，不去加载广告
            if (!VipManager.isInSubscribe() && !VipManager.isSubscribeEnabled()){
                LogUtils.i("AdManager", "开始请求插屏广告")
                val paramsMap: Map<String, Any> = LinkedHashMap<String, Any>()
                val adRequest = AdRequest(
                    null,
                    entrance.code,
                    entrance.virtualId ?: throw Exception("广告请求必须有模块id"),
                    paramsMap,
                    null
                )
                val adCall = manager.obtainCall(adRequest)
                // Both callbacks are set before enqueue so the call never runs without them.
                adCall.setCallback(contextAdListener)
                adCall.setBehaviorCallback(AdShowListener(entrance))
                manager.enqueue(adCall)
            }
        }
    }

    /**
     * Skips the work when the fragment is detached, which can happen when this runs from the
     * delayed callback.
     */
    fun showContent(){
        val activity = context
        if(activity != null){
            binding.firstImage.visibility = View.VISIBLE
            val lp = binding.firstImage.layoutParams as ConstraintLayout.LayoutParams
            // Adds the status bar height on top of the current margin, so the button sits below
            // the status bar; each call adds it again.
            lp.topMargin = lp.topMargin + AppContext.getStatusBarHeight(activity)
            binding.firstImage.layoutParams = lp
        }
    }
}
