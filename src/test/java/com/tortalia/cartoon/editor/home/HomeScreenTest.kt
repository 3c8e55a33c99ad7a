package com.tortalia.cartoon.editor.home

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import com.tortalia.cartoon.editor.settings.SettingsActivity
import com.tortalia.cartoon.editor.subscribe.SubscribeActivity
import d.c.a.a.createhome.HomeVideoFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import oss.OssServer
import java.io.File

/** The home screen: tabs from the bottom bar, the tab restored on the next start, the nav bar's two icons. */
@RunWith(RobolectricTestRunner::class)
class HomeScreenTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startStore() {
            // OssServer serves the files under src/main/oss. It starts once for the class, before
            // any test builds the home screen.
            OssServer.start(File("src/main/oss"))
        }
    }

    private val app: Application = RuntimeEnvironment.getApplication()

    private fun openHome(): MainActivity {
        val home = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup().get()
        // Runs what setup posted to the main thread, so the start-up screen is already started
        // before its intent is cleared below.
        shadowOf(Looper.getMainLooper()).idle()
        // The app-open ad screen that a first start in the foreground opens.
        shadowOf(app).clearNextStartedActivities()
        return home
    }

    /**
     * single() fails unless exactly one fragment is both added and not hidden, so a switch that
     * leaves two tabs showing also fails here.
     */
    private fun shownFragment(home: MainActivity) = home.supportFragmentManager.fragments.single { it.isAdded && !it.isHidden }

    @Test
    fun bottomBarSwitchesTabsTheNextStartRestoresItAndTheNavBarOpensSubscribeAndSettings() {
        val home = openHome()
        home.binding.bottomBar.binding.thirdIcon.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(HomeVideoFragment::class.java, shownFragment(home).javaClass)
        home.binding.bottomBar.binding.secondIcon.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(HomeArtFragment::class.java, shownFragment(home).javaClass)

        // A second MainActivity in the same process must come up on the Art tab the taps above
        // left, with the AI fragment never added.
        val next = openHome()
        assertEquals(HomeArtFragment::class.java, shownFragment(next).javaClass)
        assertFalse(next.aiFragment.isAdded)

        // The diamond (right) and the settings icon (left) of the nav bar.
        next.binding.navBar.findViewById<View>(2131231438)!!.performClick()
        assertEquals(SubscribeActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        next.binding.navBar.findViewById<View>(2131230897)!!.performClick()
        assertEquals(SettingsActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }
}
