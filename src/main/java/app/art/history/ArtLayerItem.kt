/*
 * Base for tagged history items that hold an editor context, an event queue and an operation
 * history, each set after construction through its bind method.
 */
package app.art.history

abstract class ArtLayerItem(val tag: String) {
    var glThreadExecutor: EventQueue? = null
    var operationHistory: OperationHistory? = null
    var artContext: ArtEditorContext? = null

    /**
     * Posts to the queue set by bindExecutor; before that binding the runnable is silently
     * dropped.
     */
    fun execute(runnable: Runnable) {
        glThreadExecutor?.post(runnable)
    }

    fun bindContext(artContext: ArtEditorContext) {
        this.artContext = artContext
    }

    fun bindExecutor(glThreadExecutor: EventQueue) {
        this.glThreadExecutor = glThreadExecutor
    }

    fun bindHandler(handler: OperationHistory) {
        this.operationHistory = handler
    }
}
