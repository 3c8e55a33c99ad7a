/*
 * Wraps a lambda as a LiveData Observer that forwards each value.
 */
package app.editor.filter.lookup

import androidx.lifecycle.Observer

class ValueObserver<T>(private val block: (T) -> Unit) : Observer<T> {
    override fun onChanged(t: T) = block(t)
}
