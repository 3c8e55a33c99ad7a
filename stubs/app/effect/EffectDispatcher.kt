// Stand-in for the remote AI effect (aging) server: answers each request with its payload bitmap aged to its level, no network.
package app.effect

import android.graphics.Bitmap
import android.graphics.Color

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
     * The server's answer is the request's bitmap aged to the level in the payload's type: the
     * older, the greyer and darker, as an opaque picture. A request without a bitmap fails with
     * code 400.
     */
    fun dispatch(type: EventType, payload: DispatchPayload, callback: ResultCallback) {
        val bitmap = payload.bitmap ?: return callback.onResult(ImageResult(null, 400))
        val age = payload.type.coerceIn(0, 100) / 100f
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        for (i in pixels.indices) {
            val p = pixels[i]
            val grey = (Color.red(p) * 30 + Color.green(p) * 59 + Color.blue(p) * 11) / 100f
            fun aged(c: Int) = ((c + (grey - c) * age) * (1 - age / 2)).toInt()
            pixels[i] = Color.rgb(aged(Color.red(p)), aged(Color.green(p)), aged(Color.blue(p)))
        }
        val aged = Bitmap.createBitmap(pixels, bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        callback.onResult(ImageResult(listOf(aged), 200))
    }
}
