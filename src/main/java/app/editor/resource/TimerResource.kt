/*
 * Mutable record of a timer resource holding an id, bitmap, progress value and FilterLayerType
 * scope.
 */
package app.editor.resource

import android.graphics.Bitmap
import app.filter.model.FilterLayerType

data class TimerResource(
    var resourceId: String? = null,
    var bitmap: Bitmap? = null,
    var progress: Float? = null,
    var editScopeType: FilterLayerType? = null,
) : ResourceKey {
    override fun parseId(): Int? {
        // Returns null for every resourceId, so callers never get a numeric id from a timer
        // resource.
        return null
    }
}
