package app

import androidx.core.content.pm.PackageInfoCompat
import app.common.AppContext

/**
 * The app's build parameters, read once from its own package info.
 */
class Params(val version: Long) {
    companion object {
        /**
         * Read on first use and kept for the process; AppContext.application must be set by then.
         */
        val params: Params by lazy {
            val app = AppContext.application
            Params(PackageInfoCompat.getLongVersionCode(app.packageManager.getPackageInfo(app.packageName, 0)))
        }
    }
}
