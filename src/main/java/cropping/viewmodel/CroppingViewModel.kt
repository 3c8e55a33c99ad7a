/*
 * Holds one lazily built CutoutModel shared by the init and cutout coroutines. Both are launched
 * in viewModelScope, so they are cancelled when the ViewModel is cleared.
 */
package cropping.viewmodel

import android.graphics.Bitmap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.cutout.CutoutModel
import com.tortalia.cartoon.editor.edit.cutout.view.CutOutView
import kotlinx.coroutines.launch

class CroppingViewModel : ViewModel() {
    /**
     * The model is built on first use, and both launch functions pass this same Lazy on.
     */
    val cache = lazy { CutoutModel() }

    fun initCoroutine(view: CutOutView) = viewModelScope.launch {
        cropping.viewmodel.initCoroutine(cache, view)
    }

    fun makeCutoutCoroutine(view: CutOutView, todo: (Bitmap) -> Unit) = viewModelScope.launch {
        cutoutCoroutine(cache, view, todo)
    }

    override fun onCleared() {
        // Only resolves the lazy model; nothing else is released here
        val cycle = cache.value
    }
}
