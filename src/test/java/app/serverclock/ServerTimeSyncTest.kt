package app.serverclock

import android.os.Looper
import app.common.AppContext
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.InetAddress
import java.net.InetSocketAddress
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class ServerTimeSyncTest {

    private var server: HttpServer? = null

    private fun serve(code: Int, body: String) {
        AppContext.init(RuntimeEnvironment.getApplication())
        // Port 0 picks a free loopback port. The address it gets is passed to ServerTimeSync
        // through a system property.
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
            createContext("/time/ip") { exchange ->
                val bytes = body.toByteArray()
                exchange.sendResponseHeaders(code, bytes.size.toLong())
                exchange.responseBody.use { it.write(bytes) }
            }
            start()
        }
        System.setProperty(ServerTimeSync.TIME_URL_SETTING, "http://" + server!!.address.hostString + ":" + server!!.address.port)
    }

    @After
    fun tearDown() {
        server?.stop(0)
        // Cleared so that a later test doesn't reach a stopped server.
        System.clearProperty(ServerTimeSync.TIME_URL_SETTING)
    }

    private fun fetch(): Date? {
        var received: Date? = null
        ServerTimeSync.sharedInstance.fetchServerTime(object : ServerTimeSync.TimeCallback {
            override fun onTimeReceived(serverDate: Date) {
                received = serverDate
            }
        })
        // Up to 200 polls, 25 ms apart (about 5 seconds). Each poll idles the main looper so that
        // a callback posted there gets delivered.
        var tries = 0
        while (received == null && tries++ < 200) {
            Thread.sleep(25)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return received
    }

    @Test
    fun serverTimeIsRead() {
        serve(200, "{\"server_time\":\"2030-05-06 07:08:09\"}")
        // The expected Date is built from the same text in the default locale and time zone. The
        // test passes only if the reply is read the same way.
        val expected = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse("2030-05-06 07:08:09")
        assertEquals(expected, fetch())
    }

    @Test
    fun failedAnswerFallsBackToLocalTime() {
        serve(500, "")
        val before = System.currentTimeMillis()
        val received = fetch()!!
        // The local-time fallback must lie between the moment before the request and now.
        assertTrue(received.time >= before && received.time <= System.currentTimeMillis())
    }
}
