/*
 * A ViewModel holding one mutable integer counter that starts at zero.
 */
package app.home.viewmodel

import androidx.lifecycle.ViewModel

class CounterViewModel : ViewModel() {
    var count = 0
}
