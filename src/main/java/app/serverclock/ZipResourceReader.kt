/*
 * Looks up a named entry inside a zip file and returns either a stream for it or a decoded Bitmap.
 * Both functions walk the archive in order with ZipInputStream until they reach a non-directory
 * entry whose full path equals the given name. They then open that entry through a ZipFile. A
 * missing entry and any exception both yield null, and the JvmName makes Java callers see these
 * functions as static methods of ZipResourceReader.
 */
@file:JvmName("ZipResourceReader")

package app.serverclock

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.util.LogUtils
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import java.util.zip.ZipInputStream

@Throws(IOException::class)
fun File.findXmlInZip(xmlFileName: String): InputStream? {
    try {
        val fileInputStream = FileInputStream(this)
        val zf = ZipFile(this)
        val zipInputStream = ZipInputStream(fileInputStream)
        var zipEntry: ZipEntry?
        while ((zipInputStream.nextEntry.also { zipEntry = it }) != null) {
            if (zipEntry!!.isDirectory) {
                continue
            }
            // The match is on the exact entry path, so "a.xml" does not match an entry stored as
            // "res/a.xml".
            if (zipEntry!!.getName() == xmlFileName) {
                LogUtils.logChunked("ZipUtils", "Find Xml , $xmlFileName")
                // The returned stream reads through zf, and this function does not close it.
                return zf.getInputStream(zipEntry)
            }
        }
        LogUtils.logChunked("ZipUtils", "Not Find Xml , $xmlFileName")
        zipInputStream.closeEntry()
    } catch (e: Exception) {
    }
    // Reached both when no entry matched and when any exception was swallowed.
    return null
}


@Throws(IOException::class)
fun File.findBitmapInZip(bitmapFileName: String): Bitmap? {
    try {
        val fileInputStream = FileInputStream(this)
        val zf = ZipFile(this)
        val zipInputStream = ZipInputStream(fileInputStream)
        var zipEntry: ZipEntry?
        while ((zipInputStream.nextEntry.also { zipEntry = it }) != null) {
            if (zipEntry!!.isDirectory) {
                continue
            }
            if (zipEntry!!.getName() == bitmapFileName) {
                LogUtils.logChunked("ZipUtils", "Find Bitmap , $bitmapFileName")
                // decodeStream returns null when the entry is not a decodable image, so the caller
                // sees that case the same as a missing entry.
                return BitmapFactory.decodeStream(zf.getInputStream(zipEntry))
            }
        }
        LogUtils.logChunked("ZipUtils", "Not Find Bitmap , $bitmapFileName")
        zipInputStream.closeEntry()
    } catch (e: Exception) {
    }
    return null
}
