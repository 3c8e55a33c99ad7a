/*
 * Drives a subscription paywall page hosted by SubscribeActivity. On view creation it reads the
 * plan and entry type from the activity and queries the subscription products. Depending on the
 * plan, it either shows a style-choice guide first or renders the plan straight away. The guide
 * reports back through onModeSelected, which picks a background, and onDismiss, which shows the
 * plan once a background is set. Closing goes through exitPage, which may first offer a one-time
 * retention dialog, and purchase results observed from the view model decide between finishing,
 * restoring the scene state or offering that dialog.
 */
package app.galbebex.bottombar

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import com.tortalia.cartoon.editor.R
import com.tortalia.cartoon.editor.databinding.GalbeBexBgTextBottomBinding
import com.tortalia.cartoon.editor.subscribe.SubscribeActivity
import com.tortalia.cartoon.editor.subscribe.ui.widget.pl.PlGuideView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import app.common.AppContext
import ad.core.AdCallManager
import ad.fusing.bridge.AdShowListener
import ad.fusing.bridge.ContextAdListener
import editor.base.BaseBindingModelFragment
import app.ui.callback.BackPressHandler
import app.create.style.StyleType
import app.ui.common.LoadingDialog
import app.subscribe.track.PurchaseTracker
import app.subscribe.track.SubscribeConfigLoader
import app.plan.config.SubscribePlan
import app.subscribe.model.EditType
import app.subscribe.model.SubscribeScene
import app.banner.VideoBannerHolder
import app.banner.VipManager
import app.editor.core.main.subscribe.ui.viewmodel.GalbeBexBgTextBottomViewModel
import app.purchase.vm.ProductsFilterListener
import app.ui.widget.ResourceDotIndicator
import app.ui.widget.listener.CancelSubscriptionDialog
import ad.model.AdEntrance
import ad.model.AdRequest
import app.Params
import app.analytics.AnalyticsEvent
import app.analytics.EventReporter
import app.analytics.TrackManager
import app.util.AppUtils
import app.util.LogUtils
import app.util.SpCache
import app.cache.db.task.RecordStore
import app.cache.db.task.SubscribeStatus
import app.util.thread.DebugUtils
import app.subscribe.billing.SubscribeManager
import app.billing.product.AppSubscribeProduct
import java.text.NumberFormat

/**
 * A simple [Fragment] subclass.
 *
 */
