/*
 * Mutable holder pairing a banner's kind with the Uri of its content; both start as null.
 */
package app.editor.resource

import android.net.Uri

data class BannerResource(
    var type: BannerType? = null,
    var data: Uri? = null
)
