package ad.core

import ad.model.AdCall
import ad.model.AdError
import ad.model.AdResponse
import app.ad.facebook.AdPresenterFactory
import app.ads.callback.AdRequestListener
import app.util.LogUtils
import java.util.concurrent.locks.LockSupport

/**
 * Bridges loader results into AdCall state; every terminal path must decrement concurrentCount and
 * unpark the worker, or the queue stalls.
 */
class AdRequestHandler(private val adCall: AdCall) : AdRequestListener {
    override fun onAdStart() {
        LogUtils.d("AdManager", "开始处理广告请求：$adCall")
        adCall.updateStatus(2) // 状态2：请求中
        adCall.notifyCallbacks { onLoadStart(adCall) }
    }

    override fun onAdReady(ad: Any?) {
        // A null result counts as failure so the concurrency slot is still returned through
        // onAdFailed.
        if (ad == null) {
            onAdFailed(AdError.EMPTY_AD)
            return
        }

        val adResponse = AdResponse(adCall.tag, ad)
        adCall.updateStatus(3) // 状态3：已加载
        adCall.loadTime = System.currentTimeMillis()
        // updateStatus(3) may leave a call already released in state 5; such a call gets no response
        // or presenter but listeners are still notified.
        if (adCall.status != 5) { // 状态5：已释放
            adCall.response = adResponse
            val factory = AdPresenterFactory()
            adCall.presenter = factory.makePresenter(adCall)
            LogUtils.d("AdManager", "AdCall(${adCall.tag})获取结果，request:${adCall.request}，response:${adCall.response}")
        }
        LogUtils.d("AdManager", "请求广告成功：$adCall")
        adCall.notifyCallbacks { onLoaded(adCall) }
        // Slot is freed after callbacks run, so listeners see a loaded call before the next
        // request starts.
        AdCallManager.concurrentCount.getAndDecrement()
        LockSupport.unpark(AdCallManager.handlerThread)
    }

    override fun onAdFailed(error: AdError) {
        LogUtils.d("AdManager", "请求广告失败：$adCall，error=${error}")
        // Failed calls leave the list before the callbacks run, so a callback that requests again
        // gets a new call instead of this failing one.
        AdCallManager.callList.remove(adCall)
        adCall.notifyCallbacks { onError(adCall, error) }
        adCall.release()
        AdCallManager.concurrentCount.getAndDecrement()
        LockSupport.unpark(AdCallManager.handlerThread)
    }
}
