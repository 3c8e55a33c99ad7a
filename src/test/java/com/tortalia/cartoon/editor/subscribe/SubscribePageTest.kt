package com.tortalia.cartoon.editor.subscribe

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.ad.config.AdConfigManager
import app.ad.config.FirstHgSubConfig
import app.analytics.appsflyer.ConfigDetail
import app.analytics.appsflyer.ConfigManager
import app.banner.VipManager
import app.common.AppContext
import app.galbebex.bottombar.EditFlags
import app.galbebex.bottombar.GalbeBexBgTextBottomFragment
import app.galbebex.bottombar.SubscribeFragment
import app.subscribe.model.EditType
import app.subscribe.style.SubscribeStyleConfig
import app.subscribe.track.SubscribeConfigLoader
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import com.tortalia.cartoon.editor.R
import testing.cancelInStore
import testing.installPlayStore
import testing.runUntil
import java.time.Duration

/**
 * The subscribe page as the app opens it (VipManager.startSubscribeActivity), with the page the
 * remote config and the entry choose.
 */
@RunWith(RobolectricTestRunner::class)
class SubscribePageTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * Read once when the test instance is built, before any test changes it, so tearDown can
     * restore it.
     */
    private val userType = ConfigManager.getInstance(app).useType

    @Before
    fun setUp() {
        // The config is static, so a remote plan set by another test would otherwise choose this
        // test's page.
        SubscribeConfigLoader.config = null
    }

    @After
    fun tearDown() {
        ConfigManager.getInstance(app).useType = userType
        SubscribeConfigLoader.config = null
        // A fresh config undoes the reward_sub flag loaded by the trial-page test.
        AdConfigManager.firstHgConfig = FirstHgSubConfig()
        // The app's single-click guard keeps its last click time process-wide, but each test's clock
        // starts again: a later test's first click would be swallowed.
        AppContext::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0L)
    }

    /**
     * Twenty rounds of draining plus a 25 ms sleep, about half a second, let work posted from
     * background threads reach the main looper.
     */
    private fun idle() = repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(25) }

    private fun open(type: EditType): SubscribeActivity {
        // A bare activity acts as the caller. The intent it starts is taken from the application's
        // queue and built by hand.
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        VipManager.startSubscribeActivity(caller, type)
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(SubscribeActivity::class.java.name, intent.component!!.className)
        val page = Robolectric.buildActivity(SubscribeActivity::class.java, intent).setup().get()
        idle()
        return page
    }

    /**
     * single() fails if the page hosts no fragment or more than one.
     */
    private fun SubscribeActivity.page() = supportFragmentManager.fragments.single()

    @Test
    fun homeDiamondOpensDefaultPageAndItsCloseFinishes() {
        val page = open(EditType.HomeIcon)
        val fragment = page.page() as SubscribeFragment

        fragment.binding.topView.closeButton.performClick()
        assertTrue(page.isFinishing)
    }

    @Test
    fun homeDiamondPageListsTheStorePlansAndABuyComesBackUnpaid() {
        installPlayStore()
        val page = open(EditType.HomeIcon)
        val list = (page.page() as SubscribeFragment).binding.topView.listRecyclerView
        runUntil { list.adapter != null }
        fun shown(): List<String> {
            // RecyclerView binds holders only after measure and layout. At 1080×1920 both rows
            // fit, otherwise findViewHolderForAdapterPosition returns null.
            list.measure(1080, 1920)
            list.layout(0, 0, 1080, 1920)
            return (0 until list.adapter!!.itemCount).map { (list.findViewHolderForAdapterPosition(it)!!.itemView as TextView).text.toString() }
        }
        // The catalogue's prices of the page's two plans.
        val plans = listOf("subscribe option price year $ 29.99/year", "subscribe option price week $ 3.99/week")
        assertEquals(plans, shown())

        (page.page() as SubscribeFragment).binding.subscribeButton.container!!.performClick()
        // After a cancelled purchase the page stays open, shows the failure toast, and still lists
        // the same two plans.
        cancelInStore()
        runUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(app.getString(R.string.purchase_fail), ShadowToast.getTextOfLatestToast())
        assertFalse(page.isFinishing)
        assertEquals(plans, shown())
        // No purchase is left marked as in progress.
        assertFalse(VipManager.isInSubscribe())
    }

    @Test
    fun firstStartWithRewardSubOpensTrialPage() {
        AdConfigManager.firstHgConfig.loadConfig("{\"reward_sub\":true}")
        val page = open(EditType.FirstStart)
        val fragment = page.page() as EditFlags

        // Without a stop-back delay its close button shows at once.
        fragment.binding.firstImage.performClick()
        assertTrue(page.isFinishing)
    }

    /** A buying user (set after the attribution stand-in's organic answer) with a remote plan. */
    private fun remotePlan(closeDelay: Int) {
        // Idling first lets the attribution answer land before useType is overwritten, so it
        // cannot reset the type afterwards.
        idle()
        ConfigManager.getInstance(app).useType = ConfigDetail.Type_BuyingUser
        // percent 100 and country "ALL" let the style match any device. The channel must equal the
        // user type set just above.
        val style = JSONObject().put("name", "tongyong1").put("percent", 100)
            .put("country", JSONArray().put("ALL"))
            .put("channel", JSONArray().put(ConfigDetail.Type_BuyingUser.value))
            .put("general_page_sub", "com.tortalia.year1")
            .put("general_close_delay_time", closeDelay).put("general_close_delay_time_2", closeDelay)
        // The start and end window spans the test run, and the version range 1 to 100 covers the
        // build, so the entry is active.
        val json = JSONObject().put("switcher", true).put("install_day", 99).put("show_sub_count", 5)
            .put("info", JSONArray().put(JSONObject()
                .put("start_timer", "2020-01-01 00:00 GMT").put("end_timer", "2099-01-01 00:00 GMT")
                .put("min_version", 1).put("max_version", 100)
                .put("style", JSONArray().put(style))))
        SubscribeConfigLoader.config = SubscribeStyleConfig().apply { parseConfig(json.toString()) }
    }

    @Test
    fun remotePlanPageClosesOnlyAfterItsDelay() {
        remotePlan(closeDelay = 3)
        val page = open(EditType.HomeIcon)
        val fragment = page.page() as GalbeBexBgTextBottomFragment

        // Before the delay the close button is hidden and back is swallowed.
        assertEquals(View.GONE, fragment.binding.secondImage.visibility)
        page.onBackPressed()
        assertFalse(page.isFinishing)

        // Moves looper time past the 3 s delay given to remotePlan. The idle after it lets
        // follow-up posts run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        idle()
        assertEquals(View.VISIBLE, fragment.binding.secondImage.visibility)
        page.onBackPressed()
        assertTrue(page.isFinishing)
    }
}
