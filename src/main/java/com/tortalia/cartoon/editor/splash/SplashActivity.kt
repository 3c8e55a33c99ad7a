package com.tortalia.cartoon.editor.splash

import ad.model.AdEntrance
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import app.ad.config.AdConfigManager
import app.banner.VipManager
import app.consent.splash.AdReadyListener
import app.consent.splash.ConsentInfoHolder
import app.consent.splash.ConsentLoadFailureCallback
import app.consent.splash.ConsentLoadSuccessCallback
import app.consent.splash.PurchaseListener
import app.consent.splash.SplashBannerObserver
import app.consent.splash.SplashTimerTask
import app.consent.splash.SplashTrackTask
import app.consent.splash.SplashViewModel
import app.subscribe.ProductKind
import app.subscribe.billing.SubscribeManager
import app.subscribe.model.EditType
import app.subscribe.track.SubscribeConfigLoader
import app.theme.store.EmptyAction
import app.theme.store.FilterGroupRegistry
import app.theme.store.StringIgnoreAction
import com.google.android.gms.ads.MobileAds
import com.tortalia.cartoon.editor.R
import com.tortalia.cartoon.editor.base.BaseBindingModelActivity
import com.tortalia.cartoon.editor.databinding.ActivitySplashBinding
import com.tortalia.cartoon.editor.home.MainActivity

/**
 * The launcher: plays the splash video while the configs, products, consent and the app-open ad
 * load, then leaves for the next page when the timer ends or the ad closes.
 */
class SplashActivity : BaseBindingModelActivity<ActivitySplashBinding, SplashViewModel>() {

    private val handler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val model = getViewModel()
        getBinding2().videoView.startPlayback(
            this, true, Uri.parse("android.resource://$packageName/${R.raw.splash}"), false
        )
        // Reported on its own thread, so the report does not hold up onCreate.
        Thread(SplashTrackTask(applicationContext, "launch")).start()

        SubscribeConfigLoader.listener = AdReadyListener(model) {}
        SubscribeConfigLoader.scheduleLoad()
        SubscribeManager.querySubscriptions(ProductKind.allProductIds, PurchaseListener(model))

        FilterGroupRegistry.cacheHolder.observe(this, SplashBannerObserver(this))
        FilterGroupRegistry.requireThemeStoreData(EmptyAction, StringIgnoreAction)

        // Consent is asked only once the ad config is complete, then on the main thread.
        model.initAdConfig(object : AdConfigManager.AdConfigCallback {
            override fun onComplete() {
                runOnUiThread { requestConsent() }
            }
        })
        // The timer runs independently of ads. With the default 5 seconds, it fires after 5000 ms.
        handler.postDelayed(SplashTimerTask(this), splashDelaySeconds * 1000L)
    }

    /**
     * Ads are set going only once consent allows them, and never for subscribers.
     */
    private fun requestConsent() {
        // The config may finish after the user has left, in which case consent is not asked.
        if (isFinishing) return
        // The start time goes to both callbacks, so each can measure how long the request took.
        val start = System.currentTimeMillis()
        val callBack: (Boolean) -> Unit = { canRequestAds ->
            if (canRequestAds && !VipManager.isInSubscribe() && !isFinishing) {
                MobileAds.initialize(this, null)
                val model = getViewModel()
                model.splashAdShown = true
                // The first launch uses the FirstSplash entrance, and later launches use Splash.
                model.helper.start(this, if (model.isFirstEnter) AdEntrance.FirstSplash else AdEntrance.Splash)
            }
        }
        ConsentInfoHolder.getInfo().requestConsentInfoUpdate(
            this, null,
            ConsentLoadSuccessCallback(start, this, callBack),
            ConsentLoadFailureCallback(start, callBack)
        )
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // For this request code, the language page counts as shown, and the subscribe page opens
        // before home.
        if (requestCode == 1793) {
            val model = getViewModel()
            model.languageShown = true
            model.openSubscribeThenHome(this, if (model.isFirstEnter) EditType.FirstStart else EditType.NormalStart)
        }
    }

    override fun onDestroy() {
        // The pending timer and any other posts are dropped, so nothing runs after the screen is
        // destroyed.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    companion object {
        /**
         * A JvmField var, so other code can change the delay before this screen starts.
         */
        @JvmField
        var splashDelaySeconds = 5
    }
}
