package app.art.history

import jp.co.cyberagent.android.gpuimage.context.ArtElement

/**
 * Holds key and value to hand to element.setValue later; value may be null.
 */
class ElementPropertyTask(
    val element: ArtElement<*>,
    val key: String,
    val value: Any?
) : Runnable {
    override fun run() {
        element.setValue(key, value)
    }
}
