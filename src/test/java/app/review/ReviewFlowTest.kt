package app.review

import android.app.Activity
import android.app.Application
import android.os.Looper
import app.common.AppContext
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ReviewFlowTest {

    @Test
    fun withoutAStoreTheFlowReportsNotShown() {
        AppContext.init(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // prepare may post work to the main looper, and idling runs it before launch.
        ReviewFlowLauncher.prepare()
        shadowOf(Looper.getMainLooper()).idle()
        val results = mutableListOf<Boolean>()
        ReviewFlowLauncher.launch(activity) { results.add(it) }
        shadowOf(Looper.getMainLooper()).idle()
        // With no store, the callback fires exactly once, with false.
        assertEquals(listOf(false), results)
    }
}
