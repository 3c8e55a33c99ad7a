package com.tortalia.cartoon.editor.splash

import ad.cache.AdCache
import ad.model.AdEntrance
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import app.ad.config.AdParamConfig.AdTarget
import app.common.AppContext
import app.consent.splash.SplashNavigationTask
import app.splash.ads.AdStateListener
import app.splash.ads.SplashAdManager
import com.tortalia.cartoon.editor.databinding.ActivitySplashOpenAdsBinding

/**
 * Shown when the app comes back to the foreground: shows the cached app-open ad, or loads the
 * splash entrance's ad units one after another and shows the first that loads, and closes with it;
 * it closes at once when nothing can be shown.
 */
class OpenSplashActivity : AppCompatActivity(), AdStateListener {

    @JvmField
    var splashHold = false

    private var pendingAds: MutableList<AdTarget>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ActivitySplashOpenAdsBinding.inflate(layoutInflater).root)
        val manager = SplashAdManager.INSTANCE
        // The listener list belongs to the shared manager, so it changes only under the manager's
        // lock.
        synchronized(manager) {
            manager.adScene = AdEntrance.Splash
            manager.listeners.add(this)
        }
        if ((manager.loader as AdCache).ad != null) {
            // A cached ad counts as loaded. pendingAds stays null here, so a failure cannot move
            // on to another unit.
            onAdLoadResult(true)
        } else {
            pendingAds = AppContext.getAdTargets(AdEntrance.Splash)
            // If the entrance has no units configured, the screen closes at once.
            if (!loadNextAd()) finish()
        }
    }

    /** Starts the load of the next configured unit; false when none is left. */
    private fun loadNextAd(): Boolean {
        // Units are consumed in config order, and each is tried once.
        val target = pendingAds?.removeFirstOrNull() ?: return false
        SplashAdManager.INSTANCE.loadAd(this, target.adId)
        return true
    }

    override fun onAdClosed(isRetry: Boolean) {
        // finish runs on the main thread, whatever thread reports the close.
        runOnUiThread { finish() }
    }

    override fun onAdShown() {}

    override fun onAdLoadResult(success: Boolean) {
        // A failed load moves on to the next unit; the last result decides.
        if (!success && loadNextAd()) return
        val cache = SplashAdManager.INSTANCE.loader as AdCache
        val handler = Handler(Looper.getMainLooper())
        // Both tasks are posted to the main looper and run in order, so the check below comes
        // after navigation.
        handler.post(SplashNavigationTask(this, success))
        // showAd marks the cache showing before it shows; when it showed nothing there is nothing
        // to wait for.
        handler.post {
            // The isFinishing check avoids finishing a second time if navigation already closed
            // the screen.
            if (!cache.showing && !isFinishing) finish()
        }
    }

    override fun onDestroy() {
        val manager = SplashAdManager.INSTANCE
        synchronized(manager) {
            // Removed before destruction, so the manager no longer calls back into this screen.
            manager.listeners.remove(this)
        }
        super.onDestroy()
    }
}
