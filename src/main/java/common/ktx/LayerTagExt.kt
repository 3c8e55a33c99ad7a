package common.ktx

import app.filter.model.FilterLayerType

/** The layer an adjustment of this scope works on. */
fun FilterLayerType.toLayerTag(): String = layerTag
