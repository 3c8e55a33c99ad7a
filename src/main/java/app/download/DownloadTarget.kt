package app.download

import android.content.Context
import android.net.Uri
import java.io.File

/**
 * Optional destinations for a download. `context` is always required;
 * provide one of the remaining options if you want a non-default output.
 */
interface DownloadTarget {
    /**
     * Always read, even when an output file is set; it also locates the app's external downloads
     * directory for the folder and name options.
     */
    val context: Context

    /** A [Uri] to write to. */
    fun getUriFor(mimeType: String): Uri? = null

    /** A (folder, name) pair under `Environment.DIRECTORY_DOWNLOADS`. */
    fun getFolderAndName(): Pair<String, String>? = null

    /** A direct [File] to write to. */
    fun getOutputFile(): File? = null

    /** If set with no other option, names the file in the default location. */
    fun getFileName(): String? = null
}
