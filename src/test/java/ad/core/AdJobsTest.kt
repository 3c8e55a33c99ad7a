package ad.core

import ad.fusing.bridge.AdShowListener
import ad.fusing.bridge.BannerAdListener
import ad.fusing.bridge.ContextAdListener
import ad.fusing.bridge.FullScreenAdListener
import ad.fusing.bridge.ReleaseAllAdsAction
import ad.model.AdCall
import ad.model.AdEntrance
import ad.model.AdRequest
import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import ad.cache.AdCache
import androidx.core.content.pm.PackageInfoCompat
import app.ad.config.AdConfigManager
import app.cartoon.editor.main.ad.AdGate
import app.ads.callback.AdBehaviorCallback
import app.ads.callback.AdLoadCallback
import app.cache.db.task.RecordStore
import app.cache.db.task.SubscribeStatus
import app.common.AppContext
import app.splash.ads.SplashAdManager
import app.util.AppUtils
import app.subscribe.billing.AppSubscribeApi
import app.subscribe.billing.SubscribeManager
import com.base.adlib.admob.templates.TemplateView
import com.base.adlib.debug.VideoAdActivity
import com.base.adlib.ui.ProxyContentView
import com.base.adlib.ui.ProxyMediatorActivity
import com.google.android.gms.ads.AdView
import com.tortalia.cartoon.editor.settings.language.LanguageActivity
import com.tortalia.cartoon.editor.splash.OpenSplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.runUntil

