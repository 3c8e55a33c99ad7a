/*
 * Deactivates every stage of the image's compositor, empties the stage list, then has the
 * compositor check its stages.
 */
package app.art.history

class ClearLayersTask(val context: ArtEditorContext) : Runnable {
    override fun run() {
        val compositor = context.gpuxImage.compositor
        for (stage in compositor.stages) {
            stage.deactivate()
        }
        compositor.stages.clear()
        compositor.checkStages()
    }
}
