/*
 * Observer that forwards every value it receives, including null, to the supplied callback.
 */
package app.edit.theme

import androidx.lifecycle.Observer

class FunctionObserver(private val callback: (Any?) -> Unit) : Observer<Any?> {
    override fun onChanged(result: Any?) {
        callback(result)
    }
}