class GalbeBexBgTextBottomFragment :
    BaseBindingModelFragment<GalbeBexBgTextBottomBinding, GalbeBexBgTextBottomViewModel>(),
    BackPressHandler,
    PlGuideView.GuideListener {
    /**
     * Read in onViewCreated with a default of true, so a missing stored value counts as first use;
     * showPlan uses it to decide on the automatic purchase, then clears and persists it, so that
     * purchase runs at most once while the stored flag stays false.
     */
    var isFirstGeneral = false
    val firstGeneralKey = "sb_core_info_first_general_key"

    /**
     * Replaced on each products emission; until the query delivers, findProductById returns null,
     * so auto-purchase, default-product tracking and the retention dialog quietly do nothing.
     */
    var productList: List<AppSubscribeProduct>? = null

    /**
     * Copied from SubscribeActivity in onViewCreated; most flows below do nothing while it is
     * null.
     */
    var planInfo: SubscribePlan? = null
    var styleType: StyleType? = null

    /**
     * First half of the key built by getTrackKey.
     */
    var sourceType = EditType.HomeIcon

    // 关闭延迟的秒数
    var closeDelay = 3f

    /**
     * Scene that was active just before the retention dialog switched to GeneralPop; a failed
     * purchase from the dialog restores it.
     */
    var savedGeneralState: SubscribeScene? = null
    /**
     * Second half of the tracking key; it moves between GeneralNormal, GeneralAuto for the
     * automatic first purchase, and GeneralPop while the retention dialog is in play.
     */
    var generalState = SubscribeScene.GeneralNormal

    // 弹窗是否有弹
    var popShown = false

    // 加载对话框，窗口外的触摸事件不被拦截
    val loadingDialog: Dialog by lazy {
        val dialog: Dialog = LoadingDialog(requireContext())
        dialog.window?.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
        )
        dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.loadModelImages()

        // 获取是否是第一次使用
        val sb = SpCache.getInstance()
        // A value of true here means nothing was stored yet or the plan was never shown with this
        // preference.
        this.isFirstGeneral = sb.getBoolean2(this.firstGeneralKey, true)

        // 从 activity 中获取 plan
        this.sourceType = SubscribeActivity.entryType
        this.planInfo = SubscribeActivity.currentPlan

        // 查询商品信息
        SubscribeManager.querySubscriptions(
            viewModel.products(), ProductsFilterListener(this.viewModel)
        )

        // 观察商品信息
        this.viewModel.products.observe(viewLifecycleOwner) {
            // Each emission replaces the whole list rather than merging into it.
            this.productList = it
        }

        // 调整第二个关闭按钮上边距
        binding.secondImage.run {
            // Adds the status bar height to the layout's top margin so the close button sits below
            // the status bar, e.g. a 16px margin plus a 72px bar gives 88px.
            val top = (layoutParams as ConstraintLayout.LayoutParams).run {
                topMargin
            }
            (layoutParams as ConstraintLayout.LayoutParams).topMargin =
                top + AppContext.getStatusBarHeight(this@GalbeBexBgTextBottomFragment.context)
            // Assigning the params back goes through setLayoutParams, which requests a new layout
            // so the changed margin is applied.
            layoutParams = layoutParams
        }
        // This button is made visible by the countdown in showPlan or by a failed purchase.
        binding.secondImage.setOnClickListener {
            exitPage()
        }
        binding.secondLayout.setOnClickListener(SelectCurrentClickListener(this))

        // With no plan, neither the guide nor the plan content is shown.
        this.planInfo?.let {
            // 待展示的信息
            if (it.isPreTypeOneNoBg) {
                // The plan is deferred here: onDismiss calls showPlan after the guide has set a
                // background.
                binding.guideView.run {
                    setData(it.preType)
                    listener = this@GalbeBexBgTextBottomFragment
                    visibility = View.VISIBLE
                }
            } else {
                binding.guideView.visibility = View.INVISIBLE
                // 把引导页关闭了，直接展示
                showPlan(it)
            }
        }

        // 观察购买结果
        this.viewModel.purchaseResult.observe(viewLifecycleOwner) { bool ->
            if (bool) {
                // Set on success so the exitPage call below skips the retention dialog and
                // finishes the activity.
                this.popShown = true
                if (VipManager.isVipActive()) {
                    // The success flag is stored only when VipManager already reports an active
                    // VIP.
                    SpCache.getInstance().putBoolean2("sb_core_data_sb_success_key", true)
                }
                Toast.makeText(
                    context, getString(R.string.ui_subscribe_swing_success), Toast.LENGTH_SHORT
                ).show()
                this.exitPage()
            } else {
                isVisible

                // A failed automatic first purchase just falls back to GeneralNormal and
                // re-reports the default product, without touching the close button or the dialog.
                if (this.generalState == SubscribeScene.GeneralAuto) {
                    this.generalState = SubscribeScene.GeneralNormal
                    this.trackDefaultProduct()
                } else {
                    // A failure from inside the retention dialog restores the scene saved before
                    // it; if nothing was saved, the state stays GeneralPop.
                    if (this.generalState == SubscribeScene.GeneralPop) {
                        this.savedGeneralState?.let {
                            this.generalState = it
                        }
                    }
                    if (isVisible) {
                        // Reveals the close button immediately, even if the countdown has not
                        // finished; the dialog is offered only once and only when the plan has a
                        // popSub.
                        binding.secondImage.visibility = View.VISIBLE
                        if (!this.popShown && shouldShowRetainPage()) {
                            this.showPopPurchaseDialog()
                        }
                    }
                }

                // The failure toast is shown on every non-success path.
                Toast.makeText(
                    context, getString(R.string.ui_subscribe_fail), Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    // 显示可以显示的信息
    fun showPlan(plan: SubscribePlan) {
        // For example, with generalFirst true and closeDelayTime 5, the button appears after 5
        // seconds; later calls on the same plan use closeDelayTime2.
        val closeDelay = if (plan.generalFirst) {
            // 第一次关闭的间隔
            plan.closeDelayTime
        } else {
            // 后续每一次关闭时的间隔
            plan.closeDelayTime2
        }
        if (LogUtils.enabled) {
            LogUtils.logChunked(
                "PlanCfg", "通用关闭延迟, delay:${closeDelay}, isGeneralFirstClose:${plan.generalFirst}"
            )
        }

        // 针对当前方案，已经展示过一次
        plan.generalFirst = false
        // generalFirst is flipped and persisted right after the delay is chosen, so the next
        // display takes the closeDelayTime2 branch.
        SpCache.getInstance().putBoolean2("sb_cfg_info_core_param_general_first", plan.generalFirst)
        this.closeDelay = closeDelay.toFloat()

        // The close button is revealed half-transparent.
        binding.secondImage.alpha = 0.6f

        // 赋值描述信息
        binding.descriptionView.setDescription(plan.pageText)
        binding.firstText.text = plan.buttonText

        // Types 1 and 2 show a static background with the banner hidden, while 3 and 4 build the
        // banner; 4 also swaps the description for the price selector. Any other value leaves the
        // layout untouched.
        when (plan.resultType) {
            1 -> {
                this.loadPlanBackground(plan)
                binding.subscribeBanner.visibility = View.GONE
                binding.tipsView.visibility = View.VISIBLE
            }

            2 -> {
                this.loadPlanBackground(plan)
                binding.subscribeBanner.visibility = View.GONE
                binding.scoreView.visibility = View.VISIBLE
            }

            3 -> {
               binding.scoreView.visibility = View.VISIBLE
               binding.frameLayout.visibility = View.VISIBLE
               binding.secondText.visibility = View.VISIBLE
               this.setupSubscribeBanner()
           }

            4 -> {
                binding.descriptionView.visibility = View.INVISIBLE
                binding.priceSelectView.visibility = View.VISIBLE
                binding.priceSelectView.setFirstTitle(plan.pageText)
                binding.frameLayout.visibility = View.VISIBLE
                binding.secondText.visibility = View.VISIBLE

                binding.frameLayout.run {
                    (layoutParams as? ConstraintLayout.LayoutParams)
                }?.run {
                    // Pins the bottom of frameLayout to the top of the price selector so the
                    // banner sits above it.
                    bottomToTop = binding.priceSelectView.id
                }

                this.setupSubscribeBanner()
            }
        }

        // 判断是否需要通用按钮弹出
        if (this.isFirstGeneral && plan.firstAuto) {
            // 开启自动购买
            this.generalState = SubscribeScene.GeneralAuto
            // The purchase is posted to the main thread; if the pageSub product has not loaded
            // yet, nothing is bought, but the state still stays GeneralAuto.
            this.findProductById(plan.pageSub)?.let {
                DebugUtils.runOnMain {
                    this.purchaseProduct(it)
                }
            }
        } else {
            this.generalState = SubscribeScene.GeneralNormal
        }

        // 开始倒计时
        DebugUtils.postDelayed((this.closeDelay * 1000).toLong()) {
            binding.secondImage.visibility = View.VISIBLE
        }

        // 设置是否是第一次通用按钮弹窗
        this.isFirstGeneral = false
        SpCache.getInstance().putBoolean2(this.firstGeneralKey, isFirstGeneral)

        // 展示页面, 上报数据
        PurchaseTracker.trackPageShow(this.getStyleName(), this.getTrackKey())

        // 默认的按钮进行上报
        this.trackDefaultProduct()

        // 上报兴趣数据上报
        val key = if (plan.selectBg.isNotEmpty()) {
            plan.selectBg
        } else {
            ""
        }
        // Types 3 and 4 record a fixed tag, while other types record the selected background; an
        // empty result records nothing.
        val value = when (plan.resultType) {
            3, 4 -> {
                "shipin_zuhe"
            }

            else -> {
                key
            }
        }

        if (value.isNotEmpty()) {
            val trackManager = TrackManager.getInstance()
            val installVersion = AppUtils.readInstallInfo()["k_fv"] as String?
            // 当前版本高于首次安装版本时视为升级用户，不记录兴趣
            val isUpgradedUser = installVersion != null && Params.params.version > installVersion.toInt()
            // The interest is written only while TrackManager has none, both in memory and in the
            // "track_info" preferences.
            if (!isUpgradedUser && trackManager.interest.isEmpty()) {
                trackManager.interest = value
                AppContext.appContext.getSharedPreferences("track_info", Context.MODE_PRIVATE).edit()
                    .putString("st_sdk_data_interest", value).apply()
            }
        }
    }

    // 加载方案背景
    fun loadPlanBackground(plan: SubscribePlan) {
        // 加载背景图
        val backgroundUrl = if (plan.selectBg.isNotEmpty()) {
            // The selected background wins; otherwise the first resultBanners entry is used, and
            // with no banners the value falls back to an empty string.
            plan.selectBg
        } else {
            plan.resultBanners?.takeIf { it.size > 0 }?.get(0) ?: ""
        }
        if (backgroundUrl.startsWith("http://")) {
            Glide.with(this@GalbeBexBgTextBottomFragment).load(backgroundUrl).placeholder(R.drawable.bg_vip_default)
                .error(R.drawable.bg_vip_default).diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(binding.firstImage)
        } else {
            binding.firstImage.setImageBitmap(
                this.viewModel.getBackgroundBitmap(
                    backgroundUrl, R.drawable.bg_vip_default
                )
            )
        }
    }

    // 设置订阅按钮的列表信息
    fun setupSubscribeBanner() {
        binding.subscribeBanner.run {
            val plancs = this@GalbeBexBgTextBottomFragment.viewModel.getPlans()
            // With no plans the banner stays unconfigured; otherwise it loops endlessly with one
            // indicator dot per plan attached to frameLayout and starts at defaultIndex.
            if (plancs.size > 0) {
                setIsInfinity(true)
                setIsLoop(true)
                this.setData(
                    plancs, VideoBannerHolder(true)
                )
                setNoScroll(false)
                val planIndicator = ResourceDotIndicator(plancs.size)
                indicator = planIndicator
                planIndicator.attachTo(binding.frameLayout)
                setInsetPages(false, defaultIndex)
            }
        }
    }

    // 展示弹窗信息决定
    fun showPopPurchaseDialog() {
        // Returns quietly when the fragment is detached or, below, when the popSub product is not
        // loaded.
        val act = activity ?: return

        this.planInfo?.let { info ->
            val product = this.findProductById(info.popSub) ?: run {
                if (LogUtils.enabled) {
                    LogUtils.logChunked("PlanCfg", "找不到商品, id=${info.popSub}")
                }
                return
            }

            // 触发了弹窗
            this.savedGeneralState = this.generalState
            this.generalState = SubscribeScene.GeneralPop
            this.popShown = true

            // 上报相关的数据
            val sb = PurchaseTracker
            sb.trackPageShow(this.getStyleName(), this.getTrackKey())
            // Both reports already carry the GeneralPop key.
            sb.trackSubscribeShow(product, this.getStyleName(), this.getTrackKey())

            // 弹出对话框
            CancelSubscriptionDialog(act, object : CancelSubscriptionDialog.CancelSubscriptionListener {
                override fun onKeep() {
                    // The result comes back through the purchaseResult observer with the state
                    // still GeneralPop.
                    this@GalbeBexBgTextBottomFragment.purchaseProduct(product)
                }

                override fun onCancel() {
                    sb.trackPageClose(this@GalbeBexBgTextBottomFragment.getStyleName(), this@GalbeBexBgTextBottomFragment.getTrackKey(), "pop")
                }
            }).also { dialog ->
                val content = info.popText
                // Builds the discount label followed by the locale-formatted price, e.g. a label
                // "$" with price 4.99 gives "$4.99"; a zero price shows the label then "--", and
                // no discount gives just "--".
                val price = product.discount.run {
                    if (this != null) {
                        "${this.label}${if (this.price == 0F) "--" else NumberFormat.getInstance().format(this.price)}"
                    } else {
                        "--"
                    }
                }

                // Every "***" in popText is replaced by that price string.
                dialog.subtitle = content.replace("***", price)
                dialog.title = info.popButtonText
            }.show()
        }
    }

    fun purchaseProduct(product: AppSubscribeProduct) {
        // Returns quietly when detached; the view model queries and purchases, and the outcome
        // arrives through purchaseResult.
        val act = activity ?: return
        this@GalbeBexBgTextBottomFragment.viewModel.queryAndPurchase(
            act, product, this@GalbeBexBgTextBottomFragment.getStyleName(), this@GalbeBexBgTextBottomFragment.getTrackKey()
        )
    }

    fun exitPage() {
        // 需要弹出弹窗
        if (!this.popShown && this.shouldShowRetainPage()) {
            this.showPopPurchaseDialog()
        } else {
            // 上报关闭
            PurchaseTracker.trackPageClose(this.getStyleName(), this.getTrackKey(), "page")
            (activity as SubscribeActivity).finish()
            VipManager.reportClose()
            RecordStore.recordCount(SubscribeStatus.SUBSCRIBE_CLOSE.getValue())

            // 判断当前是否需要展示插屏广告
            val application = AppContext.getApplication()
            val adEntrance = AdEntrance.CloseSubscribeActivityInteraction
            // Interstitials are requested only for users who are neither VIP nor ad-free; an
            // entrance without a virtualId throws here.
            if (!VipManager.isVipActive() && !VipManager.isAdFree()) {
                LogUtils.logChunked("AdManager", "开始请求插屏广告")
                val extras = LinkedHashMap<String, Any>()
                val entranceId = adEntrance.code
                val adId = adEntrance.virtualId
                if (adId == null) {
                    throw Exception("广告请求必须有模块id")
                }
                val loader = AdCallManager.obtainCall(AdRequest(null, entranceId, adId, extras, null))
                // The application context is used for the callback since the activity is already
                // finishing.
                loader.setCallback(ContextAdListener(application))
                loader.setBehaviorCallback(AdShowListener(adEntrance))
                AdCallManager.enqueue(loader)
            }
        }
    }

    /**
     * The retention page is enabled exactly when a plan exists and its popSub is non-empty.
     */
    fun shouldShowRetainPage(): Boolean {
        val plan = this.planInfo
        if (plan != null) {
            val enable = plan.popSub.isNotEmpty()
            if (LogUtils.enabled) {
                LogUtils.logChunked("PlanCfg", "显示挽留页:${enable}")
            }
            return enable
        }
        if (LogUtils.enabled) {
            LogUtils.logChunked("PlanCfg", "显示挽留页: false")
        }
        return false
    }

    // 上报默认商品
    fun trackDefaultProduct() {
        // Reports the plan's pageSub product only once it is present in productList.
        this.planInfo?.let { info ->
            this.findProductById(info.pageSub)?.let {
                PurchaseTracker.trackSubscribeShow(it, this.getStyleName(), this.getTrackKey())
            }
        }
    }

    // region 工具方法
    fun getStyleName(): String {
        // Empty when the config or its style is null.
        return SubscribeConfigLoader.config?.style ?: ""
    }

    fun getTrackKey(): String {
        // Joins the two values with an underscore, e.g. values A and B give "A_B".
        return "${this.sourceType.getValue()}_${this.generalState.getValue()}"
    }

    fun findProductById(productId: String): AppSubscribeProduct? {
        // Returns the first match, or null when the list is not loaded or nothing matches.
        return productList?.find { it.productId == productId }
    }

    // endregion 工具方法

    // region Listener
    override fun onModeSelected(mode: StyleType?) {
        // Stored for onDismiss; a null mode is stored but changes no background.
        this@GalbeBexBgTextBottomFragment.styleType = mode

        // 切换到对应的方案中
        mode?.run {
            this@GalbeBexBgTextBottomFragment.planInfo?.let { plan ->
                val backgrounds = plan.resultBanners
                if (backgrounds != null) {
                    // Realistic maps to index 0 and any other mode to index 1; with too few
                    // backgrounds, selectBg is left unchanged.
                    val index = if (mode == StyleType.Realistic) {
                        0
                    } else {
                        1
                    }
                    if (backgrounds.size > index) {
                        plan.selectBg = backgrounds[index]

                        // 缓存当前用户选中的背景
                        SpCache.getInstance()
                            .putString2("sb_cfg_info_core_param_general_select_bg", plan.selectBg)
                    }
                }
            }
        }
    }

    /**
     * The plan is shown only once a background has been selected; otherwise the guide stays
     * visible.
     */
    override fun onDismiss() {
        // 上报引导选择数据
        this.styleType?.run {
            val style = this@GalbeBexBgTextBottomFragment.getStyleName()
            val entrance = this@GalbeBexBgTextBottomFragment.getTrackKey()
            // The location is "Anime" for Anime and "Realistic" for every other mode.
            val location =
                if (this@GalbeBexBgTextBottomFragment.styleType == StyleType.Anime) "Anime" else "Realistic"

            // 确保统计实例已创建
            TrackManager.getInstance()
            val event = EventReporter(AnalyticsEvent.SubGuideSelect)
            // Falls back to "HG" when no style name is configured.
            event.value = style.takeIf { it.isNotEmpty() } ?: "HG"
            event.entrance = entrance
            event.location = location
            event.send()
        }

        // 开始弹出后续的业务流程
        this.planInfo?.takeIf { it.selectBg.isNotEmpty() }?.let { plan ->
            binding.guideView.visibility = View.GONE
            // 把引导页关闭了，直接展示
            this@GalbeBexBgTextBottomFragment.showPlan(plan)
        }
    }

    /**
     * Always consumes the back press, but exits only once the close button is visible, so pressing
     * back during the countdown does nothing.
     */
    override fun onBackPressed(): Boolean = let {
        if (binding.secondImage.visibility == View.VISIBLE) {
            // 按下了返回，那么就需要直接退出
            this.exitPage()
        }
        true
    }
    // endregion Listener

    companion object {
        // 表示选中的方案
        const val defaultIndex = 0
    }
}
