/*
 * Retrofit streams the response unbuffered from any full URL passed per call.
 */
package app.download

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url

interface DownloadService {
    @Streaming
    @GET
    suspend fun fetchDownload(@Url url: String): Response<ResponseBody>
}
