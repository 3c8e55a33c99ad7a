/*
 * Adapts a lambda to a LiveData Observer and passes each changed value straight to it.
 */
package app.modify.ui

import androidx.lifecycle.Observer

class FunctionObserver(private val changeHandler: (Any?) -> Unit) : Observer<Any?> {
    override fun onChanged(it: Any?) {
        changeHandler(it)
    }
}
