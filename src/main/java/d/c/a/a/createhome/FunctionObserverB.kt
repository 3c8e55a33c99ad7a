/*
 * Passes each observed value, which may be null, unchanged to the wrapped callback.
 */
package d.c.a.a.createhome

import androidx.lifecycle.Observer

class FunctionObserverB(
    val callback: (Any?) -> Unit
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        callback(value)
    }
}
