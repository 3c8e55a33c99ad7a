package ad.core

import android.app.Application
import ad.core.callback.AdLoadCallback
import ad.core.callback.AdRequestFactory
import ad.core.callback.BehaviorHub
import ad.core.callback.LoadCallbackHub
import ad.core.model.AdCall
import ad.core.model.AdRequest
import app.util.LogUtils
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.locks.LockSupport

/**
 * States: 0 not queued, 1 waiting, 2 requesting, 3 loaded, 4 consumed, 5 released.
 */
object AdCallManager {
    lateinit var application: Application
    var adRequestFactory: AdRequestFactory? = null   // 广告请求工厂
    var initialized: Boolean = false   // 是否初始化完成
    val callList = CopyOnWriteArrayList<AdCall>()   // 广告请求列表
    var concurrentCount = AtomicInteger(0)   // 广告并发请求控制
    var loadCallbacks = LoadCallbackHub()   // 广告生命周期回调
    var behaviorCallbacks = BehaviorHub()
    /**
     * Created here but only runs if started elsewhere; unpark before start has no effect.
     */
    val handlerThread = Thread(AdQueueWorker, "AdHandlerThread")

    /**
     * 根据AdRequest，构建新的广告请求，或者回收之前未使用的广告请求
     */
    @JvmStatic
    fun obtainCall(request: AdRequest): AdCall {
        // 状态4：已消费，状态5：已释放
        val adCall = callList.firstOrNull { adCall ->
            adCall.request == request
                    && adCall.state != 4
                    && adCall.state != 5
        }?.also {
            LogUtils.d("AdManager", "根据AdRequest，回收再利用一个未使用过的广告请求：$it")
        } ?: AdCall(request).also {
            LogUtils.d("AdManager", "创建新的广告请求: $it")
        }

        return adCall
    }

    /**
     * 释放广告
     */
    @JvmStatic
    fun releaseAd(adCallTag: String, force: Boolean = false) {
        findCallByTag(adCallTag)?.also {
            // Unconsumed calls stay cached unless force is set; findCallByTag matches any state,
            // so an already released call can be released again.
            if (it.state == 4 || force) {
                LogUtils.d("AdManager", "释放广告：$it")
                callList.remove(it)
                it.release()
            } else {
                LogUtils.d("AdManager", "广告还没消费，暂时不释放广告，先缓存")
            }
        }
    }

    /**
     * AdCall入队（即将被处理）
     */
    @JvmStatic
    fun enqueue(adCall: AdCall) {
        if (adCall.state == 0) { // 状态0：未入队
            adCall.setState(1) // 状态1：等待请求
            // Inserted at index 0 so the worker's firstOrNull picks the newest request first.
            callList.add(0, adCall) // 优先级处理
            LogUtils.d("AdManager", "添加最高优先级广告请求到请求列表：$adCall")
        } else {
            LogUtils.d("AdManager", "广告请求已在请求列表中：$adCall")
        }
        // Wakes the worker even for calls already queued so a parked thread rechecks the list.
        LockSupport.unpark(handlerThread)

        // Late subscribers of a call already in progress or loaded get replayed events with
        // priority.
        when (adCall.state) {
            2 -> { // 请求中
                LogUtils.d("AdManager", "请求正在请求中，回调开始加载：$adCall")
                adCall.dispatchLoadCallbacks(isPriority = true) { callback -> callback.onLoad(adCall) }
            }

            3 -> { // 已加载
                LogUtils.d("AdManager", "请求已经请求完，直接回调加载成功：$adCall")
                adCall.dispatchLoadCallbacks(isPriority = true) { callback -> callback.onLoad(adCall) }
                adCall.dispatchLoadCallbacks(isPriority = true) { callback -> callback.onSuccess(adCall) }
            }

            else -> { }
        }

        val hub = loadCallbacks
        // Released calls keep their old hubs; live calls get the current global ones.
        if (adCall.state != 5) adCall.loadCallbacks = hub

        val behaviorHub = behaviorCallbacks
        if (adCall.state != 5) adCall.behaviorCallbacks = behaviorHub
    }

    /**
     * 直接通过AdRequest查找AdCall
     */
    @JvmStatic
    fun findCall(request: AdRequest): AdCall? {
        return callList.firstOrNull {
            it.request == request
                    && it.state != 4
                    && it.state != 5
        }
    }

    /**
     * 直接通过广告Tag查找AdCall
     */
    @JvmStatic
    fun findCallByTag(adTag: String): AdCall? {
        return callList.firstOrNull {
            it.tag == adTag
        }
    }

    /**
     * 广告回调：用于最高级别，最顶层
     */
    fun addLoadCallback(loadCallback: AdLoadCallback) {
        // Duplicate callbacks are ignored, so each is called once per event.
        loadCallbacks.apply {
            if (callbacks.contains(loadCallback).not()) {
                callbacks.add(loadCallback)
            }
        }
    }

    internal fun removeExpiredCalls() {
        // CopyOnWriteArrayList iterates a snapshot, so removing during forEach is allowed. Loaded
        // calls expire once now - timestamp >= cacheTime, e.g. cacheTime 30000 expires 30 s after
        // timestamp.
        callList.forEach { adCall ->
            val isRelease = adCall.state == 5
            val isOverCacheTime = adCall.state == 3 && System.currentTimeMillis() - adCall.timestamp >= adCall.cacheTime
            if (isRelease || isOverCacheTime) {
                LogUtils.d("AdManager", "回收广告请求，isRelease：$isRelease，isOverCacheTime：$isOverCacheTime，adCall：$adCall")
                callList.remove(adCall)
            }
        }
    }
}
