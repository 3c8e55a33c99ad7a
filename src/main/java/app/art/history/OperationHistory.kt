/*
 * Records editing operations in an ordered list and merges consecutive Modify entries that share a
 * component tag and key. Add operations also go to the editor context's cache while that cache is
 * active, even when recording is off. Operations whose from or to value is a Bitmap are never kept
 * in history.
 */
package app.art.history

import android.graphics.Bitmap
import app.util.LogUtils
import java.util.LinkedList
import jp.co.cyberagent.android.gpuimage.context.ArtElement

class OperationHistory(private val artContext: ArtEditorContext) {
    val history = LinkedList<ElementInfo>()
    private val elements = mutableMapOf<Long, ArrayList<ArtElement<*>>>()
    var recording = false
    fun recordOperation(element: ElementInfo) {
        // Elements added in a panel's edit mode are kept apart as well, recording or not.
        if (artContext.cache.active && element.type == ElementInfo.OperationType.Add) {
            artContext.cache.elements.add(element)
        }
        if (!recording) return
        if (element.fromValue is Bitmap || element.toValue is Bitmap) return
        val last = history.lastOrNull()
        if (last == null) {
            this.history.addLast(element)
            log { "增加操作历史：$element" }
            return
        }
        if (last.componentTag != element.componentTag) {
            this.history.addLast(element)
            log { "增加操作历史：$element" }
            return
        }
        // Example: on tag T and key k, Modify 1→2 followed by Modify 2→3 leaves one entry 1→3,
        // because only toValue moves forward.
        if (last.type == ElementInfo.OperationType.Modify &&
                last.type == element.type &&
                last.key == element.key
        ) {
            last.toValue = element.toValue
            log { "增加操作历史，并入上一个操作历史：$last" }
        } else {
            this.history.addLast(element)
            log { "增加操作历史：$element" }
        }
    }

    private inline fun log(message: () -> String) {
        if (LogUtils.enabled) LogUtils.logPlain("OperationHistory", message())
    }
}
