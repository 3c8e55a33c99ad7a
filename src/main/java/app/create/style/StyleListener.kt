/*
 * Callback the style adapter uses to report which style was tapped.
 */
package app.create.style

interface StyleListener {
    fun onStyleSelected(model: StyleModel)
}
