package app.filter.model

/**
 * 滤镜图层类型，layerTag 为作用的图层
 */
enum class FilterLayerType(val layerTag: String) {

    //全部（人物和背景）
    ALL("layer_global"),

    //人物(人物部分的图层)
    PERSON("layer_mask"),

    //场景（背景部分图层）
    SCENE("layer_background")

}
