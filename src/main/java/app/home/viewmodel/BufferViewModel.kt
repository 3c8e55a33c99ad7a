/*
 * A ViewModel that keeps no fields of its own.
 */
package app.home.viewmodel

import androidx.lifecycle.ViewModel

class BufferViewModel : ViewModel() {
    init {
        ArrayList<Any>()
    }
}
