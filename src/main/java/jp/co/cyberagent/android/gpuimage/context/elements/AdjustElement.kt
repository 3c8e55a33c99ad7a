package jp.co.cyberagent.android.gpuimage.context.elements

import jp.co.cyberagent.android.gpuimage.context.ArtElement
import m.a.a.a.a.r.b

/**
 * 调色元素基类
 */
abstract class AdjustElement<T: b> @Throws(IllegalAccessException::class, InstantiationException::class) constructor(tag: String, clazz: Class<T>) : ArtElement<T>(tag, clazz)
