package app.swap.data

import app.oss.OssHelper
import com.tortalia.cartoon.editor.swap.data.model.SwapVideoInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import oss.OssServer
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class SwapDataLoaderTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startStore() {
            OssServer.start(File("src/main/oss"))
        }
    }

    @Test
    fun templateListComesFromTheStore() {
        val done = CountDownLatch(1)
        var templates: List<SwapVideoInfo>? = null
        // The listener runs asynchronously. Either outcome releases the latch, and the await
        // asserts it came within 10 seconds.
        SwapDataLoader.lock.load(object : SwapDataLoader.Listener {
            override fun onLoaded(videoInfos: List<SwapVideoInfo>) {
                templates = videoInfos
                done.countDown()
            }

            override fun onFailure() = done.countDown()
        })
        assertTrue(done.await(10, TimeUnit.SECONDS))
        // Template ids are the hash of their text form, in the store's order; only the second
        // template is VIP.
        assertEquals(listOf("1001".hashCode(), "1002".hashCode()), templates!!.map { it.idHash })
        assertEquals(listOf(false, true), templates!!.map { it.isVip })
        // The banner url is the object-store url of the template's png key.
        assertEquals(OssHelper.urlOf("Android/TortaLia/store/swap/1001.png").toString(), templates!![0].bannerUrl)
    }
}
