/*
 * Events for an ad after it is loaded, each carrying its AdCall, while onComplete also reports
 * whether completion was verified.
 */
package app.ads.callback

import ad.model.AdCall

interface AdBehaviorCallback {

    /**
     * 已经展示
     */
    fun onShow(adCall: AdCall)

    /**
     * 已经加载
     */
    fun onLoaded(adCall: AdCall)

    /**
     * 完成观看
     */
    fun onComplete(adCall: AdCall, isVerified: Boolean)

    fun onClose(adCall: AdCall)

    fun onClick(adCall: AdCall)
}
