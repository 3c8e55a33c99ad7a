package ad.core

import ad.core.callback.AdRequestListener
import ad.core.logic.response.AdPresenterFactory
import ad.core.model.AdCall
import ad.core.model.AdError
import ad.core.model.AdResponse
import app.util.LogUtils
import java.util.concurrent.locks.LockSupport

/**
 * Bridges loader results into AdCall state; every terminal path must decrement concurrentCount and
 * unpark the worker, or the queue stalls.
 */
class AdRequestHandler(private val adCall: AdCall) : AdRequestListener {
    override fun onStart() {
        LogUtils.d("AdManager", "开始处理广告请求：$adCall")
        adCall.setState(2) // 状态2：请求中
        adCall.dispatchLoadCallbacks { it.onLoad(adCall) }
    }

    override fun onSuccess(response: Any?) {
        // A null result counts as failure so the concurrency slot is still returned through
        // onFail.
        if (response == null) {
            onFail(AdError.NULL_RESPONSE)
            return
        }

        val adResponse = AdResponse(adCall.tag, response)
        adCall.setState(3) // 状态3：已加载
        // setState(3) may leave a call already released in state 5; such a call gets no response
        // or presenter but listeners are still notified.
        if (adCall.state != 5) { // 状态5：已释放
            adCall.response = adResponse
            val factory = AdPresenterFactory()
            adCall.presenter = factory.makePresenter(adCall)
            LogUtils.d("AdManager", "AdCall(${adCall.tag})获取结果，request:${adCall.request}，response:${adCall.response}")
        }
        LogUtils.d("AdManager", "请求广告成功：$adCall")
        adCall.dispatchLoadCallbacks { it.onSuccess(adCall) }
        // Slot is freed after callbacks run, so listeners see a loaded call before the next
        // request starts.
        AdCallManager.concurrentCount.getAndDecrement()
        LockSupport.unpark(AdCallManager.handlerThread)
    }

    override fun onFail(adError: AdError) {
        LogUtils.d("AdManager", "请求广告失败：$adCall，error=${adError}")
        adCall.dispatchLoadCallbacks { it.onFail(adCall, adError) }
        // Failed calls are released so removeExpiredCalls drops them from the list.
        adCall.release()
        AdCallManager.concurrentCount.getAndDecrement()
        LockSupport.unpark(AdCallManager.handlerThread)
    }
}
