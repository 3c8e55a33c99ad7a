package app.download

import android.net.Uri
import kotlinx.coroutines.channels.ProducerScope
import java.io.BufferedInputStream

/**
 * Emits Progress events while bytes are copied, then exactly one Success or Failed, and Finished
 * last.
 */
internal suspend fun ProducerScope<DownloadEvent>.downloadCoroutine(
    url: String,
    build: DownloadBuilder
) {
    val startTimeStamp = System.currentTimeMillis()

    try {
        val response = DownloadClients.service.fetchDownload(url)

        val body = response.body()
        if (body == null) {
            send(
                DownloadEvent.Failed(
                    RuntimeException("download response body is null"),
                    elapsed = System.currentTimeMillis() - startTimeStamp
                )
            )
            // Returning inside the try still runs the finally block, so Finished follows this
            // Failed.
            return
        }

        val total = body.contentLength()
        val contentType = body.contentType().toString()

        val downloadStream = body.byteStream()

        val downloadTarget = try {
           DownloadTarget.open(build, contentType)
        } catch (e: Exception) {
            send(
                DownloadEvent.Failed(
                    e,
                    elapsed = System.currentTimeMillis() - startTimeStamp
                )
            )
            // Yielding null sends control to the elvis return, so an open failure reports Failed
            // once instead of reaching the outer catch.
            null
        } ?: return

        val ops = downloadTarget.getOutputStream()
        if (ops == null) {
            send(
                DownloadEvent.Failed(
                    RuntimeException("ops is null"),
                    elapsed = System.currentTimeMillis() - startTimeStamp
                )
            )
            return
        }

        var count: Int
        var totalRead = 0
        val data = ByteArray(DEFAULT_BUFFER_SIZE)
        val input = BufferedInputStream(downloadStream, DEFAULT_BUFFER_SIZE)
        while (input.read(data, 0, data.size).also { count = it } != -1) {
            totalRead += count
            ops.write(data, 0, count)

            // contentLength is -1 when the size is unknown, which makes this negative, so it is
            // clamped to 0 below. For example, 512 of 1024 bytes gives 0.5.
            var progress = totalRead.toFloat() / total
            if (progress <= 0f) progress = 0f;
            send(
                DownloadEvent.Progress(
                    reading = totalRead.toLong(),
                    total = total,
                    progress = progress,
                )
            )
        }

        input.close()
        ops.close()
        downloadStream.close()

        // A target with a uri reports it; otherwise the result is wrapped from its file.
        if (downloadTarget.uri != null) {
            send(
                DownloadEvent.Success(
                    downloadTarget.uri,
                    elapsed = System.currentTimeMillis() - startTimeStamp,
                )
            )
        } else send(
            DownloadEvent.Success(
                Uri.fromFile(downloadTarget.file),
                elapsed = System.currentTimeMillis() - startTimeStamp,
            )
        )

    } catch (e: Exception) {
        send(
            DownloadEvent.Failed(
                error = e,
                elapsed = System.currentTimeMillis() - startTimeStamp,
            )
        )
    } finally {
        // Finished is always the last event, whatever the outcome
        send(DownloadEvent.Finished())
    }
}
