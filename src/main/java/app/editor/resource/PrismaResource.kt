/*
 * Declares LayerSource, a mutable layer record holding an id, progress, bitmap and FilterLayerType
 * scope. It does not implement ResourceKey, so it has no parseId.
 */
package app.editor.resource

import android.graphics.Bitmap
import app.filter.model.FilterLayerType

data class LayerSource(
    var resourceId: String? = null,
    var progress: Float? = null,
    var bitmap: Bitmap? = null,
    var editScopeType: FilterLayerType? = null,
)
