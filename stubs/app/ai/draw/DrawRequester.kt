// Stand-in for the remote AI draw server (host: AI image server): the images are computed from the request.
package app.ai.draw

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.util.Base64

/**
 * Answers a draw request with `count` images: text-to-image paints the canvas size from the prompt
 * and model; image-to-image tints the sent image by the prompt, as strongly as the denoising asks.
 */
class DrawRequester {

    interface DrawCallback {
        fun onResult(model: AiResult?)
    }

    fun sendWithLogin(type: ModelType, params: GenerateParams, callback: DrawCallback) {
        sendWithLogin(type, params) { callback.onResult(it) }
    }

    fun sendWithLogin(type: ModelType, params: GenerateParams, callback: (AiResult) -> Unit) {
        val form = params.toMap
        val image = if (params.isImg2img) params.ctrlImage else null
        Thread {
            val result = draw(type.getValue(), form, image)
            Handler(Looper.getMainLooper()).post { callback(result) }
        }.start()
    }

    fun draw(path: String, form: Map<String, String>, ctrlImage: String?): AiResult {
        val prompt = form["prompts"].orEmpty()
        if (prompt.isEmpty()) return AiResult(null, "empty prompt", 400, 0)
        val count = form["count"]?.toIntOrNull() ?: 1
        val seed = (path + prompt).hashCode()
        val source = ctrlImage?.takeIf { it != "None" }?.let {
            val bytes = Base64.decode(it, Base64.DEFAULT)
            BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        }
        if (ctrlImage != null && source == null) return AiResult(null, "bad image", 400, 0)
        val bitmaps = (0 until count).map { index ->
            val hue = ((seed + index * 47) and 0x7fffffff) % 360f
            val tint = Color.HSVToColor(floatArrayOf(hue, 0.6f, 0.9f))
            if (source != null) {
                tinted(source, tint, form["denoising"]?.toFloatOrNull() ?: 0.6f)
            } else {
                painted(form["width"]?.toIntOrNull() ?: 480, form["height"]?.toIntOrNull() ?: 480, tint)
            }
        }
        return AiResult(bitmaps, "ok", 200, 0)
    }

    private fun painted(width: Int, height: Int, tint: Int): Bitmap {
        val pixels = IntArray(width * height)
        for (y in 0 until height) {
            // Darkens from top to bottom.
            val shade = 1f - 0.7f * y / height
            val color = Color.rgb(
                (Color.red(tint) * shade).toInt(), (Color.green(tint) * shade).toInt(), (Color.blue(tint) * shade).toInt()
            )
            pixels.fill(color, y * width, (y + 1) * width)
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888)
    }

    private fun tinted(source: Bitmap, tint: Int, strength: Float): Bitmap {
        val width = source.width
        val height = source.height
        val pixels = IntArray(width * height)
        source.getPixels(pixels, 0, width, 0, 0, width, height)
        val k = strength.coerceIn(0f, 1f)
        for (i in pixels.indices) {
            val p = pixels[i]
            pixels[i] = Color.rgb(
                (Color.red(p) * (1 - k) + Color.red(tint) * k).toInt(),
                (Color.green(p) * (1 - k) + Color.green(tint) * k).toInt(),
                (Color.blue(p) * (1 - k) + Color.blue(tint) * k).toInt()
            )
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888)
    }
}
