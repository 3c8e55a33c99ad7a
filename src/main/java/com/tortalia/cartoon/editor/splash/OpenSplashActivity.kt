package com.tortalia.cartoon.editor.splash

import ad.cache.AdCache
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import app.consent.splash.SplashNavigationTask
import app.splash.ads.AdStateListener
import app.splash.ads.SplashAdManager
import com.tortalia.cartoon.editor.databinding.ActivitySplashOpenAdsBinding

/**
 * Shown when the app comes back to the foreground: shows the cached app-open ad and closes with it,
 * or closes at once when there is none.
 */
class OpenSplashActivity : AppCompatActivity(), AdStateListener {

    @JvmField
    var splashHold = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ActivitySplashOpenAdsBinding.inflate(layoutInflater).root)
        val manager = SplashAdManager.INSTANCE
        synchronized(manager) {
            manager.listeners.add(this)
        }
        val cache = manager.loader as AdCache
        val handler = Handler(Looper.getMainLooper())
        handler.post(SplashNavigationTask(this, cache.ad != null))
        // showAd marks the cache showing before it shows; when it showed nothing there is nothing
        // to wait for.
        handler.post {
            if (!cache.showing && !isFinishing) finish()
        }
    }

    override fun onAdClosed(isRetry: Boolean) {
        runOnUiThread { finish() }
    }

    override fun onAdShown() {}

    override fun onAdLoadResult(success: Boolean) {}

    override fun onDestroy() {
        val manager = SplashAdManager.INSTANCE
        synchronized(manager) {
            manager.listeners.remove(this)
        }
        super.onDestroy()
    }
}
