package jp.co.cyberagent.android.gpuimage.context.elements

import jp.co.cyberagent.android.gpuimage.context.ArtElement
import app.art.gpu.GpuFilter

/**
 * 调色元素基类
 */
abstract class ModifyElement<T: GpuFilter> @Throws(IllegalAccessException::class, InstantiationException::class) constructor(tag: String, clazz: Class<T>) : ArtElement<T>(tag, clazz)
