package app.download

import app.oss.OssHelper
import retrofit2.Retrofit

object ApiClient {

    /**
     * Built once on first access, then shared by every caller.
     */
    val apiService: DownloadService by lazy {
        Retrofit.Builder()
            // Store items name their files relative to the object store, whose address is the
            // setting "oss.url".
            .baseUrl(System.getProperty(OssHelper.URL_SETTING)?.let { if (it.endsWith("/")) it else "$it/" }
                ?: "http://www.example.com")
            .build()
            .create(
                DownloadService::class.java
            )
    }
}
