package com.tortalia.cartoon.editor.splash

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import ad.cache.AdCache
import app.splash.ads.SplashAdManager
import com.tortalia.cartoon.editor.home.MainActivity
import com.tortalia.cartoon.editor.settings.language.LanguageActivity
import com.tortalia.cartoon.editor.subscribe.SubscribeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import oss.OssServer
import testing.installPlayStore
import java.io.File
import java.time.Duration

/**
 * The start command's walk: the launcher intent opens the splash, which leads to the home screen.
 */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startStore() {
            // Runs once per class, before any activity starts. The path is relative to the module
            // directory the tests run from.
            OssServer.start(File("src/main/oss"))
        }
    }

    private val app: Application = RuntimeEnvironment.getApplication()

    /** The device has the Play Store (its billing service), nothing bought. */
    @Before
    fun installStore() = installPlayStore()

    private fun launch(): SplashActivity {
        // Goes through the manifest's launcher entry rather than naming the class, so the assert
        // below fails if the launcher activity changes.
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(SplashActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()
    }

    /** Lets the splash's background loads finish, then its timer run out. */
    private fun waitForTimer(until: () -> Boolean) {
        // This is a real-time wait of at most 20 s. Background loads run off the main thread, so
        // the looper is drained and the thread sleeps between checks. If until() never turns true,
        // the loop still ends and the timer is advanced anyway. The missing ad then fails in
        // closeAppOpenAd.
        val deadline = System.currentTimeMillis() + 20_000
        while (!until() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        // Advances the paused looper's clock by the splash delay, so its timer fires without
        // waiting in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(SplashActivity.splashDelaySeconds.toLong()))
    }

    /** The configs have loaded and the app-open ad is on screen. */
    private fun appOpenAdShowing() = (SplashAdManager.INSTANCE.loader as AdCache).showing

    /** The app-open ad (its stand-in's screen over the splash) is closed, as a user would. */
    private fun closeAppOpenAd(splash: Activity) {
        // Depth-first search for the first TextView reading exactly "X" anywhere under the decor
        // view.
        fun find(view: android.view.View): android.view.View? = when {
            view is android.widget.TextView && view.text == "X" -> view
            view is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        val close = find(splash.window.decorView)
        assertNotNull("the app-open ad is shown", close)
        close!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun nextStarted(): Intent? = shadowOf(app).nextStartedActivity

    /** Started intents come back newest first: the subscribe page, then the home under it. */
    private fun assertHomeUnderSubscribePage(splash: Activity) {
        // Each nextStarted() call takes one intent off the queue, so these two checks must stay in
        // this order.
        assertEquals(SubscribeActivity::class.java.name, nextStarted()!!.component!!.className)
        assertEquals(MainActivity::class.java.name, nextStarted()!!.component!!.className)
        assertTrue(splash.isFinishing)
        // Cleared so the second launch's checks cannot pick up intents left over from the first.
        shadowOf(app).clearNextStartedActivities()
    }

    @Test
    fun firstStartGoesThroughTheLanguagePageAndLaterStartStraightHome() {
        val first = launch()
        waitForTimer(::appOpenAdShowing)
        closeAppOpenAd(first)
        // Only the first start opens the language page. Its result is handed back by hand.
        val language = shadowOf(first).nextStartedActivityForResult
        assertEquals(LanguageActivity::class.java.name, language.intent.component!!.className)
        assertEquals(1793, language.requestCode)
        shadowOf(first).receiveResult(language.intent, Activity.RESULT_OK, null)
        assertHomeUnderSubscribePage(first)

        // The same process and app state as the first start, so the language step is not repeated.
        val later = launch()
        waitForTimer(::appOpenAdShowing)
        closeAppOpenAd(later)
        assertHomeUnderSubscribePage(later)
    }
}
