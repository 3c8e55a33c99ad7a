package app.download

import d.k.a.a.a.a.c_2
import retrofit2.Retrofit

object ApiClient {

    /**
     * Built once on first access, then shared by every caller.
     */
    val apiService: DownloadService by lazy {
        Retrofit.Builder()
            .baseUrl("http://www.example.com")
            .addCallAdapterFactory(c_2(null))
            .build()
            .create(
                DownloadService::class.java
            )
    }
}
