package app.filter.model

/**
 * 滤镜图层类型
 */
enum class FilterLayerType {

    //全部（人物和背景）
    ALL,

    //人物(人物部分的图层)
    PERSON,

    //场景（背景部分图层）
    SCENE

}
