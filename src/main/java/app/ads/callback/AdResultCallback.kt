package app.ads.callback

import ad.model.AdError

/**
 * 广告加载的结果回调
 *
 */
interface AdResultCallback<T> {

    /**
     * 成功，返回实际执行广告的数据
     */
    fun onResult(result: T)

    /**
     * 广告加载失败
     */
    fun onFailed(adError: AdError)

}
