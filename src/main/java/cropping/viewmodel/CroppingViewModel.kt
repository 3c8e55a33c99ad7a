package cropping.viewmodel

import androidx.lifecycle.ViewModel
import app.cutout.CutoutModel

class CroppingViewModel : ViewModel() {
    /**
     * Built on first access and shared by the cutout and init coroutines.
     */
    val cache = lazy { CutoutModel() }

    override fun onCleared() {
        // Only resolves the lazy model; nothing else is released here
        val cycle = cache.value
    }
}
