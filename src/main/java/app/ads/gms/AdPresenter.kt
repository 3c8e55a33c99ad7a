/*
 * Generic base for ad presenters that holds one load listener of type T and one show listener of
 * type K.
 */
package app.ads.gms

abstract class AdPresenter<T : AdPresenter.LoadCallback<*>, K : AdPresenter.ShowCallback> {

    var loadListener: T? = null
    var showListener: K? = null

    interface LoadCallback<V> {
        fun onLoaded(value: V)
        fun onFailed(code: Int, message: String)
    }

    interface ShowCallback {
        fun onAdShow()
        fun onAdClick()
        fun onAdClose()
    }
}
