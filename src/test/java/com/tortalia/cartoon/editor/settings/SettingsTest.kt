package com.tortalia.cartoon.editor.settings

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.banner.VipManager
import com.tortalia.cartoon.editor.R
import ad.fusing.bridge.NoAdPopController
import app.util.SpCache
import com.tortalia.cartoon.editor.home.MainActivity
import com.tortalia.cartoon.editor.settings.language.LanguageActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import testing.cancelInStore
import testing.installPlayStore
import testing.runUntil
import oss.OssServer
import java.io.File

/** Settings from the home's nav bar: its rows, the feedback mail, the language save and the remove-ads switch. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startStore() {
            OssServer.start(File("src/main/oss"))
        }
    }

    private val app: Application = RuntimeEnvironment.getApplication()

    private fun next(): Intent = shadowOf(app).nextStartedActivity

    private fun <T : Activity> open(type: Class<T>, intent: Intent): T {
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    private fun openSettings(): SettingsActivity {
        val home = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup().get()
        // The app-open ad screen that a first start in the foreground opens.
        shadowOf(app).clearNextStartedActivities()
        home.binding.navBar.findViewById<View>(2131230897)!!.performClick()
        return open(SettingsActivity::class.java, next())
    }

    private fun openFeedback(text: String): FeedbackActivity {
        val settings = openSettings()
        settings.binding.itemMenu11.root.performClick()
        val feedback = open(FeedbackActivity::class.java, next())
        val binding = feedback.getBinding2()
        binding.feedbackIssueDescription.setText(text)
        binding.imgAttache.performClick()
        return feedback
    }

    @Test
    fun rowsOpenTheirPagesFeedbackMailsAndLanguageSaveRestartsTheHome() {
        val settings = openSettings()
        settings.binding.itemMenu1.root.performClick()
        open(AgreementActivity::class.java, next())
        settings.binding.itemMenu10.root.performClick()
        open(PolicyActivity::class.java, next())
        settings.binding.itemMenu14.root.performClick()
        assertEquals("https://play.google.com/store/account/subscriptions", next().data.toString())

        openFeedback("The cartoon filter stops on large photos")
        val mail = next().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, mail.action)
        assertEquals("feedback@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith("The cartoon filter stops on large photos\n\n\n\n"))

        settings.binding.itemMenu15.root.performClick()
        val language = open(LanguageActivity::class.java, next())
        val list = language.binding.recyclerView
        list.scrollToPosition(1)
        list.measure(1080, 1920)
        list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        language.binding.frameContainer.performClick()
        assertEquals("es", SpCache.getInstance().preferences.getString("language_select_latest_select", null))
        val home = next()
        assertEquals(MainActivity::class.java.name, home.component!!.className)
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, home.flags)
        assertTrue(language.isFinishing)

        settings.binding.itemMenu13.switchView.performClick()
        assertTrue(settings.binding.itemMenu13.switchView.isSelected)
        assertEquals(settings.binding.clRoot, NoAdPopController.popView!!.parent)
    }

    @Test
    fun removeAdsBuyShowsTheStorePriceAndComesBackUnpaid() {
        installPlayStore()
        // The pop is process-wide: one left on an earlier test's page is dropped.
        NoAdPopController.popView = null
        val settings = openSettings()
        settings.binding.itemMenu13.switchView.performClick()
        val pop = NoAdPopController.popView!!
        val price = pop.findViewById<TextView>(R.id.tv_price)
        runUntil { price.text.contains("$") }
        assertEquals("add ad price $5.99", price.text.toString())

        pop.findViewById<View>(R.id.bt_subscribe).performClick()
        cancelInStore()
        runUntil { pop.parent == null }
        assertEquals(app.getString(R.string.remove_ads_fail), ShadowToast.getTextOfLatestToast())
        assertFalse(VipManager.isAdFree())
        assertEquals(View.VISIBLE, settings.binding.itemMenu13.root.visibility)
    }

    @Test
    fun feedbackShorterThanTenCharactersSendsNothing() {
        openFeedback("  too short ")
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
