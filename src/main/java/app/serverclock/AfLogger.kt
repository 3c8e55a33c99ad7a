/*
 * Sends analytics events through one lazily created FirebaseAnalytics instance, first converting
 * the parameter map into a Bundle.
 */
package app.serverclock

import android.os.Bundle
import app.common.AppContext
import com.google.firebase.analytics.FirebaseAnalytics

object AfLogger {
    private val analytics: FirebaseAnalytics by lazy {
        FirebaseAnalytics.getInstance(AppContext.application)
    }

    fun logEvent(eventName: String, params: Map<String, Any>) {
        analytics.apply {
            val bundle = Bundle().apply {
                params.forEach { (k, v) ->
                    when (v) {
                        is String -> putString(k, v)
                        is Int -> putInt(k, v)
                        is Long -> putLong(k, v)
                        is Float -> putFloat(k, v)
                        is Double -> putDouble(k, v)
                    }
                }
            }
            logEvent(eventName, bundle)
        }
    }
}
