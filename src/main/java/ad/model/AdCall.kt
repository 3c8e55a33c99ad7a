/*
 * Tracks one ad request from load to display. It holds the request, the loaded response and its
 * presenter, a status that only moves upward, and two tiers of load and behavior callbacks. Load
 * events reach the callbacks through notifyCallbacks. show or showCustom gives the presenter a
 * BehaviorHub built from both behavior callbacks, and release or a bound lifecycle's ON_DESTROY
 * drops the callbacks. Status 5 marks a released call: after it, new callbacks are refused and
 * showing is blocked, because status cannot fall back to 3 or 4.
 */
package ad.model

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import ad.core.AdActivityLauncher
import ad.core.AdShowLambda
import ad.core.AdShowWithBehaviorLambda
import app.ads.callback.AdBehaviorCallback
import app.ads.callback.AdLoadCallback
import app.ads.callback.BehaviorHub
import app.ad.facebook.AdResponsePresenter
import app.ad.view.AdView
import app.util.LogUtils
import app.util.thread.DebugUtils

/**
 * 一个广告请求。
 *
 */
class AdCall(
    /**
     * 广告加载请求。
     */
    var request: AdRequest
) {
    /**
     * Millisecond timestamp plus a process-wide counter, so two calls created in the same
     * millisecond still get distinct tags.
     */
    @JvmField var tag: String = "AdTag-${System.currentTimeMillis()}-${tagCount.incrementAndGet()}"

    /**
     * 1000 * 60 * 30 = 1,800,000 ms, which is 30 minutes.
     */
    var timeoutMillis: Long = 1000 * 60 * 30

    /**
     * 广告显示需要的实体
     */
    var response: AdResponse? = null

    /**
     * 广告显示的业务类
     */
    var presenter: AdResponsePresenter<*>? = null

    /**
     * Raised only through updateStatus. The shown code sets 0 at construction, 4 once shown and 5
     * when released, and the show paths require 3 or 4.
     */
    var status = 0
    @JvmField var statusText: String? = null

    var loadTime: Long

    init {
        updateStatus(0)
        loadTime = System.currentTimeMillis()
    }

    var lifecycle: Lifecycle? = null
    /**
     * One observer instance per call, so bindLifecycle and clearListeners add and remove the same
     * object.
     */
    val lifecycleObserver: LifecycleEventObserver = AdLifecycleObserver(this)


    /**
     * 主回调，本AdCall最优先的加载回调。
     */
    var primaryCallback: AdLoadCallback? = null

    /**
     * 主Behavior回调。
     */
    var primaryBehavior: AdBehaviorCallback? = null

    /**
     * 次回调。
     */
    var secondaryCallback: AdLoadCallback? = null

    /**
     * 次Behavior回调。
     */
    var secondaryBehavior: AdBehaviorCallback? = null


    var nativeAdTimer: AdTimer? = null

    /**
     * 当前加载尝试的广告来源（AdLoader sets it, AdAnalyticsListener reads it）。
     */
    var bannerListener: AdSource? = null

    /**
     * Runs task on the primary callback, then on the secondary one unless interruptAfterTop is
     * true. Null callbacks are skipped, and nothing runs once the call is released.
     */
    fun notifyCallbacks(interruptAfterTop: Boolean = false, task: AdLoadCallback.() -> Unit) {
        // 状态5：已释放
        if (status == 5) {
            LogUtils.debug("AdManager", "AdCall($tag)已经被释放，不再接收广告加载回调")
            return
        }

        primaryCallback?.run(task)
        if (!interruptAfterTop) {
            secondaryCallback?.run(task)
        }
    }

    fun release() {
        LogUtils.debug("AdManager", "释放AdCall($tag)，request:$request，response:$response")
        // Status goes to 5 first, so setCallback, setBehaviorCallback and notifyCallbacks reject
        // anything that arrives during teardown.
        updateStatus(5)
        clearListeners()
        presenter?.destroy()
        presenter = null
        response = null
    }

    fun clearListeners() {
        LogUtils.debug("AdManager", "释放AdCall($tag)的所有回调监听者")
        primaryCallback = null
        primaryBehavior = null
        secondaryCallback = null
        secondaryBehavior = null
        // Observer removal is deferred through DebugUtils.post, while the callback fields above
        // are cleared at once. The finally block drops the lifecycle reference even if
        // removeObserver throws.
        DebugUtils.post {
            try {
                lifecycle?.removeObserver(lifecycleObserver)
            } finally {
                lifecycle = null
            }
        }
    }

    fun bindLifecycle(lifecycleOwner: LifecycleOwner) {
        lifecycle = lifecycleOwner.lifecycle
        // lifecycle is read when the posted block runs, so if clearListeners has nulled it by
        // then, no observer is added.
        DebugUtils.post {
            lifecycle?.addObserver(lifecycleObserver)
        }
    }


    fun setBehaviorCallback(behavior: AdBehaviorCallback) {
        if (status == 5) {
            return
        }
        primaryBehavior = behavior
    }

    fun setCallback(callback: AdLoadCallback) {
        if (status == 5) {
            return
        }
        primaryCallback = callback
    }

    /**
     * 展示模板广告
     */
    fun show(context: Context) {
        // Accepts status 3 or 4 only; after release the status is 5 and cannot go back down.
        if (status != 3 && status != 4) {
            LogUtils.debug("AdManager", "AdCall($tag)广告还没准备好或者已经展示过，无法展示广告，status: $status")
            return
        }
        LogUtils.debug("AdManager", "AdCall($tag)展示模板广告（全屏、视频，开屏）")
        val pre = presenter
        if (pre == null) {
            LogUtils.debug("AdManager", "AdCall($tag)还没实现AdResponsePresenter")
            return
        }

        updateStatus(4)
        // The primary behavior is added before the secondary one here; showCustom adds them in the
        // reverse order.
        val behavior = BehaviorHub().apply {
            primaryBehavior?.let { addListener(it) }
            secondaryBehavior?.let { addListener(it) }
        }

        // An Activity context shows the ad directly; any other context starts a proxy activity
        // that carries the presenter, tag and behavior hub.
        if (context is Activity) {
            pre.showAd(context, tag, behavior)
            return
        }
        AdActivityLauncher.startProxyActivity(context, AdShowWithBehaviorLambda(behavior, pre, tag))
    }

    /**
     * 展示自定义广告
     */
    fun <T> showCustom(adShowLayout: T) where T : ViewGroup, T : AdView {
        if (status != 3 && status != 4) {
            LogUtils.debug("AdManager", "AdCall($tag)广告还没准备好或者已经展示过，无法展示广告，status: $status")
            return
        }
        LogUtils.debug("AdManager", "AdCall($tag)展示自定义广告（自渲染、自渲染信息流、Banner）")
        val pre = presenter
        if (pre == null) {
            LogUtils.debug("AdManager", "AdCall($tag)还没实现AdResponsePresenter")
            return
        }

        updateStatus(4)
        val behavior = BehaviorHub().apply {
            secondaryBehavior?.let { addListener(it) }
            primaryBehavior?.let { addListener(it) }
        }
        val ctx = adShowLayout.context

        // Checks the view's context, then one level of ContextWrapper base context, for an
        // Activity. Only when neither is an Activity is the proxy activity started.
        if (ctx is Activity) {
            pre.showInProxyView(ctx, tag, adShowLayout, behavior)
            return
        }
        if (ctx is ContextWrapper) {
            val baseContext = ctx.baseContext
            if (baseContext is Activity) {
                pre.showInProxyView(baseContext, tag, adShowLayout, behavior)
                return
            }
        }
        AdActivityLauncher.startProxyActivity(ctx, AdShowLambda(pre, tag, adShowLayout, behavior))
    }

    fun updateStatus(updateStatus: Int) {
        // Lower values are logged and ignored; for example, updateStatus(4) after release keeps
        // the status at 5. Equal values are accepted.
        if (updateStatus < status) {
            LogUtils.warn(
                "AdManager",
                "AdCall($tag)的状态只能向上更新，不能向下更新，currentStatus:$status, updateStatus:$updateStatus"
            )
            return
        }
        status = updateStatus
    }

    companion object {
        private val tagCount = java.util.concurrent.atomic.AtomicInteger()
    }

    override fun toString(): String {
        return "AdCall(tag='$tag'，status=$status, request=$request, response=$response)"
    }
}
