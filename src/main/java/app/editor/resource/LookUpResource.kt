/*
 * Mutable record of a lookup resource: its id, bitmap, progress value and the FilterLayerType
 * scope it edits.
 */
package app.editor.resource

import android.graphics.Bitmap
import app.filter.model.FilterLayerType

data class LookUpResource(
    var resourceId: String? = null,
    var bitmap: Bitmap? = null,
    var progress: Float? = null,
    var editScopeType: FilterLayerType? = null,
) : ResourceKey {
    override fun parseId(): Int? {
        // A null resourceId falls back to "0" and yields 0, "12" yields 12, but non-numeric text
        // makes toInt throw NumberFormatException rather than return null.
        return (resourceId ?: "0").toInt()
    }
}
