package app.core.data

import android.os.Looper
import androidx.lifecycle.MutableLiveData

/**
 * A MutableLiveData that callers may update from any thread: on the main thread the value is set
 * at once, elsewhere it is posted.
 */
open class ObservableData<T> : MutableLiveData<T>() {

    /** The current value. */
    val tag: T? get() = value

    fun update(data: T) {
        // Posted values arrive later. When several are posted before delivery, only the last one
        // is delivered.
        if (Looper.myLooper() == Looper.getMainLooper()) value = data else postValue(data)
    }

    fun set(data: T) = update(data)

    fun push(data: T) = update(data)
}
