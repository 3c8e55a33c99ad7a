/*
 * Forwards every LiveData value, including null, straight to the given callback.
 */
package d.c.a.a.createhome

import androidx.lifecycle.Observer

class FunctionObserverA(
    val callback: (Any?) -> Unit
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        callback(value)
    }
}
