/*
 * Exposes the AdConfigProvider that supplies placement configuration for ad requests.
 */
package app.ads.callback

/**
 * 广告请求工厂
 *
 */
interface AdRequestFactory {

    val placementProvider: AdConfigProvider

}
