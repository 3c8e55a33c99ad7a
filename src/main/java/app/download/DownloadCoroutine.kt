/*
 * Downloads a URL into an output target, reporting each step as DownloadState events on the
 * producer's channel. The Retrofit response body's byte stream is copied chunk by chunk into the
 * stream from DownloadFiles.openOutput, with a Progress event after every chunk. Success then
 * carries the target's uri, or a Uri built from its file. Exceptions from the fetch or the copy
 * become Failure in the outer catch.
 */
package app.download

import android.net.Uri
import kotlinx.coroutines.channels.ProducerScope
import java.io.BufferedInputStream

/**
 * Emits Progress events while bytes are copied, then exactly one Success or Failure, and Finished
 * last.
 */
suspend fun ProducerScope<DownloadState>.downloadCoroutine(
    url: String,
    build: DownloadTarget
) {
    // Every Success and Failure reports its intervalTime as elapsed milliseconds from this point.
    val startTimeStamp = System.currentTimeMillis()

    try {
        val response = ApiClient.apiService.fetchDownload(url)

        val body = response.body()
        if (body == null) {
            send(
                DownloadState.Failure(
                    RuntimeException("download response body is null"),
                    intervalTime = System.currentTimeMillis() - startTimeStamp
                )
            )
            // Returning inside the try still runs the finally block, so Finished follows this
            // Failure.
            return
        }

        // OkHttp gives -1 when the length is unknown, so progress comes out negative and is
        // clamped below.
        val total = body.contentLength()
        // If the body declares no media type, this becomes the string "null".
        val contentType = body.contentType().toString()

        val downloadStream = body.byteStream()

        val downloadTarget = try {
           DownloadFiles.openOutput(build, contentType)
        } catch (e: Exception) {
            send(
                DownloadState.Failure(
                    e,
                    intervalTime = System.currentTimeMillis() - startTimeStamp
                )
            )
            downloadStream.close()
            // Yielding null sends control to the elvis return, so an open failure reports Failure
            // once instead of reaching the outer catch.
            null
        } ?: return

        val ops = downloadTarget.stream
        if (ops == null) {
            send(
                DownloadState.Failure(
                    RuntimeException("ops is null"),
                    intervalTime = System.currentTimeMillis() - startTimeStamp
                )
            )
            downloadStream.close()
            return
        }

        var count: Int
        var totalRead = 0
        val data = ByteArray(DEFAULT_BUFFER_SIZE)
        val input = BufferedInputStream(downloadStream, DEFAULT_BUFFER_SIZE)
        try {
            // The read result is stored in count through also, and -1 marks the end of the stream.
            while (input.read(data, 0, data.size).also { count = it } != -1) {
                totalRead += count
                ops.write(data, 0, count)

                // Example: 4096 of 8192 bytes read gives 0.5, while a total of -1 gives -4096,
                // which becomes 0.
                var progress = totalRead.toFloat() / total
                if (progress <= 0f) progress = 0f;
                send(
                    DownloadState.Progress(
                        currentLength = totalRead.toLong(),
                        length = total,
                        process = progress,
                    )
                )
            }
        } finally {
            // This runs even when a write or send throws, and the exception then reaches the outer
            // catch.
            input.close()
            ops.close()
            downloadStream.close()
        }

        // The target's uri takes precedence, and its file is used only when uri is null.
        if (downloadTarget.uri != null) {
            send(
                DownloadState.Success(
                    downloadTarget.uri,
                    intervalTime = System.currentTimeMillis() - startTimeStamp,
                )
            )
        } else send(
            DownloadState.Success(
                Uri.fromFile(downloadTarget.file),
                intervalTime = System.currentTimeMillis() - startTimeStamp,
            )
        )

    } catch (e: Exception) {
        send(
            DownloadState.Failure(
                t = e,
                intervalTime = System.currentTimeMillis() - startTimeStamp,
            )
        )
    } finally {
        // Finished is always the last event, whatever the outcome
        send(DownloadState.Finished())
    }
}
