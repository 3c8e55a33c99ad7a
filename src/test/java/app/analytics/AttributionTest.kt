package app.analytics

import android.app.Application
import android.os.Looper
import app.analytics.appsflyer.ConfigDetail
import app.analytics.appsflyer.ConfigInfo
import app.analytics.appsflyer.ConfigListener
import app.analytics.appsflyer.ConfigManager
import app.common.AppContext
import com.umeng.analytics.MobclickAgent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Uses the plain Application so only this test's setup runs.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AttributionTest {

    private val app: Application = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        AppContext.init(app)
        // Setting ConfigManager.instance to null drops the attribution a previous test stored.
        ConfigManager.instance = null
        MobclickAgent.events.clear()
        TrackManager.getInstance().init(app, "")
    }

    @Test
    fun installWithoutMediaSourceIsOrganic() {
        // Lets the work that init posted to the main looper run. With no conversion data it
        // settles on organic.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(ConfigDetail.Type_Physical, TrackManager.getInstance().configDetail)
        assertEquals(ConfigInfo.Type_OriginUser, TrackManager.getInstance().configInfo)
        assertTrue(EventReporter.isReported(AnalyticsEvent.StartUserType))
        // For this case, the StartUserType event carries the value "0-5".
        assertTrue(MobclickAgent.events.any { it.key == AnalyticsEvent.StartUserType.name && it.value["value"] == "0-5" })
    }

    @Test
    fun facebookCampaignMakesABuyingUserAndTellsListeners() {
        var told = 0
        TrackManager.getInstance().addListener(ConfigListener { told++ })
        val registry = TrackManager.getInstance().registry
        // The Facebook media source and is_fb flag make a buying FB user. The campaign is kept as
        // given.
        registry.onConversionDataSuccess(
            mapOf("media_source" to "Facebook Ads", "is_fb" to true, "campaign" to "ry12_cartoon")
        )
        assertEquals(1, told)
        assertEquals(ConfigDetail.Type_BuyingUser, TrackManager.getInstance().getConfigDetail())
        assertEquals(ConfigInfo.Type_FBUser, TrackManager.getInstance().configInfo)
        assertTrue(TrackManager.getInstance().isVip)
        assertEquals("ry12_cartoon", TrackManager.getInstance().campaign)
        // The attribution is also logged under track_af, keyed by detail and info type joined with
        // an underscore.
        assertTrue(MobclickAgent.events.any { it.key == "track_af" && it.value.containsKey("Type_BuyingUser_Type_FBUser") })
        // A weaker later answer does not replace the stored one.
        registry.onConversionDataSuccess(mapOf("media_source" to "googleadwords_int", "agency" to "x"))
        assertEquals(ConfigInfo.Type_FBUser, TrackManager.getInstance().configInfo)
        assertEquals(1, told)
    }
}
