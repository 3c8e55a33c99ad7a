package com.tortalia.cartoon.editor.subscribe.ui.activity

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer

import com.tortalia.cartoon.editor.base.BaseBindingModelActivity
import com.tortalia.cartoon.editor.databinding.ActivityCrBinding
import com.tortalia.cartoon.editor.edit.EditActivity
import com.tortalia.cartoon.editor.subscribe.SubscribeActivity
import com.tortalia.cartoon.editor.swap.SwapEditActivity

import ext.face.swap.core.data.photo.PhotoStore

import lib.app.cartoon.editor.ad.InterstitialLoadListener
import lib.app.cartoon.editor.ad.InterstitialShowListener
import lib.app.cartoon.editor.common.Statistics59
import lib.app.cartoon.editor.home.theme.ThemeResType
import lib.app.cartoon.editor.subscribe.source.CSourceConfig
import lib.app.cartoon.editor.subscribe.source.CSourceHelper
import lib.app.cartoon.editor.subscribe.type.SubEnterType
import lib.app.cartoon.editor.subscribe.type.SubscribeStyle
import lib.app.cartoon.editor.subscribe.ui.SubscribeManager
import lib.app.cartoon.editor.subscribe.ui.activity.CRButtonClickAction
import lib.app.cartoon.editor.subscribe.ui.activity.CRNotchCallback
import lib.app.cartoon.editor.subscribe.ui.activity.PayStateHandler
import lib.app.cartoon.editor.subscribe.ui.activity.ProductStateHandler
import lib.app.cartoon.editor.subscribe.ui.image.BitmapUtil
import lib.app.cartoon.editor.subscribe.ui.viewmodel.CRViewModel
import lib.app.cartoon.editor.subscribe.video.SubVideoType
import lib.app.cartoon.editor.utils.ScreenUtil
import lib.app.cartoon.editor.utils.stats.StatisticEvent
import lib.base.core.util.AppUtils
import lib.sdk.ad.AdSdk
import lib.sdk.ad.loader.AdEntrance
import lib.sdk.ad.loader.AdRequestParams
import lib.sdk.billing.api.report.StatsHelper
import lib.sdk.core.helper.Logger
import lib.sdk.core.helper.event.bus.EventType
import lib.sdk.core.helper.event.bus.LocalEventBus
import lib.sdk.core.stats.StatsEvent
import lib.sdk.core.stats.StatsEventType
import lib.sdk.core.stats.StatsManager

import java.util.LinkedHashMap

