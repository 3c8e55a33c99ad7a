/*
 * Holds the outcome of a drawing request (bitmaps, message, numeric code and delete count), set
 * field by field, from an HTTP response, or all at once.
 */
package app.ai.draw

import android.graphics.Bitmap
import okhttp3.Response

/**
 * 结果
 */
class AiResult {
    @JvmField
    var bitmaps: List<Bitmap>? = null
    @JvmField
    var message: String? = null
    @JvmField
    var code = 0
    @JvmField
    var deleteCount = 0

    constructor() {}
    /**
     * Copies only the response's status code and message; the body is not read, so bitmaps stays
     * null.
     */
    constructor(response: Response) {
        bitmaps = null
        code = response.code
        message = response.message
        deleteCount = 0
    }

    constructor(bitmaps: List<Bitmap>?, message: String?, code: Int, deleteCount: Int) {
        this.bitmaps = bitmaps
        this.message = message
        this.code = code
        this.deleteCount = deleteCount
    }
}
