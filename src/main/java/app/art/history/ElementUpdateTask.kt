package app.art.history

import jp.co.cyberagent.android.gpuimage.context.ArtElement

class ElementUpdateTask(
    val element: ArtElement
) : Runnable {
    /**
     * Only f_4 is released; nothing is rebuilt or resized here.
     */
    override fun run() {
        element.f_4.release()
    }
}
