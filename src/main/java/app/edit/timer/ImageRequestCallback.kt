/*
 * Completes a suspended image request from an effect result. A non-empty result resumes the
 * coroutine with its first bitmap, then saves that bitmap as a JPEG cache file and updates the
 * persisted request count and first-request time. An empty or null result reports a failure, shows
 * a toast and resumes with the original bitmap, so both branches hand the caller an image.
 */
package app.edit.timer

import android.graphics.Bitmap
import android.widget.Toast
import app.ad.config.AdConfigManager
import app.analytics.AnalyticsEvent
import app.analytics.TrackManager
import app.common.AppContext
import app.effect.EffectDispatcher.ResultCallback
import app.effect.ImageResult
import app.util.FileUtils
import app.util.LogUtils
import app.util.SpCache
import app.util.thread.DebugUtils
import app.util2.StringBuilders
import com.tortalia.cartoon.editor.R
import java.io.File
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class ImageRequestCallback constructor(
    private val continuation: CancellableContinuation<Bitmap>,
    private val type: AgeLevel,
    private val bitmap: Bitmap
) : ResultCallback {

    override fun onResult(result: ImageResult) {
        val bitmaps = result.bitmaps
        if (!bitmaps.isNullOrEmpty()) {
            val sucEvent = StringBuilders.newClientFor(TrackManager.getInstance(), AnalyticsEvent.ImageRequestResult)
            sucEvent.location = "suc"
            sucEvent.report()
            // Resuming first hands the bitmap to the caller before the slower file save and
            // counter update below.
            continuation.resume(bitmaps[0])
            val cacheBmp = bitmaps[0]
            val cacheDir = AppContext.getApp().cacheDir
            // The name joins the cached bitmap's hash code, or 0 when none is held, with the age
            // level value; e.g. hash 12345 and value 3 give timer_cache_12345_3.
            val cacheFile = File(cacheDir, "timer_cache_${BitmapHolder.cachedBitmap?.hashCode() ?: 0}_${type.value}")
            if (LogUtils.enabled) LogUtils.logChunked("Timer_cache", "开始保存图片，fileName=${cacheFile.path}")
            if (FileUtils.saveBitmap(cacheBmp, cacheFile.path, Bitmap.CompressFormat.JPEG) && LogUtils.enabled) {
                LogUtils.logChunked("Timer_cache", "保存图片成功")
            }
            // Count image requests and remember when the first one of the current run was made
            val aiConfig = AdConfigManager.aiConfig
            // Only a request made while the count is 0 stamps the time, both in memory and in
            // SpCache, so that moment marks the start of a new counting window.
            if (aiConfig.requestCount == 0) {
                val now = System.currentTimeMillis()
                aiConfig.lastRequestTime = now
                SpCache.getInstance().putLong("image_request_current_request_time_key", now)
            }
            aiConfig.requestCount++
            SpCache.getInstance().putInt("image_request_current_request_count_key", aiConfig.requestCount)
            // The flag is recomputed from canRequest(false) after the increment; postValue lets
            // this run off the main thread.
            aiConfig.flag.postValue(aiConfig.canRequest(false))
        } else {
            val failEvent = StringBuilders.newClientFor(TrackManager.getInstance(), AnalyticsEvent.ImageRequestResult)
            failEvent.location = "fail"
            failEvent.report()
            DebugUtils.post {
                // A 400 code selects the sensitive-resources message; any other code shows the
                // generic age change failure.
                val resId = if (result.code == 400) R.string.sensitive_resources else R.string.age_change_failed
                Toast.makeText(AppContext.getApp(), resId, Toast.LENGTH_SHORT).show()
            }
            // Resuming with the untouched input bitmap means a failed request still returns an
            // image to the caller.
            continuation.resume(bitmap)
        }
    }
}
