package app.art.history

import jp.co.cyberagent.android.gpuimage.context.ArtElement

class ElementUpdateTask(
    val element: ArtElement<*>
) : Runnable {
    /**
     * Only makes sure the filter is initialised; nothing is rebuilt or resized here.
     */
    override fun run() {
        element.filter.init()
    }
}
