// Stand-in for the remote AI effect (aging) server: answers each request from its own payload bitmap, no network.
package app.effect

import android.graphics.Bitmap

enum class EventType { age1 }

class DispatchPayload {
    var type: Int = 0
    var bitmap: Bitmap? = null
}

class ImageResult(val bitmaps: List<Bitmap>?, val code: Int)

class EffectDispatcher {

    interface ResultCallback {
        fun onResult(result: ImageResult)
    }

    /**
     * The server's answer is the request's own bitmap; a request without one fails with code 400.
     */
    fun dispatch(type: EventType, payload: DispatchPayload, callback: ResultCallback) {
        val bitmap = payload.bitmap
        callback.onResult(if (bitmap != null) ImageResult(listOf(bitmap), 200) else ImageResult(null, 400))
    }
}
