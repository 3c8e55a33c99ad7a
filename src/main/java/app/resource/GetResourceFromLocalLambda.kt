package app.resource

import android.net.Uri
import app.download.DownloadState
import app.util.LogUtils
import kotlinx.coroutines.flow.FlowCollector

class GetResourceFromLocalLambda(private val resourceId: Int) {

    suspend fun FlowCollector<DownloadState>.invoke() {
        LogUtils.logChunked("ResourceUtils", "$resourceId: 本地获取资源")
        // Any failure while resolving the cached uri is reported as a failed state
        val uri = try {
            val result = ResourceUtils.resourceCache[resourceId]
            // With no cache entry for this id, a null path reaches Uri.parse; any exception
            // becomes a Failure.
            Uri.parse(result?.storagePath)
        } catch (e: Exception) {
            emit(DownloadState.Failure(e, 0L))
            return
        }
        // Nothing was downloaded, so the interval is always zero.
        emit(DownloadState.Success(uri, 0L))
    }
}
