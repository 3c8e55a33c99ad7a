package com.tortalia.cartoon.editor

import ad.core.AdCallManager
import ad.model.AdEntrance
import android.app.Application
import app.ai.draw.AiConfigLoadTask
import app.ai.draw.AiConfigManager
import app.analytics.TrackManager
import app.cache.db.task.RecordStore
import app.cache.db.task.SubscribeStatus
import app.common.AppContext
import app.lifecycle.ActivityTracker
import app.splash.controller.SplashAdListenerBase
import app.subscribe.billing.AppSubscribeApi
import app.subscribe.billing.SubscribeManager
import app.util.ActivityStack
import app.util.AppUtils
import app.util.thread.DebugUtils
import app.util.thread.Priority
import face.sdk.ArtSdk

/**
 * The program's start: sets the shared parts going before the first screen opens.
 */
class App : Application() {

    /**
     * AppContext is set up first, right after super, so the setup calls below run with the
     * application context already in place.
     */
    override fun onCreate() {
        super.onCreate()
        AppContext.init(this)
        AppUtils.saveInstallInfo()
        // The daily counters are read from memory only, so each one the ads ask for is loaded first.
        val counters = mutableListOf(
            SubscribeStatus.LOAD_AD.getValue(),
            SubscribeStatus.FUSING_AD.getValue(),
            SubscribeStatus.SUBSCRIBE_CLOSE.getValue(),
            SubscribeStatus.SUBSCRIBE_SUCCESS.getValue()
        )
        // Each ad entrance has two counter keys: the prefix with its code, and the prefix with its
        // virtual id.
        for (entrance in AdEntrance.values()) {
            counters.add(SubscribeStatus.LOAD_AD_PRE.getValue() + entrance.code)
            counters.add(SubscribeStatus.LOAD_AD_PRE.getValue() + entrance.virtualId.toInt())
        }
        // If two keys come out the same, distinct makes sure that counter is loaded only once.
        counters.distinct().forEach { RecordStore.loadEvent(it) }
        TrackManager.getInstance().init(this, APPSFLYER_KEY)
        SubscribeManager.core = AppSubscribeApi(SubscribeManager)
        AdCallManager.init(this)
        ArtSdk.instance.init(this, packageName)
        // Registered in Application.onCreate, so both callbacks are in place before the first
        // activity is created.
        registerActivityLifecycleCallbacks(ActivityStack)
        registerActivityLifecycleCallbacks(ActivityTracker(SplashAdListenerBase()))
        DebugUtils.execute(Priority.HIGH, AiConfigLoadTask(AiConfigManager.instance))
    }

    companion object {
        /** The AppsFlyer dev key is not in the sources. */
        const val APPSFLYER_KEY = ""
    }
}
