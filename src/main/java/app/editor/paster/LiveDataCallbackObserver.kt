/*
 * Wraps a Kotlin function as a LiveData Observer, passing each new value, null included,
 * unchanged.
 */
package app.editor.paster

import androidx.lifecycle.Observer

class LiveDataCallbackObserver(
    private val callback: (Any?) -> Unit
) : Observer<Any?> {

  override fun onChanged(value: Any?) {
    callback(value)
  }
}
