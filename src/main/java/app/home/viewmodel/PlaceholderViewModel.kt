package app.home.viewmodel

import androidx.lifecycle.ViewModel

/**
 * Declares no state or behaviour of its own.
 */
class PlaceholderViewModel : ViewModel()
