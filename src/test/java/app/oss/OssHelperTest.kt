package app.oss

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import oss.OssServer
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class OssHelperTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startStore() {
            // Started once for the class. Objects are served from the files under src/main/oss, by
            // the same key.
            OssServer.start(File("src/main/oss"))
        }
    }

    @Test
    fun configObjectComesFromTheStore() {
        val key = "Android/TortaLia/conf/v4/config.data"
        // The bytes must equal the file on disk exactly.
        assertArrayEquals(File("src/main/oss", key).readBytes(), OssHelper.loadBytes(key))
    }

    @Test
    fun missingObjectIsAStatusError() {
        // The callback runs asynchronously. Any of the three outcomes releases the latch, and the
        // test waits up to 10 seconds for it.
        val done = CountDownLatch(1)
        var status = 0
        var data: ByteArray? = null
        OssHelper.downloadAsync("Android/TortaLia/none.data", object : OssHelper.DownloadCallback {
            override fun onSuccess(bytes: ByteArray) { data = bytes; done.countDown() }
            override fun onException(e: Exception) { done.countDown() }
            override fun onStatusError(code: Int) { status = code; done.countDown() }
        })
        done.await(10, TimeUnit.SECONDS)
        assertEquals(404, status)
        assertNull(data)
        // The blocking load gives null for the same missing key instead of throwing.
        assertNull(OssHelper.loadBytes("Android/TortaLia/none.data"))
    }
}
