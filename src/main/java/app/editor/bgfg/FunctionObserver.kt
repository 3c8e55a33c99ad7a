/*
 * Adapts a Kotlin lambda to a lifecycle Observer, passing each changed value straight through.
 */
package app.editor.bgfg

import androidx.lifecycle.Observer

class FunctionObserver(private val callback: (Any?) -> Unit) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        callback(value)
    }
}
