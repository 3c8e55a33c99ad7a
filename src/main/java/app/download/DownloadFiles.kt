package app.download

import android.content.Context
import android.net.Uri
import android.os.Environment
import android.webkit.MimeTypeMap
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream

object DownloadFiles {

    /** An open output sink for a download: a byte stream plus the destination it writes to. */
    class OutputSink(
        val stream: OutputStream?,
        /** The backing [File] when the destination is a plain file, else `null`. */
        val file: File? = null,
        /** The backing [Uri] when writing to a [Uri], else `null`. */
        val uri: Uri? = null,
    )

    /**
     * Opens the output a download of [mimeType] should be written to, honoring any non-default
     * option of [downloadFiles].
     */
    fun openOutput(downloadFiles: DownloadTarget, mimeType: String): OutputSink {
        val context: Context = downloadFiles.context
        /**
         * Both are queried up front, so getUriFor runs even when an output file wins.
         */
        val uri: Uri? = downloadFiles.getUriFor(mimeType)
        val folderAndName: Pair<String, String>? = downloadFiles.getFolderAndName()
        /**
         * Precedence follows this order: output file, then Uri, then folder pair, then file name.
         */
        return if (downloadFiles.getOutputFile() != null) {
            val outputFile: File? = downloadFiles.getOutputFile()
            OutputSink(FileOutputStream(outputFile), file = outputFile)
        } else if (uri != null) {
            OutputSink(context.getContentResolver().openOutputStream(uri), uri = uri)
        } else if (folderAndName != null) {
            val (folder, name) = folderAndName
            val path: String = "${context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)}/$folder"
            val saveFolder: File = File(path)
            // mkdirs returns false when the folder already exists, so only false with no folder
            // present is an error.
            val result = saveFolder.mkdirs()
            if (!result && !saveFolder.exists()) {
                throw Exception("no folder exist")
            }
            val file: File = File(path, name)
            OutputSink(FileOutputStream(file), file = file)
        } else {
            val fileName: String? = downloadFiles.getFileName()
            val name: String =
                if (fileName == null || fileName.isEmpty()) {
                    // With a null or empty name, the file is named by current milliseconds plus
                    // the MIME extension, e.g. "1712345678901.png" for image/png.
                    val ext: String? = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType)
                    "${System.currentTimeMillis()}.$ext"
                } else {
                    fileName
                }
            val file: File = File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).toString(), name)
            OutputSink(FileOutputStream(file), file = file)
        }
    }
}
