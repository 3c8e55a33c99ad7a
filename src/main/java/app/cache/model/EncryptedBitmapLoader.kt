/*
 * Loads an encrypted image bundled in the app's assets under "data/", decrypts it with
 * AppContext.decrypt and decodes the result into a Bitmap.
 */
package app.cache.model

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.common.AppContext
import app.util.FileUtils
import java.io.File
import java.io.InputStream
import java.nio.charset.StandardCharsets

object EncryptedBitmapLoader {
    fun loadEncryptedBitmap(fileName: String): Bitmap? {
        try {
            // The cache file name is the asset name with every ".model" replaced by ".webp"; for
            // example, "face.model" becomes "face.webp".
            val tmpMid = File(AppContext.getContext().cacheDir, fileName.replace(".model", ".webp"))
            // Only decodes the bundled asset while no cached ".webp" copy exists
            if (!tmpMid.exists()) {
                val assets = AppContext.getContext().assets
                val inputStream: InputStream = assets.open("data/${fileName}")
                val sourceBytes: ByteArray = FileUtils.readStreamBytes(inputStream)
                val key = "PLACEHOLDER_KEY0".toByteArray(StandardCharsets.UTF_8)
                val decryptedBytes = AppContext.decrypt(sourceBytes, key)
                // A null or empty decrypt result returns null instead of being decoded.
                decryptedBytes?.takeIf { it.isNotEmpty() }?.let {
                    return BitmapFactory.decodeByteArray(it, 0, it.size)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }
}
