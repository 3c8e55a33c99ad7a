/*
 * Holds shared settings for the review prompt: the external files directory, key strings,
 * permission arrays for storage and media reads, and the subscription status string used to tag
 * analytics events.
 */
package app.ui.like

import android.Manifest
import androidx.annotation.RequiresApi
import app.banner.VipManager
import app.common.AppContext

class ReviewConfig {
    companion object {
        /**
         * Read when the companion is first used; it is null if shared storage is unavailable.
         */
        val externalFilesDir = AppContext.getContext().getExternalFilesDir(null)
        var appKey = "YOUR_APP_KEY"
        var secretKey = "YOUR_SECRET_KEY"
        val readStoragePermissions = arrayOf(
            Manifest.permission.READ_EXTERNAL_STORAGE
        )

        /**
         * The getter is marked for API 33 and up, where READ_MEDIA_IMAGES exists.
         */
        @get:RequiresApi(api = 33)
        val mediaPermissions = arrayOf(
            Manifest.permission.READ_MEDIA_IMAGES
        )

        /**
         * Returns "suber" when VipManager reports an active subscription, else "nosuber".
         * statsExtra and getSubscriptionStatus return the same string.
         */
        fun subscriptionStatus(): String {
            return if (VipManager.isInSubscribe()) "suber" else "nosuber"
        }

        /** The extra parameter of the stats events: the subscription status. */
        fun statsExtra(): String = subscriptionStatus()

        fun getSubscriptionStatus(): String = subscriptionStatus()
    }
}
