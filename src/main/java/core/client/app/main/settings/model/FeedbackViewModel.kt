package core.client.app.main.settings.model

import android.os.Build
import androidx.lifecycle.ViewModel
import java.util.Locale

/**
 * Holds the device description appended to a feedback mail.
 */
class FeedbackViewModel : ViewModel() {
    /**
     * Rebuilt on every read, so a locale change shows up in the next mail.
     */
    val deviceInfo: String
        get() = "Device: ${Build.MANUFACTURER} ${Build.MODEL}\n" +
            "Android: ${Build.VERSION.RELEASE} (API ${Build.VERSION.SDK_INT})\n" +
            "Locale: ${Locale.getDefault()}"
}
