/*
 * Supplies the ad placement configuration. Every read of the property creates a new
 * AdRequestController.
 */
package ad.fusing.bridge

import app.ads.callback.AdConfigProvider
import app.ads.callback.AdRequestFactory
import app.ads.control.AdRequestController

/**
 * 广告视图工厂 — 提供广告位配置。
 */
class AdViewFactory : AdRequestFactory {
    override val placementProvider: AdConfigProvider
        get() = AdRequestController()
}