class CRActivity : BaseBindingModelActivity<ActivityCrBinding, CRViewModel>(),
    View.OnClickListener {

    /**
     * The cast is to a non-null type, so a missing extra fails on first access. start() always
     * supplies it.
     */
    val enterType by lazy {
        intent.extras?.getSerializable("enter_type") as Statistics59.EnterType
    }

    val resourceId by lazy {
        intent.extras?.getString("enter_resource_id") ?: ""
    }

    /**
     * Defaults to 0 when the extra is absent.
     */
    private val shownTime by lazy {
        intent.extras?.getLong("c_enter_shown_time") ?: 0L
    }

    var hasShownSecondPage = false
    var statsHelper: StatsHelper? = null

    companion object {
        fun start(context: Activity, enterType: Statistics59.EnterType, resourceID: String, shownTime: Long) {
            val intent = Intent(context, CRActivity::class.java)
            intent.putExtra("enter_type", enterType)
            intent.putExtra("enter_resource_id", resourceID)
            intent.putExtra("c_enter_shown_time", shownTime)
            // Request code 768 lets the launching activity receive this screen's result.
            context.startActivityForResult(intent, 768)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            // 1024 is the request code used for RCActivity in handleSubscribeResult. By the time
            // it returns, hasShownSecondPage is true, so this call takes the closing branch.
            1024 -> {
                if (data != null && data.getBooleanExtra("c_is_pay_success", false)) {
                    handleSubscribeResult(true)
                } else {
                    handleSubscribeResult(false)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        // Runs before super.onCreate, while setStatusBarTransparent runs after it.
        AppUtils.setFullScreen(this)
        super.onCreate(savedInstanceState)
        AppUtils.setStatusBarTransparent(this)
        ScreenUtil.adaptNotch(this, CRNotchCallback(this))

        getBinding().titleText.text = getString(
            if (CSourceHelper.isSwap()) 2131689756
            else 2131689759
        )

        if (getSubscribeStyle() == SubscribeStyle.D) {
            getBinding().subtitleText.text = getString(2131689757)
        }

        getBinding().animationButton.setup(getString(2131689751), CRButtonClickAction(this))

        getBinding().videoSurface.play(
            this,
            true,
            if (CSourceHelper.isSwap()) AppUtils.getVideoUri(SubVideoType.SwapCR)
            else AppUtils.getVideoUri(SubVideoType.CartoonCR)
        )

        getBinding().firstImage.setOnClickListener(this)

        val secondImage = getBinding().secondImage
        // Any decode or scaling failure, including out-of-memory, is swallowed and the second
        // image is left unset.
        try {
            val res = BitmapFactory.decodeResource(resources, 2131492941)
            val bitmap = BitmapUtil.createBackground(this@CRActivity, res)
            secondImage.setImageBitmap(bitmap)
        } catch (e: Throwable) {
        }

        // Runs before the observers are attached, so the handlers see state for this enter type
        // and resource.
        getViewModel().setup(enterType, resourceId)
        getViewModel().productLiveData.observe(this, Observer(ProductStateHandler(this)))
        getViewModel().payStateLiveData.observe(this, Observer(PayStateHandler(this)))

        StatsManager.getInstance()
        val event = StatsEvent(StatsEventType.ShowSubScribePage)
        event.value = getSubscribeStyle().key
        event.entrance = enterType.value
        event.send()
    }

    override fun onClick(v: View?) {
        when (v) {
            getBinding().firstImage -> {
                onBackPressed()
            }
        }
    }

    /**
     * super is not called. Closing always goes through handleSubscribeResult, which either opens
     * the second page or finishes.
     */
    override fun onBackPressed() {
        handleSubscribeResult(false)
        AppUtils.logEvent(
            StatisticEvent(
                "c000_sub_close",
                "5",
                enterType.value,
                "1",
                resourceId = resourceId
            )
        )

        StatsManager.getInstance()
        val subEvent = StatsEvent(StatsEventType.SubScribePageClose)

        subEvent.value = getSubscribeStyle().key
        subEvent.entrance = enterType.value
        subEvent.send()
    }

    /**
     * The first close, unless entered from Splash, opens RCActivity once instead of finishing.
     * Later closes finish this screen; when paid, they may open an editor first. For users who are
     * not subscribed and have not removed ads, an interstitial is then requested.
     */
    fun handleSubscribeResult(isPayed: Boolean) {
        if (SubscribeActivity.subEnterType != SubEnterType.Splash && !hasShownSecondPage) {

            val style = getSubscribeStyle()
            // This local shadows the property. The log below uses this.enterType, the original
            // entrance.
            val enterType = Statistics59.EnterType.Retention

            val intent = Intent(this, RCActivity::class.java)
            intent.putExtra("enter_type", enterType)
            intent.putExtra("enter_resource_id", resourceId)
            intent.putExtra("b_c_subscribeStyle", style.key)
            startActivityForResult(intent, 1024)

            // Guarantees the second page is shown at most once per instance of this activity.
            hasShownSecondPage = true

            AppUtils.logEvent(
                StatisticEvent(
                    "f000_sub_second_show",
                    "5",
                    this.enterType.value
                )
            )
        } else {

            if (isPayed) {
                if (Logger.enabled) {
                    Logger.log("CustomAlbum", "当前SubscribeActivity.subEnterType= ${SubscribeActivity.subEnterType}")
                }

                // An editor is opened only when the entrance was neither Other nor Edit.
                if ((SubscribeActivity.subEnterType != SubEnterType.Other)
                    && (SubscribeActivity.subEnterType != SubEnterType.Edit)
                ) {
                    PhotoStore.getInstance().resId

                    val isPhoto: Boolean =
                        CSourceHelper.isSwap()
                    if (isPhoto) {
                        val themeId: Int = CSourceConfig.current.themeId
                        // One specific theme id is remapped before the swap editor starts.
                        val id = if (themeId == 63538052) 1446326462 else themeId
                        val resId: Int = PhotoStore.getInstance().resId

                        SwapEditActivity.start(this, id, resId, false)
                    } else {
                        val themeResTypeType: String = ThemeResType.THEME.type
                        val themeId: Int = CSourceConfig.current.themeId

                        val mainIntent: Intent = Intent(this, EditActivity::class.java)
                        mainIntent.putExtra("jump_fragment_type", themeResTypeType)
                        mainIntent.putExtra("resource_id", themeId)
                        startActivity(mainIntent)

                        AppUtils.logEvent(
                            StatisticEvent(
                                "f000_edit_open",
                                entrance = "4"
                            )
                        )
                    }
                }
            }
            // finish() does not return early. The close event and the ad request below still run.
            finish()

            LocalEventBus.post(EventType.SUBSCRIBE_CLOSE.key)
            val context: Application = AppUtils.getApp()
            val adEntrance = AdEntrance.CloseSubscribeActivityInteraction
            // Only users who are neither subscribed nor ad-free get an interstitial.
            if (!SubscribeManager.isSubscribed() && !SubscribeManager.isAdRemoved()) {
                Logger.log("AdManager", "\u5f00\u59cb\u8bf7\u6c42\u63d2\u5c4f\u5e7f\u544a")
                val extras = LinkedHashMap<String, Any>()
                val adType = adEntrance.adType
                val adId = adEntrance.adId
                // A null adId throws here, before any loader is created or loaded.
                if (adId == null) {
                    throw Exception("\u5e7f\u544a\u8bf7\u6c42\u5fc5\u987b\u6709\u6a21\u5757id")
                }
                val loader = AdSdk.createLoader(AdRequestParams(null, adType, adId, extras, null))
                loader.setLoadListener(InterstitialLoadListener(context))
                loader.setShowListener(InterstitialShowListener(adEntrance))
                AdSdk.load(loader)
            }
        }
    }

    fun getSubscribeStyle(): SubscribeStyle {
        // Falls back to style C when no style has been saved.
        return AppUtils.getSavedSubscribeStyle() ?: SubscribeStyle.C
    }
}
