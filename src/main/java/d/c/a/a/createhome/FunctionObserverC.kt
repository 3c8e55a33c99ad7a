/*
 * Hands each LiveData change directly to the callback, with no filtering of null values.
 */
package d.c.a.a.createhome

import androidx.lifecycle.Observer

class FunctionObserverC(
    val callback: (Any?) -> Unit
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        callback(value)
    }
}
