/*
 * Contract for turning raw objects into typed elements and for building tag markers.
 */
package editor.base

import app.art.gpu.GpuFilter
import jp.co.cyberagent.android.gpuimage.context.ArtElement

interface ElementQuery<T : ArtElement<out GpuFilter>> {

    fun collectElements(originElements: Any): ArrayList<T>

    fun resolveTag(tag: String): String

}
