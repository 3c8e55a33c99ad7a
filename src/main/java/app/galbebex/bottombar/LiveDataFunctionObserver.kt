/*
 * Wraps a function as a LiveData Observer so every emitted value goes straight to it.
 */
package app.galbebex.bottombar

import androidx.lifecycle.Observer

class LiveDataFunctionObserver(private  val callback : (Any?) ->Unit) : Observer<Any?> {

    override fun onChanged(obj: Any?) {
        callback.invoke(obj)
    }

}