@RunWith(RobolectricTestRunner::class)
class AdJobsTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    /** One ad unit of the given source and type for the entrance, no install protection, high limits. */
    private fun config(virtualId: String, source: Int, type: Int, limit: Int = 100, versions: LongRange = 0L..1000L) {
        AdConfigManager.adConfig.parseConfig("""{"install_time":0,"show_ad_count":$limit,"con_time":3,"interval":60}""")
        AdConfigManager.adParamConfig.loadAdParams(
            """[{"adEntrance":"$virtualId","adRules":[{"minVersionCode":${versions.first},"maxVersionCode":${versions.last},"showLimit":100,""" +
                """"newAdTargetIdListStr":"t","oldAdTargetIdListStr":"t"}],""" +
                """"adTargetList":[{"targetId":"t","adSource":$source,"adType":$type,"adId":"unit-$virtualId"}]}]"""
        )
    }

    private fun request(entrance: AdEntrance) =
        AdRequest(null, entrance.code, entrance.virtualId, linkedMapOf(), null)

    @Before
    fun setUp() {
        // What the Application does at start for the ad layer.
        AppContext.init(app)
        AppUtils.saveInstallInfo()
        RecordStore.loadEvent(SubscribeStatus.LOAD_AD.getValue())
        RecordStore.loadEvent(SubscribeStatus.FUSING_AD.getValue())
        AdEntrance.values().forEach { RecordStore.loadEvent(SubscribeStatus.LOAD_AD_PRE.getValue() + it.code) }
        SubscribeManager.core = AppSubscribeApi(SubscribeManager)
        AdCallManager.init(app)
    }

    @Test
    fun interstitialShowsThroughTheProxyAndIsReleasedOnClose() {
        config("1011", 1, 2)
        val call = AdCallManager.obtainCall(request(AdEntrance.CloseEditActivityInteraction))
        call.setCallback(ContextAdListener(app))
        call.setBehaviorCallback(AdShowListener(AdEntrance.CloseEditActivityInteraction))
        AdCallManager.enqueue(call)
        runUntil(600) { shadowOf(app).peekNextStartedActivity() != null }

        val proxy = Robolectric.buildActivity(ProxyMediatorActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val screen = (proxy.window.decorView as ViewGroup).let { it.getChildAt(it.childCount - 1) as ViewGroup }
        screen.getChildAt(1).performClick()

        assertTrue(proxy.isFinishing)
        assertEquals(5, call.status)
    }

    @Test
    fun bannerFillsTheProxyViewAndAClickReleasesIt() {
        config("1014", 1, 1)
        val activity = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        val bannerView = ProxyContentView(activity)
        activity.setContentView(bannerView)
        val call = AdCallManager.obtainCall(request(AdEntrance.EditFeed))
        call.setCallback(BannerAdListener(bannerView))
        call.setBehaviorCallback(FullScreenAdListener(bannerView))
        AdCallManager.enqueue(call)
        runUntil(600) { bannerView.visibility == View.VISIBLE && bannerView.childCount == 1 }
        assertTrue(bannerView.getChildAt(0) is AdView)

        ((bannerView.getChildAt(0) as AdView).getChildAt(0)).performClick()
        runUntil(600) { bannerView.childCount == 0 }

        assertEquals(View.GONE, bannerView.visibility)
        assertEquals(5, call.status)
    }

    @Test
    fun rewardedAdUnlocksOnceWatched() {
        config("1010", 1, 6)
        val activity = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).setup().get()
        var rewarded = false
        val behavior = object : AdBehaviorCallback {
            override fun onShow(adCall: AdCall) {}
            override fun onLoaded(adCall: AdCall) {}
            override fun onComplete(adCall: AdCall, isVerified: Boolean) { rewarded = isVerified }
            override fun onClose(adCall: AdCall) {}
            override fun onClick(adCall: AdCall) {}
        }
        val call = AdCallManager.obtainCall(request(AdEntrance.FunctionUnlock))
        call.setCallback(ad.fusing.bridge.RetryAdListener(object : ad.fusing.bridge.AdEligibility.LoadCallback {
            override fun onAdLoaded(adCall: AdCall) {
                adCall.setBehaviorCallback(behavior)
                adCall.show(activity)
            }
            override fun onRetry(loadNum: Int) {}
        }, 1, activity))
        AdCallManager.enqueue(call)
        runUntil(600) { call.status == 4 }
        val screen = (activity.window.decorView as ViewGroup).let { it.getChildAt(it.childCount - 1) as ViewGroup }
        screen.getChildAt(1).performClick()

        assertTrue(rewarded)
    }

    @Test
    fun aFailedUnlockAdIsRequestedOnceMore() {
        AdConfigManager.adConfig.parseConfig("""{"install_time":0,"show_ad_count":100}""")
        // An empty ad unit never loads.
        AdConfigManager.adParamConfig.loadAdParams(
            """[{"adEntrance":"1010","adRules":[{"minVersionCode":0,"maxVersionCode":1000,"showLimit":100,""" +
                """"newAdTargetIdListStr":"t","oldAdTargetIdListStr":"t"}],""" +
                """"adTargetList":[{"targetId":"t","adSource":1,"adType":6,"adId":""}]}]"""
        )
        val activity = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).setup().get()
        val retries = mutableListOf<Int>()
        val call = AdCallManager.obtainCall(request(AdEntrance.FunctionUnlock))
        call.setCallback(ad.fusing.bridge.RetryAdListener(object : ad.fusing.bridge.AdEligibility.LoadCallback {
            override fun onAdLoaded(adCall: AdCall) {}
            override fun onRetry(loadNum: Int) { retries.add(loadNum) }
        }, 1, activity))
        AdCallManager.enqueue(call)
        runUntil(600) { retries.size == 2 }

        assertEquals(listOf(1, 2), retries)
    }

    @Test
    fun debugSourcePlaysTheDebugVideo() {
        config("1010", 4, 6)
        val events = mutableListOf<String>()
        val call = AdCallManager.obtainCall(request(AdEntrance.FunctionUnlock))
        call.setCallback(ContextAdListener(app))
        call.setBehaviorCallback(object : AdBehaviorCallback {
            override fun onShow(adCall: AdCall) { events.add("show") }
            override fun onLoaded(adCall: AdCall) {}
            override fun onComplete(adCall: AdCall, isVerified: Boolean) { events.add("complete") }
            override fun onClose(adCall: AdCall) { events.add("close") }
            override fun onClick(adCall: AdCall) {}
        })
        AdCallManager.enqueue(call)
        runUntil(600) { shadowOf(app).peekNextStartedActivity() != null }
        Robolectric.buildActivity(ProxyMediatorActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        val video = Robolectric.buildActivity(VideoAdActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        repeat(VideoAdActivity.COUNTDOWN) { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)) }
        video.pause().stop().destroy()

        assertEquals(listOf("show", "complete", "close"), events)
    }

    @Test
    fun aPageWaitingForItsAdHearsOnlyThatItIsReady() {
        config("1010", 1, 6)
        val activity = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).setup().get()
        val heard = mutableListOf<String>()
        AdGate.callAd(AdEntrance.FunctionUnlock, activity, object : AdGate.Callback {
            override fun onAdReady(adCall: AdCall) { heard.add("ready") }
            override fun onAdState(state: Int) { heard.add("state $state") }
        })
        runUntil(600) { "ready" in heard }
        ReleaseAllAdsAction(true)

        assertEquals(listOf("ready"), heard)
    }

    @Test
    fun adRulesAreBoundedByTheInstalledVersion() {
        val installed = PackageInfoCompat.getLongVersionCode(app.packageManager.getPackageInfo(app.packageName, 0))
        config("1011", 1, 2, versions = installed..installed)
        val call = AdCallManager.obtainCall(request(AdEntrance.CloseEditActivityInteraction))
        AdCallManager.enqueue(call)
        runUntil(600) { call.status == 3 }
        val loaded = call.status
        ReleaseAllAdsAction(true)

        assertEquals(3, loaded)
    }

    @Test
    fun malformedSettingsFromTheServerKeepTheOnesInUse() {
        config("1011", 1, 2)
        val ads = AdConfigManager.adConfig.config
        val reward = AdConfigManager.rewardConfig.config
        val rating = AdConfigManager.gpConfig.config
        val cut = """{"install_time":0,"""
        AdConfigManager.adConfig.parseConfig(cut)
        AdConfigManager.rewardConfig.parseConfig(cut)
        AdConfigManager.gpConfig.loadConfig(cut)
        assertSame(ads, AdConfigManager.adConfig.config)
        assertSame(reward, AdConfigManager.rewardConfig.config)
        assertSame(rating, AdConfigManager.gpConfig.config)
    }

    @Test
    fun theDailyLoadLimitStopsFurtherRequests() {
        config("1011", 1, 2, limit = RecordStore.getTodayCount(SubscribeStatus.LOAD_AD.getValue()) + 1)
        val first = AdCallManager.obtainCall(request(AdEntrance.CloseEditActivityInteraction))
        AdCallManager.enqueue(first)
        runUntil(600) { first.status == 3 }
        val errors = mutableListOf<ad.model.AdError>()
        val second = AdCallManager.obtainCall(AdRequest(null, AdEntrance.CloseEditActivityInteraction.code, "1011", linkedMapOf("n" to 2), null))
        second.setCallback(object : AdLoadCallback {
            override fun onError(adCall: AdCall, adError: ad.model.AdError) { errors.add(adError) }
            override fun onLoaded(adCall: AdCall) {}
            override fun onLoadStart(adCall: AdCall) {}
        })
        AdCallManager.enqueue(second)
        runUntil(600) { errors.isNotEmpty() }

        assertEquals(ad.model.AdError.NO_AD_ID.failCode, errors.single().failCode)
    }

    @Test
    fun eachReturnToTheForegroundShowsAFreshAppOpenAd() {
        config("1009", 1, 5)
        val page = Robolectric.buildActivity(android.app.Activity::class.java).setup()
        repeat(2) {
            val open = Robolectric.buildActivity(OpenSplashActivity::class.java, shadowOf(app).nextStartedActivity).setup()
            runUntil(600) { (SplashAdManager.INSTANCE.loader as AdCache).showing }
            val screen = (open.get().window.decorView as ViewGroup).let { it.getChildAt(it.childCount - 1) as ViewGroup }
            assertEquals("unit-1009", (screen.getChildAt(0) as android.widget.TextView).text)
            screen.getChildAt(1).performClick()
            assertTrue(open.get().isFinishing)
            open.pause().stop().destroy()
            // The user leaves the app and comes back to the page.
            page.pause().stop().restart().start().resume()
        }
    }

    @Test
    fun theLanguagePageShowsItsNativeAd() {
        config("1020", 1, 4)
        val page = Robolectric.buildActivity(LanguageActivity::class.java, android.content.Intent(app, LanguageActivity::class.java)).setup().get()
        val template = page.binding.contentView.findViewById<TemplateView>(com.tortalia.cartoon.editor.R.id.template_view)
        runUntil(600) { template.nativeAd != null }

        assertTrue(page.binding.contentView.isShown)
        assertEquals("unit-1020", template.nativeAd.headline)
    }

    @Test
    fun releasingAllAdsReleasesEveryCall() {
        config("1011", 1, 2)
        val call = AdCallManager.obtainCall(request(AdEntrance.CloseEditActivityInteraction))
        AdCallManager.enqueue(call)
        runUntil(600) { call.status == 3 }

        ReleaseAllAdsAction(true)

        assertEquals(5, call.status)
        assertTrue(AdCallManager.callList.isEmpty())
    }
}
