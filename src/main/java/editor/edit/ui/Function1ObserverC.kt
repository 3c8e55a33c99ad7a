package editor.edit.ui

import androidx.lifecycle.Observer

class Function1ObserverC(val function: (Any?) -> Unit) : Observer<Any?> {

    /**
     * Forwards every value unchanged, including null.
     */
    override fun onChanged(value: Any?) {
        function.invoke(value)
    }
}
