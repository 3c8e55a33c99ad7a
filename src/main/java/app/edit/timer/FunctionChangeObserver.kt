/*
 * Adapts a plain lambda into a LiveData Observer, passing each new value straight through.
 */
package app.edit.timer

import androidx.lifecycle.Observer

class FunctionChangeObserver constructor(private val callback: (Any?) -> Unit) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        callback(value)
    }
}
