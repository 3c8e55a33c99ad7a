package app.download

import android.net.Uri

/** State of a download. */
sealed class DownloadState {
    /**
     * Sent last, whatever the outcome. Finished is a plain class, so two Finished instances never
     * compare equal; the other states compare by value.
     */
    class Finished : DownloadState()

    data class Progress(
        /** Bytes downloaded so far. */
        val currentLength: Long,
        /** Total bytes. */
        val length: Long,
        /** Progress of the download. */
        val process: Float,
    ) : DownloadState()

    /** A failed download. */
    data class Failure(
        val t: Throwable,
        val intervalTime: Long,
    ) : DownloadState()

    data class Success(
        /** The saved file's [Uri]. */
        val uri: Uri,
        val intervalTime: Long,
    ) : DownloadState()
}
