package app.ads.slot

/**
 * 广告插槽基类
 *
 */
abstract class AdSlot2<T : AdSlot2.AdObject<*>, K : AdSlot2.AdListener> {

    var ad: T ?= null
    var listener:K?= null


    /**
     * Drops both the ad and the listener. Subclasses extend this to release their own objects.
     */
    open fun reset(){
        ad = null
        listener = null
    }

    fun bindListener(listener: K) {
        this.listener = listener
    }

    fun bindAd(listener: T) {
        ad = listener
    }


    interface AdObject<T>{

    }

    /**
     * 广告事件：the loaders' SDK listener forwards show, click, close and reward here.
     */
    interface AdListener{
        fun onAdShow() {}
        fun onAdClick() {}
        fun onAdClose() {}
        fun onRewarded() {}
    }
}
