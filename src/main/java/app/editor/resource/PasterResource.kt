/*
 * Mutable holder for a paster's id and bitmap, with isMask defaulting to false.
 */
package app.editor.resource

import android.graphics.Bitmap

data class PasterResource(
    var resourceId: String? = null,
    var bitmap: Bitmap? = null,
    var isMask: Boolean = false,
)
