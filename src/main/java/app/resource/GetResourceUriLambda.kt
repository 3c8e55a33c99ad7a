/*
 * Collects a shared stream of download states for one resource and reacts to each state in turn.
 * Failures are logged and reported with their message, progress is logged, and the finished state
 * removes the id from the pending-download set. On success, a record pairing the download path
 * with the result uri is inserted into the database on the IO dispatcher, and only then is it put
 * into the in-memory cache and the success reported. Because collecting a SharedFlow never
 * completes normally, invoke stays suspended until its coroutine is cancelled.
 */
package app.resource

import app.download.DownloadState
import app.room.resource.LocalResource
import app.util.LogUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.withContext

class GetResourceUriLambda(
    private val flow: SharedFlow<DownloadState>,
    private val resourceId: Int,
    private val downloadPath: String
) {
    suspend fun invoke() {
        flow.collect(
            ResourceDownloadCollector(
                resourceId = resourceId,
                downloadPath = downloadPath
            )
        )
    }

    class ResourceDownloadCollector(
        private val resourceId: Int,
        private val downloadPath: String
    ) : FlowCollector<DownloadState> {
        override suspend fun emit(value: DownloadState) {
            handleStatus(value)
        }

        private suspend fun handleStatus(status: DownloadState) {
            when (status) {
                is DownloadState.Failure -> {
                    LogUtils.logChunked(
                        "ResourceUtils",
                        "$resourceId: downloading error = ${status.t}"
                    )
                    // A throwable with a null message is reported as "unknown".
                    launchResourceDownloadErrorUpload(
                        resourceId.toString(),
                        status.t.message ?: "unknown"
                    )
                }
                is DownloadState.Finished -> {
                    // The Finished state is what clears this id's pending-download entry.
                    ResourceUtils.pendingDownloads.remove(resourceId)
                    LogUtils.logChunked(
                        "ResourceUtils",
                        "$resourceId: download flow completed!!!"
                    )
                }
                is DownloadState.Progress -> {
                    LogUtils.logChunked(
                        "ResourceUtils",
                        "$resourceId: downloading current progress = ${status.process},${status.currentLength}/${status.length}"
                    )
                }
                is DownloadState.Success -> {
                    // The id is widened to Long for the record, and the uri is stored as its
                    // string form.
                    val resourceTmp = LocalResource(
                        resourceId.toLong(),
                        downloadPath,
                        status.uri.toString(),
                        ""
                    )
                    // If the insert throws, the exception leaves emit, so neither the cache write
                    // nor the success report below takes place.
                    val size = withContext(Dispatchers.IO) {
                        ResourceSizeLambda(resourceTmp).invoke()
                    }
                    // This runs only after the database insert has returned, so any cached entry
                    // is already stored in the database.
                    ResourceUtils.resourceCache[resourceId] = resourceTmp
                    LogUtils.logChunked("ResourceUtils", "$resourceId: downloading succeed")
                    // The interval from the Success state is passed on unchanged and logged in
                    // milliseconds.
                    launchResourceDownloadSuccessUpload(
                        resourceId.toString(),
                        status.intervalTime,
                        "ok"
                    )
                }
            }
        }

        private class ResourceSizeLambda(private val localResource: LocalResource) {
            /**
             * Returns whatever Long the database provider's insert yields for this record.
             */
            suspend operator fun invoke(): Long = ResourceUtils.databaseProvider.value.insert(localResource)
        }

    }
}

/**
 * Only writes a log line; nothing is sent anywhere else.
 */
internal fun launchResourceDownloadErrorUpload(resourceId: String, message: String) {
    LogUtils.logChunked("ResourceUtils", "$resourceId: download error upload, $message")
}

internal fun launchResourceDownloadSuccessUpload(resourceId: String, intervalTime: Long, result: String) {
    LogUtils.logChunked("ResourceUtils", "$resourceId: download success upload, ${intervalTime}ms, $result")
}
