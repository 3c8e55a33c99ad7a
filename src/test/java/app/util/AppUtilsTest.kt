package app.util

import app.common.AppContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppUtilsTest {

    @Test
    fun theFirstSavedInstallTimeIsKept() {
        AppContext.init(RuntimeEnvironment.getApplication())
        AppUtils.saveInstallInfo()
        val first = AppUtils.getInstallTime()
        // The pause makes a second save record a different time if it overwrote the first.
        Thread.sleep(5)
        AppUtils.saveInstallInfo()

        assertEquals(first, AppUtils.getInstallTime())
        // k_fv is expected among the saved install info.
        assertTrue(AppUtils.installInfo.containsKey("k_fv"))
    }
}
