/*
 * Keeps RecyclerViews keyed by view type, in insertion order, and exposes refreshSignal, to which
 * callers such as BannerLoadCallback post item indices. Creating it schedules a subscribe-config
 * load when SubscribeConfigLoader has no config yet.
 */
package app.home.viewmodel

import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView
import app.core.data.ObservableData
import app.util.LogUtils
import app.subscribe.track.SubscribeConfigLoader

class RecyclerViewModel : ViewModel() {
    val recyclerViews: MutableMap<Int, RecyclerView> = LinkedHashMap()
    val refreshSignal = ObservableData<Int>()

    init {
        val loader = SubscribeConfigLoader
        if (loader.config == null) {
            if (LogUtils.isEnabled) {
                LogUtils.logChunked("Subscribe_Config", "通过首页请求配置")
            }
            loader.scheduleLoad()
        }
    }

    fun getRecyclerView(viewType: Int): RecyclerView? {
        // Returns null when no RecyclerView is stored for that view type.
        return this.recyclerViews[viewType]
    }
}
