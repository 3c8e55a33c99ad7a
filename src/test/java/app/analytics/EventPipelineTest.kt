package app.analytics

import analytics.tracking.Analytics
import android.app.Application
import android.content.Context
import app.common.AppContext
import app.analytics.appsflyer.ConfigManager
import com.sun.net.httpserver.HttpServer
import com.umeng.analytics.MobclickAgent
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EventPipelineTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private val posts = LinkedBlockingQueue<Pair<String, String>>()
    private lateinit var server: HttpServer

    @Before
    fun start() {
        // The own tracking server, on loopback.
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/") { exchange ->
            posts.add(exchange.requestURI.path to exchange.requestBody.readBytes().decodeToString())
            // A length of -1 sends no response body.
            exchange.sendResponseHeaders(200, -1)
            exchange.close()
        }
        server.start()
        // The tracker posts to the URL in this property. stop clears it so later tests do not post
        // here.
        System.setProperty("tracking.url", "http://127.0.0.1:${server.address.port}/")
        AppContext.init(app)
        ConfigManager.instance = null
        MobclickAgent.events.clear()
        TrackManager.getInstance().init(app, "")
    }

    @After
    fun stop() {
        System.clearProperty("tracking.url")
        server.stop(0)
    }

    @Test
    fun reportedEventGoesToAnalyticsOnce() {
        // Each event is reported only once, and this one must not be marked yet.
        assertTrue(!EventReporter.isReported(AnalyticsEvent.StartOpenApp))
        TrackManager.getInstance().report(AnalyticsEvent.StartOpenApp) {
            eventClass = "nosuber"
            location = "f_start"
        }
        val (name, params) = MobclickAgent.events.last()
        assertEquals("StartOpenApp", name)
        assertEquals(mapOf("class" to "nosuber", "location" to "f_start"), params)
        assertTrue(EventReporter.isReported(AnalyticsEvent.StartOpenApp))
    }

    @Test
    fun trackedEventIsPostedWithTheAbTestAndThenForgotten() {
        // Every tracked event then carries "1_HG" as abtest_id.
        TrackManager.getInstance().setAbTest("1_HG")
        Analytics.INSTANCE.track("ad_display", JSONObject().put("ad_unit", "u1"))
        var event: JSONObject? = null
        // Posts arrive asynchronously as a JSON array. This waits up to 10 seconds, polling once a
        // second.
        val deadline = System.currentTimeMillis() + 10_000
        while (event == null && System.currentTimeMillis() < deadline) {
            val (path, body) = posts.poll(1, TimeUnit.SECONDS) ?: continue
            // Events stored by earlier tests may be posted first.
            if (path == "/event/v1") JSONArray(body).let { posted ->
                event = (0 until posted.length()).map { posted.getJSONObject(it) }.firstOrNull {
                    it.getString("event") == "ad_display" && it.getJSONObject("properties").optString("ad_unit") == "u1"
                }
            }
        }
        assertEquals("ad_display", event!!.getString("event"))
        assertEquals("1_HG", event.getString("abtest_id"))
        assertEquals("u1", event.getJSONObject("properties").getString("ad_unit"))
        // Events wait in track_logs_data until posted. The store empties after the server answers
        // 200.
        val stored = app.getSharedPreferences("track_logs_data", Context.MODE_PRIVATE)
        val clearedBy = System.currentTimeMillis() + 5_000
        while (stored.all.isNotEmpty() && System.currentTimeMillis() < clearedBy) Thread.sleep(50)
        assertTrue(stored.all.isEmpty())
    }
}
