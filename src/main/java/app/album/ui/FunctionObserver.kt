package app.album.ui

import androidx.lifecycle.Observer
import com.tortalia.cartoon.editor.album.PhotoAlbumActivity

/**
 * Adapts a lambda to Observer; every onChanged value goes to function as is.
 */
class FunctionObserver<T>(val function: (T) -> Unit) : Observer<T> {

    override fun onChanged(telInfo: T) {
        val activity = PhotoAlbumActivity.instance
        function(telInfo)
    }
}
