/*
 * Wraps a lambda as a LiveData Observer that forwards every emitted value unchanged.
 */
package app.edit.timer

import androidx.lifecycle.Observer

class FunctionObserver(private val callback: (Any?) -> Unit) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        callback(value)
    }
}
