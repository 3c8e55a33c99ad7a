/*
 * Keeps a process-wide list of ad calls that a background worker thread loads. init installs the
 * request factory and global callbacks, then starts the thread. obtainCall reuses a matching
 * unconsumed call or builds a new one, and enqueue puts new calls at the head of the list in
 * status 1 and wakes the thread. Calls leave the list when released by tag, when they fail, when
 * they are marked released, or when they expire after loading. Status codes are 0 not queued, 1
 * waiting, 2 requesting, 3 loaded, 4 consumed and 5 released.
 */
package ad.core

import android.app.Application
import ad.fusing.bridge.AdAnalyticsListener
import ad.fusing.bridge.AdStatistics
import ad.fusing.bridge.AdViewFactory
import ad.model.AdCall
import ad.model.AdRequest
import app.ads.callback.AdLoadCallback
import app.ads.callback.AdRequestFactory
import app.ads.callback.BehaviorHub
import app.ads.callback.LoadCallbackHub
import app.util.LogUtils
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.locks.LockSupport

object AdCallManager {
    lateinit var application: Application
    var adRequestFactory: AdRequestFactory? = null   // 广告请求工厂
    var initialized: Boolean = false   // 是否初始化完成
    val callList = CopyOnWriteArrayList<AdCall>()   // 广告请求列表
    /**
     * AdQueueWorker starts a load only while this is below 2; it increments the count, and
     * AdRequestHandler decrements it on both success and failure.
     */
    var concurrentCount = AtomicInteger(0)   // 广告并发请求控制
    var loadCallbacks = LoadCallbackHub()   // 广告生命周期回调
    var behaviorCallbacks = BehaviorHub()
    /**
     * Started by init; unpark before start has no effect.
     */
    val handlerThread = Thread(AdQueueWorker, "AdHandlerThread")

    /**
     * 初始化广告库：设置Application、请求工厂与全局回调，然后启动请求线程。Called once from the Application.
     */
    @JvmStatic
    fun init(app: Application) {
        // application is reassigned even on repeat calls, but everything after the guard runs
        // once, and that matters because starting handlerThread twice would throw
        // IllegalThreadStateException.
        application = app
        if (initialized) return
        adRequestFactory = AdViewFactory()
        addLoadCallback(AdStatistics.AdRequestListener())
        behaviorCallbacks.addListener(AdAnalyticsListener())
        behaviorCallbacks.addListener(AdStatistics.FusingAdListener())
        initialized = true
        // isDaemon must be set before start, or Thread throws IllegalThreadStateException.
        handlerThread.isDaemon = true
        handlerThread.start()
    }

    /**
     * 根据AdRequest，构建新的广告请求，或者回收之前未使用的广告请求
     */
    @JvmStatic
    fun obtainCall(request: AdRequest): AdCall {
        // 状态4：已消费，状态5：已释放
        val adCall = callList.firstOrNull { adCall ->
            adCall.request == request
                    && adCall.status != 4
                    && adCall.status != 5
        }?.also {
            LogUtils.d("AdManager", "根据AdRequest，回收再利用一个未使用过的广告请求：$it")
        } ?: AdCall(request).also {
            LogUtils.d("AdManager", "创建新的广告请求: $it")
        }

        // obtainCall does not add the call to the list; enqueue does that only for status 0, so a
        // reused call keeps its current status and position.
        return adCall
    }

    /**
     * 释放广告
     */
    @JvmStatic
    fun releaseAd(adCallTag: String, force: Boolean = false) {
        // Only the first call with this tag is used. Without force, it is removed and released
        // only in status 4; otherwise it stays listed so obtainCall can reuse it.
        findCallByTag(adCallTag)?.also {
            if (it.status == 4 || force) {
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
        if (adCall.status == 0) { // 状态0：未入队
            adCall.updateStatus(1) // 状态1：等待请求
            // The worker takes the first status-1 call, so inserting at index 0 makes the newest
            // request load first.
            callList.add(0, adCall) // 优先级处理
            LogUtils.d("AdManager", "添加最高优先级广告请求到请求列表：$adCall")
        } else {
            LogUtils.d("AdManager", "广告请求已在请求列表中：$adCall")
        }
        // The worker is woken even when the call was already listed, so it rechecks the list on
        // its next pass.
        LockSupport.unpark(handlerThread)

        // A call that is already requesting or loaded replays the events it has passed:
        // onLoadStart for status 2, and onLoadStart then onLoaded for status 3.
        when (adCall.status) {
            2 -> { // 请求中
                LogUtils.d("AdManager", "请求正在请求中，回调开始加载：$adCall")
                adCall.notifyCallbacks(interruptAfterTop = true) { onLoadStart(adCall) }
            }

            3 -> { // 已加载
                LogUtils.d("AdManager", "请求已经请求完，直接回调加载成功：$adCall")
                adCall.notifyCallbacks(interruptAfterTop = true) { onLoadStart(adCall) }
                adCall.notifyCallbacks(interruptAfterTop = true) { onLoaded(adCall) }
            }

            else -> { }
        }

        val hub = loadCallbacks
        // The global hubs are attached as secondary callbacks unless the call has already been
        // released.
        if (adCall.status != 5) adCall.secondaryCallback = hub

        val behaviorHub = behaviorCallbacks
        if (adCall.status != 5) adCall.secondaryBehavior = behaviorHub
    }

    /**
     * 直接通过AdRequest查找AdCall
     */
    @JvmStatic
    fun findCall(request: AdRequest): AdCall? {
        return callList.firstOrNull {
            it.request == request
                    && it.status != 4
                    && it.status != 5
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
        loadCallbacks.apply {
            // A listener already in the hub, judged by equals, is not added a second time.
            if (listeners.contains(loadCallback).not()) {
                listeners.add(loadCallback)
            }
        }
    }

    internal fun removeExpiredCalls() {
        // CopyOnWriteArrayList iterates a snapshot, so removing during forEach is allowed. Loaded
        // calls expire once now - loadTime >= timeoutMillis, e.g. timeoutMillis 30000 expires 30 s after
        // loadTime.
        callList.forEach { adCall ->
            val isRelease = adCall.status == 5
            val isOverCacheTime = adCall.status == 3 && System.currentTimeMillis() - adCall.loadTime >= adCall.timeoutMillis
            if (isRelease || isOverCacheTime) {
                LogUtils.d("AdManager", "回收广告请求，isRelease：$isRelease，isOverCacheTime：$isOverCacheTime，adCall：$adCall")
                callList.remove(adCall)
            }
        }
    }
}
