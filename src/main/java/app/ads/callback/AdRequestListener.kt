/*
 * Reports a request's start, its failure, or a ready ad typed only as nullable Any.
 */
package app.ads.callback

import ad.model.AdError

interface AdRequestListener {
    fun onAdReady(ad: Any?)
    fun onAdFailed(error: AdError)
    fun onAdStart()
}
