/*
 * Loops forever on AdCallManager's daemon thread and starts at most two ad loads at a time. Each
 * pass drops expired calls, takes the first waiting call, counts it against the limit and hands it
 * to AdLoader with an AdRequestHandler. That handler later frees the slot and unparks this thread.
 * When the manager is not initialized, the limit is reached or nothing is waiting, the loop parks
 * until enqueue or the handler wakes it.
 */
package ad.core

import ad.loader.AdLoader
import app.util.LogUtils
import java.util.concurrent.locks.LockSupport

object AdQueueWorker : Runnable {
    override fun run() {
        while (true) {
            if (!AdCallManager.initialized) {
                LogUtils.d("AdManager", "没有初始化完，阻塞线程")
                LockSupport.park()
            } else if (AdCallManager.concurrentCount.get() < 2) { // 最多同时处理2个请求
                LogUtils.d("AdManager", "处理广告请求，解锁线程")
                AdCallManager.removeExpiredCalls()
                // 状态1：等待请求
                val nextCall = AdCallManager.callList.firstOrNull { it.status == 1 }
                if (nextCall != null) {
                    // The slot is taken before loadAd, so the next pass already counts this call
                    // toward the limit of 2.
                    AdCallManager.concurrentCount.getAndIncrement()
                    AdLoader(
                        AdCallManager.adRequestFactory?.placementProvider
                    ).loadAd(
                        context = nextCall.request.context ?: AdCallManager.application,
                        adCall = nextCall,
                        requestListener = AdRequestHandler(nextCall)
                    )
                } else {
                    LogUtils.d("AdManager", "没有需要处理的广告请求，阻塞线程")
                    LockSupport.park()
                }
            } else {
                LogUtils.d("AdManager", "当前并发请求数大于最大值，阻塞线程")
                LockSupport.park()
            }
            // The pause also spaces out passes when park returns early or spuriously.
            Thread.sleep(100L)
        }
    }
}
