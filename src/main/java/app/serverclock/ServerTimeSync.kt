/*
 * Fetches the current time from a remote time service and hands it to one registered callback
 * through DebugUtils.runOnMainThread. fetchServerTime stores the listener, builds a GET URL from
 * the time.url system property, the package name and the AppsFlyer UID, and enqueues the call with
 * this object as the OkHttp Callback. onResponse reads a server_time field in yyyy-MM-dd HH:mm:ss
 * form. A non-success status, a missing body, bad JSON, an unparseable date or a transport failure
 * all report the device's local time instead. The listener is a single field, so a later fetch
 * replaces the callback that calls already in flight will notify.
 */
package app.serverclock

import app.common.AppContext
import app.util.LogUtils
import app.util.thread.DebugUtils
import com.appsflyer.AppsFlyerLib
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

class ServerTimeSync : Callback {
    companion object {
        /**
         * One shared instance, but the constructor stays public and each instance keeps its own
         * listener.
         */
        val sharedInstance: ServerTimeSync = ServerTimeSync()

        const val TIME_URL_SETTING = "time.url"
    }

    /**
     * A connect or read that passes 15 seconds fails the call into onFailure, which falls back to
     * local time.
     */
    val httpClient: OkHttpClient =
        OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS).readTimeout(15, TimeUnit.SECONDS).build()
    var listener: TimeCallback? = null

    interface TimeCallback {
        fun onTimeReceived(serverDate: Date)
    }

    fun fetchServerTime(listener: TimeCallback?) {
        this.listener = listener
        // The query values are joined without URL encoding. app_version is fixed at "5.0" and does
        // not come from the package info.
        // The time service's address is the setting "time.url".
        val url = System.getProperty(TIME_URL_SETTING, "https://time-service.example/") + "/time/ip?package_name=" + AppContext.context()
            .getPackageName() + "&user_id=" + AppsFlyerLib.getInstance()
            .getAppsFlyerUID(AppContext.context()) + "&app_version=" + "5.0"
        if (LogUtils.enabled) {
            LogUtils.logChunked("Server_time", "url: $url")
        }
        val request: Request = Request.Builder().url(url).build()
        // The request runs asynchronously, so onResponse and onFailure arrive off the calling
        // thread; that is why each result is passed through DebugUtils.runOnMainThread.
        httpClient.newCall(request).enqueue(this)
    }

    @Throws(IOException::class)
    override fun onResponse(call: Call, response: Response) {
        if (response.isSuccessful && response.body != null) {
            try {
                val jsonObject = JSONObject(response.body!!.string())
                val serverTimeStr = jsonObject.optString("server_time")
                // The pattern carries no zone, so the text is read in the device's default time
                // zone: 12:00:00 read on a device at UTC+2 becomes the instant 10:00 UTC.
                val inputFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                // A parse failure silently becomes the local time, so the listener cannot tell a
                // server time from a fallback.
                val serverDate: Date = try {
                    inputFormat.parse(serverTimeStr)
                } catch (e: ParseException) {
                    Date()
                }
                if (LogUtils.enabled) {
                    LogUtils.logChunked("Server_time", "获取服务器时间成功:$serverDate")
                }
                DebugUtils.runOnMainThread {
                    listener?.onTimeReceived(serverDate)
                }
            } catch (e: JSONException) {
                DebugUtils.runOnMainThread {
                    if (LogUtils.enabled) {
                        LogUtils.logChunked("Server_time", "解析服务器时间失败，使用本地时间, 错误:$e")
                    }
                    listener?.onTimeReceived(Date())
                }
            }
        } else {
            DebugUtils.runOnMainThread {
                if (LogUtils.enabled) {
                    LogUtils.logChunked("Server_time", "获取服务器时间失败，使用本地时间, 错误:" + response.code)
                }
                listener?.onTimeReceived(Date())
            }
        }
    }

    /**
     * Connection errors, timeouts and cancellation land here and are reported as the local time.
     */
    override fun onFailure(call: Call, e: IOException) {
        DebugUtils.runOnMainThread {
            if (LogUtils.enabled) {
                LogUtils.logChunked("Server_time", "获取服务器时间失败，使用本地时间, 错误:$e")
            }
            listener?.onTimeReceived(Date())
        }
    }
}
