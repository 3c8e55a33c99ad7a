/*
 * A single callback for back presses that returns a Boolean to its caller.
 */
package app.ui.callback

interface BackPressHandler {
    fun onBackPressed():Boolean
}
