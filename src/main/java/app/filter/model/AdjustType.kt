package app.filter.model

/**
 * 调整滤镜类型
 */
enum class AdjustType {

    //亮度
    BRIGHTNESS,

    //对比度
    CONTRAST,

    //亮部
    HIGH_LIGHT,

    //饱和度
    SATURATION,

    //暗部
    SHADOW,

    //锐度
    SHARPEN,

    //白平衡
    WHITE_BALANCE

}
