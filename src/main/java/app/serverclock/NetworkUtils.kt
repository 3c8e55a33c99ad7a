package app.serverclock

import android.content.Context
import android.net.ConnectivityManager
import app.common.AppContext

/**
 * The application's connectivity service, looked up on first use.
 */
object NetworkUtils {
    val connectivityManager: ConnectivityManager by lazy {
        AppContext.application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    }
}
