/*
 * CanvasItemClickListener calls this after the tapped canvas becomes the selected one.
 */
package home.create.canvas

interface CanvasListener {
    fun onItemSelected(model: CanvasModel)
}
