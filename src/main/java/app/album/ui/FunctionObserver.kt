/*
 * Adapts a Kotlin function to an Observer by passing each changed value straight to that function.
 */
package app.album.ui

import androidx.lifecycle.Observer

class FunctionObserver<T>(val function: (T) -> Unit) : Observer<T> {

    override fun onChanged(telInfo: T) {
        function(telInfo)
    }
}
