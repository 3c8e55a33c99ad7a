/*
 * Clears the listeners of the given AdCall when its bound lifecycle reaches ON_DESTROY and ignores
 * every other event. It does not change the status or destroy the presenter.
 */
package ad.model

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.util.LogUtils

class AdLifecycleObserver(private val manager: AdCall) : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            LogUtils.debug("AdManager", "AdCall(${manager.tag})接收到Lifecycle的OnDestroy，释放各种回调")
            manager.clearListeners()
        }
    }
}
