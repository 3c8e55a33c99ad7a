/*
 * Loads images from content or file URIs into bitmaps, downsampling large ones and rotating them
 * by their EXIF orientation, can mirror them, and saves bitmaps to a DCIM folder named after the
 * app. loadOrientedBitmap reads the orientation, decodes only the bounds, picks a sample size, and
 * passes those options to decodeBitmap for the real decode before rotating.
 * loadBitmapMaybeMirrored adds mirrorBitmap on top of that. saveBitmap writes a file directly and
 * then registers it before Android 10, and from Android 10 on inserts a MediaStore record first
 * and writes into it.
 */
package app.serverclock

import android.content.ContentResolver
import android.content.ContentValues
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import androidx.core.net.toFile
import androidx.exifinterface.media.ExifInterface
import app.common.AppContext
import com.tortalia.cartoon.editor.R
import app.util.LogUtils
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

object MediaStoreImageUtil {
    /**
     * 通过uri读取图片，并转换为bitmap
     * 此方法提供对图片的自适应角度纠正功能
     * 在读取时会按采样率缩小图片，使宽高不超过约 [1080, 1440] 的1.4倍（若本来就在此范围内，则不压缩）
     */
    fun loadOrientedBitmap(picUri: Uri?): Bitmap? {
        // 先判断路径是否存在，再读取旋转角度
        var path = picUri?.takeIf { it.scheme == ContentResolver.SCHEME_FILE }?.toFile()?.absolutePath
        // Orientation is read only for file-scheme URIs; for content URIs path is null, so degree
        // stays 0 and the bitmap is not rotated.
        var degree = 0
        if (!TextUtils.isEmpty(path)) {
            try {
                val exifInterface = ExifInterface(path!!)
                val orientation = exifInterface.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL
                )
                // Only the three rotation tags map to an angle; flipped or transposed orientations
                // and a missing tag leave degree at 0.
                when (orientation) {
                    ExifInterface.ORIENTATION_ROTATE_90 -> degree = 90
                    ExifInterface.ORIENTATION_ROTATE_180 -> degree = 180
                    ExifInterface.ORIENTATION_ROTATE_270 -> degree = 270
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }

        val options = BitmapFactory.Options()
        // With inJustDecodeBounds set, this first decode fills only outWidth and outHeight and
        // allocates no pixels.
        options.inJustDecodeBounds = true
        // 只读取图片尺寸
        if (picUri != null) {
            val scheme = picUri.scheme
            if (ContentResolver.SCHEME_CONTENT == scheme || ContentResolver.SCHEME_FILE == scheme) {
                var inputStream: InputStream? = null
                try {
                    // This stream is closed after reading the bounds, and decodeBitmap opens a
                    // fresh one for the full decode.
                    inputStream = AppContext.application.contentResolver.openInputStream(picUri)
                    BitmapFactory.decodeStream(inputStream, null, options)
                } catch (e: Exception) {
                    LogUtils.log(
                        "MediaStoreImgUtil",
                        "无法关闭资源: $picUri, 异常信息: ${e.stackTraceToString()}"
                    )
                } finally {
                    if (inputStream != null) {
                        try {
                            inputStream.close()
                        } catch (e: IOException) {
                            LogUtils.log(
                                "MediaStoreImgUtil",
                                "无法关闭资源: $picUri, 异常信息: ${e.stackTraceToString()}"
                            )
                        }
                    }
                }
            } else if (ContentResolver.SCHEME_ANDROID_RESOURCE == scheme) {
                LogUtils.log("MediaStoreImgUtil", "无法关闭资源: $picUri")
            } else {
                LogUtils.log("MediaStoreImgUtil", "无法关闭资源: $picUri")
            }
        }

        var inSampleSize = 1
        // Raises the divisor one step at a time until both sizes, after integer division, are
        // within 1512 (1080 × 1.4) wide and 2016 (1440 × 1.4) high. Example: 4000×3000 gives a
        // width of 2000 at 2, which is too wide, then 1333×1000 at 3, so inSampleSize is 3. If the
        // bounds were never read, the sizes are not positive and the loop stops at 1.
        while (true) {
            val calculatedWidth = options.outWidth / inSampleSize
            // 预留浮动空间,避免需要缩小一点点尺寸但又因计算精度而成了不需要的临界值
            if (calculatedWidth <= 1080 || calculatedWidth <= 1080 * 1.4) {
                val calculatedHeight = options.outHeight / inSampleSize
                if (calculatedHeight <= 1440 || calculatedHeight <= 1440 * 1.4) {
                    // 宽度和高度都合适或在预留空间内才停止
                    break
                }
            }
            ++inSampleSize
        }

        options.inSampleSize = inSampleSize
        // Clearing inJustDecodeBounds makes the same options object produce real pixels in
        // decodeBitmap, now with the chosen sample size.
        options.inJustDecodeBounds = false
        options.inPreferredConfig = Bitmap.Config.ARGB_8888
        var bitmap: Bitmap? = null
        // Any Throwable from decoding, including OutOfMemoryError, becomes null here instead of
        // propagating.
        bitmap = try {
            decodeBitmap(picUri, options)
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        }


        /* 读取失败时为null，直接返回就好，不用再强制抛出异常 */
        if (bitmap != null) {
            // If the rotated copy cannot be allocated, the unrotated decode is returned instead.
            val matrix = Matrix()
            matrix.postRotate(degree.toFloat())
            try {
                val transformedBitmap = Bitmap.createBitmap(
                    bitmap!!, 0, 0, bitmap.width,
                    bitmap.height, matrix, true
                )
                bitmap = transformedBitmap
            } catch (e: OutOfMemoryError) {
            }
        }
        return bitmap
    }

    fun loadBitmapMaybeMirrored(picUri: Uri?, facing: Int): Bitmap? {
        // Only a facing value of 0 gets a horizontal flip; every other value returns the oriented
        // bitmap as it is.
        return if (facing == 0)
            mirrorBitmap(loadOrientedBitmap(picUri))
        else
            loadOrientedBitmap(picUri)
    }

    fun mirrorBitmap(bitmap: Bitmap?): Bitmap? {
        if (bitmap == null) return null
        // A scale of -1 on x flips the image left to right; the copy keeps the source width and
        // height.
        val matrix = Matrix().apply { postScale(-1f, 1f) }
        var out: Bitmap? = null
        try {
            out = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        } catch (e: OutOfMemoryError) {
            // fallback
        }
        // On OutOfMemoryError the original bitmap is returned unmirrored.
        return out ?: bitmap
    }

    /**
     * Decodes with the caller's options, so the sampling and config set by loadOrientedBitmap take
     * effect. Returns null for a null URI, for schemes other than content or file, and for any
     * exception while opening or decoding.
     */
    fun decodeBitmap(picUri: Uri?, options: BitmapFactory.Options): Bitmap? {
        if (picUri == null) return null
        val scheme = picUri.scheme
        var bitmap: Bitmap? = null
        if (ContentResolver.SCHEME_CONTENT == scheme || ContentResolver.SCHEME_FILE == scheme) {
            var inputStream: InputStream? = null
            try {
                inputStream = AppContext.application.contentResolver.openInputStream(picUri)
                bitmap = BitmapFactory.decodeStream(inputStream, null, options)
            } catch (e: Exception) {
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close()
                    } catch (e: IOException) {
                    }
                }
            }
        } else if (ContentResolver.SCHEME_ANDROID_RESOURCE == scheme) {
        }
        return bitmap
    }

    /**
     * 安卓10以下
     * 保存路径： DCIM + 应用名 + file name，并插入媒体库
     *
     * 安卓10及以上
     * 通过 MediaStore 保存到 DCIM/应用名 下
     */
    fun saveBitmap(bitmap: Bitmap, photoName: String): Boolean {
        // Returns true only after the bitmap has been compressed into its target; an exception
        // while writing returns false.
        val sdk = Build.VERSION.SDK_INT
        return if (sdk < Build.VERSION_CODES.Q) {
            val folderName = AppContext.application.getString(R.string.app_name)

            val directory = File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                folderName
            )
            // A plain file that has the folder's name is deleted so the directory can be created
            // in its place.
            if (directory.exists() && directory.isFile) {
                directory.delete()
            }
            if (!directory.exists())
                directory.mkdir()
            val fileName = photoName
            val file = File(directory, fileName)
            // An existing file with the same name is deleted first, so saving again under one name
            // replaces the earlier image.
            if (file.exists()) {
                file.delete()
            }
            var fout: FileOutputStream? = null
            try {
                fout = FileOutputStream(file)
                // This branch writes PNG; the quality value of 100 does not affect a lossless
                // format.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fout)
            } catch (e: Exception) {
                e.printStackTrace()
                LogUtils.log("MediaStoreImgUtil", "保存失败")
                return false
            } finally {
                // Flush and close are in finally, so they also run after the early return false.
                fout?.flush()
                fout?.close()
            }
            try {
                // The written file is then recorded in the media store by its absolute path in the
                // DATA column.
                val values = ContentValues().apply {
                    put(MediaStore.Images.ImageColumns.DATA, file.absolutePath)
                    put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
                }

                val resolver = AppContext.application.contentResolver
                resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
                LogUtils.log("MediaStoreImgUtil", "保存失败")
                return false
            }

            LogUtils.log("MediaStoreImgUtil", "保存成功")
            true
        } else {
            // Android 10+ 通过 MediaStore 插入记录后再写入图片
            val values = ContentValues().apply {
                put(MediaStore.Images.Media.DISPLAY_NAME, photoName)
                put(MediaStore.Images.Media.DESCRIPTION, photoName)
                put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
                val folderName = AppContext.application.getString(R.string.app_name)
                // RELATIVE_PATH puts the entry under DCIM in a folder named after the app_name
                // string.
                put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/$folderName")
            }
            val resolver = AppContext.application.contentResolver
            // The record is inserted first, and the URI returned by insert is then opened for
            // writing.
            val uri =
                resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)

            var outStream: OutputStream? = null
            try {
                // A null URI or a null stream throws at the non-null assertion, and the catch
                // below turns that into false.
                outStream = AppContext.application.contentResolver.openOutputStream(uri!!)
                // This branch writes JPEG at quality 100.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream!!)
            } catch (e: Exception) {
                e.printStackTrace()
                LogUtils.log("MediaStoreImgUtil", "保存失败")
                return false
            } finally {
                outStream?.flush()
                outStream?.close()
            }

            LogUtils.log("MediaStoreImgUtil", "保存成功")
            true
        }
    }
}
