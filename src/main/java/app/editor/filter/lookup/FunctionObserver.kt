/*
 * Adapts a Kotlin lambda to a LiveData Observer, forwarding each changed value to it.
 */
package app.editor.filter.lookup

import androidx.lifecycle.Observer

class FunctionObserver<T>(private val block: (T) -> Unit) : Observer<T> {
    override fun onChanged(t: T) = block(t)
}
