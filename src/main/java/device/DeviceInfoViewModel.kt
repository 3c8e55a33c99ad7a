/*
 * Builds a multi-line key=value text describing the device, app display density, memory and
 * ad/country identifiers, read fresh from system services on each call.
 */
package device

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.text.format.Formatter
import androidx.lifecycle.ViewModel
import app.util.AppUtils
import app.util.CountryUtils
import app.common.AppContext

class DeviceInfoViewModel : ViewModel() {

    /**
     * Total and free memory each query ActivityManager separately, so the two values come from two
     * snapshots taken moments apart.
     */
    fun getDeviceInfo(): String {
        // trimIndent strips the common leading indentation, so each key starts at column zero;
        // Formatter.formatFileSize turns byte counts into locale-aware text such as "3.71 GB".
        val deviceInfo = """
            Product=${Build.BRAND}
            PhoneModel=${Build.MODEL}
            ROM=${Build.MANUFACTURER}
            Board=${Build.BOARD}
            Device=${Build.DEVICE}
            Density=${AppContext.getApp().resources.displayMetrics.density}
            AndroidVersion=${Build.VERSION.RELEASE}
            TotalMemSize=${
            Formatter.formatFileSize(
                AppContext.getApp(),
                (AppContext.getApp()
                    .getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).let {
                    ActivityManager.MemoryInfo().apply { it.getMemoryInfo(this) }
                }.totalMem
            )
        }
            FreeMemSize=${
            Formatter.formatFileSize(
                AppContext.getApp(),
                (AppContext.getApp()
                    .getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).let {
                    ActivityManager.MemoryInfo().apply { it.getMemoryInfo(this) }
                }.availMem
            )
        }
            Goid=${AppUtils.CURRENT_GOOGLE_AD_ID}
            Country=${CountryUtils.getCountryCode()}
        """.trimIndent()
        return deviceInfo
    }
}
