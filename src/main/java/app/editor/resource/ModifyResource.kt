/*
 * Mutable record of one adjustment, holding its AdjustType, a progress value and the
 * FilterLayerType scope it applies to. Every field is optional.
 */
package app.editor.resource

import app.filter.model.AdjustType
import app.filter.model.FilterLayerType

data class ModifyResource(
    var modifyType: AdjustType? = null,
    var progress: Float? = null,
    var editScopeType: FilterLayerType? = null,
)
