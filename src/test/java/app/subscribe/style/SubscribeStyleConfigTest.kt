package app.subscribe.style

import app.analytics.appsflyer.ConfigDetail
import app.analytics.appsflyer.ConfigManager
import org.json.JSONArray
import org.json.JSONObject
import app.common.AppContext
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SubscribeStyleConfigTest {

    @Before
    fun setUp() {
        AppContext.init(RuntimeEnvironment.getApplication())
        // A user from a paid channel: the remote paywall styles apply to them.
        ConfigManager.getInstance(RuntimeEnvironment.getApplication()).useType = ConfigDetail.Type_BuyingUser
    }

    /**
     * The test expects this run to fall inside the time window and version range. The switcher and
     * the style then decide the result.
     */
    private fun config(switcher: Boolean, style: JSONObject) = JSONObject()
        .put("switcher", switcher)
        .put("install_day", 99)
        .put("show_sub_count", 5)
        .put("info", JSONArray().put(JSONObject()
            .put("start_timer", "2020-01-01 00:00 GMT")
            .put("end_timer", "2099-01-01 00:00 GMT")
            .put("min_version", 1)
            .put("max_version", 100)
            .put("style", JSONArray().put(style))))
        .toString()

    /**
     * The channel is the one setUp gives the user, so the tests only vary the country.
     */
    private fun style(name: String, country: String) = JSONObject()
        .put("name", name)
        .put("percent", 100)
        .put("country", JSONArray().put(country))
        .put("channel", JSONArray().put(ConfigDetail.Type_BuyingUser.value))
        .put("general_page_sub", "com.tortalia.year1")

    @Test
    fun matchingStyleBecomesThePlan() {
        val config = SubscribeStyleConfig()
        // The country ALL is expected to match whatever country the device reports.
        config.parseConfig(config(true, style("tongyong1", "ALL")))

        assertEquals("tongyong1", config.style)
        assertEquals("tongyong1", config.currentPlan?.styleKey)
        assertEquals("com.tortalia.year1", config.currentPlan?.pageSub)
    }

    @Test
    fun styleForAnotherCountryFallsBackToDefault() {
        val config = SubscribeStyleConfig()
        // ZZ matches no country here.
        config.parseConfig(config(true, style("tongyong1", "ZZ")))

        // Buying users without a matching style get the built-in plan.
        assertEquals("tongyong0", config.style)
    }

    @Test
    fun switchedOffConfigUsesCompliantStyle() {
        val config = SubscribeStyleConfig()
        config.parseConfig(config(false, style("tongyong1", "ALL")))

        // With the switcher off the style is 1_HG, whatever the style list holds.
        assertEquals("1_HG", config.style)
    }
}
