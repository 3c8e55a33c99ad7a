/*
 * Sends analytics events to AppsFlyer and AfLogger, and builds the parameter map for subscription
 * revenue events. Each track method creates a fresh map and adds the placement id only when one is
 * given. It sends that map to AppsFlyer through StringBuilders, followed by logSession with the
 * app context, then to AfLogger, and finally writes it to the debug log. buildRevenueParams only
 * returns its map and sends nothing itself.
 */
package app.ui.like

import app.analytics.TrackManager
import app.billing.product.AppSubscribeProduct
import app.common.AppContext
import app.serverclock.AfLogger
import app.util.LogUtils
import app.util2.StringBuilders
import com.appsflyer.AppsFlyerLib

class EventParams {
    companion object {
        /**
         * AppsFlyer event and parameter names, used below as event names and map keys.
         */
        private val appsFlyerViewEvent = "af_ad_show"
        private val appsFlyerClickEvent = "af_ad_click"
        private val afAdRevenuePlacementId = "af_adrev_placement_id"
        private val afContentId = "af_content_id"
        private val afContentType = "af_content_type"
        private val afRevenue = "af_revenue"
        private val afCurrency = "af_currency"
        private val afParam1 = "af_param_1"
        private val afParam2 = "af_param_2"
        private val afParam3 = "af_param_3"

        /**
         * Writes nothing unless LogUtils.enabled is set. An empty map logs just the event name.
         */
        fun logEventParams(params: HashMap<String, Any>, event: String) {
            if (LogUtils.enabled) {
                val builder = StringBuilder()
                for (set in params.entries) {
                    // Key and value are joined with no separator, and a trailing ", " stays after
                    // the last entry. For example, placement id "123" logs
                    // "[af_adrev_placement_id123], ".
                    builder.append("[").append(set.key).append(set.value).append("], ")
                }
                LogUtils.logChunked("AppsFlyer", "【logEvent $event】 $builder")
            }
        }

        /**
         * With a null placementId, the event is sent with an empty map rather than a null entry.
         */
        @JvmStatic fun trackEvent(event: String, placementId: String?) {
            val params = HashMap<String, Any>()
            if (placementId != null) {
                params[afAdRevenuePlacementId] = placementId
            }
            StringBuilders.logAppsFlyerEvent(AppsFlyerLib.getInstance(), event, params)
                .logSession(AppContext.getContext())
            AfLogger.logEvent(event, params)
            logEventParams(params, event)
        }

        /**
         * Takes the same steps as trackEvent with the same parameters.
         */
        @JvmStatic fun trackCustomEvent(event: String, placementId: String?) {
            val params = HashMap<String, Any>()
            if (placementId != null) {
                params[afAdRevenuePlacementId] = placementId
            }
            StringBuilders.logAppsFlyerEvent(AppsFlyerLib.getInstance(), event, params)
                .logSession(AppContext.getContext())
            AfLogger.logEvent(event, params)
            logEventParams(params, event)
        }

        /**
         * Uses the fixed af_ad_show event name instead of a name supplied by the caller.
         */
        @JvmStatic fun trackAdShow(placementId: String?) {
            val params = HashMap<String, Any>()
            if (placementId != null) {
                params[afAdRevenuePlacementId] = placementId
            }
            StringBuilders.logAppsFlyerEvent(AppsFlyerLib.getInstance(), appsFlyerViewEvent, params)
                .logSession(AppContext.getContext())
            AfLogger.logEvent(appsFlyerViewEvent, params)
            logEventParams(params, appsFlyerViewEvent)
        }

        /**
         * Same steps as trackAdShow, but with the af_ad_click event name.
         */
        @JvmStatic fun trackAdClick(placementId: String?) {
            val params = HashMap<String, Any>()
            if (placementId != null) {
                params[afAdRevenuePlacementId] = placementId
            }
            StringBuilders.logAppsFlyerEvent(AppsFlyerLib.getInstance(), appsFlyerClickEvent, params)
                .logSession(AppContext.getContext())
            AfLogger.logEvent(appsFlyerClickEvent, params)
            logEventParams(params, appsFlyerClickEvent)
        }

        /**
         * The from and type values are stored even when null, so the af_param_1 and af_param_2
         * keys are always present.
         */
        fun buildRevenueParams(
            event: AppSubscribeProduct,
            from: String?,
            type: String?
        ): HashMap<String, Any?> {
            val params = HashMap<String, Any?>()
            val price = event.price
            // Without a price, both the revenue key and the currency key are left out; the
            // currency comes from price.country.
            if (price != null) {
                params[afRevenue] = price.priceValue
                params[afCurrency] = price.country
            }
            val orderId = event.orderId
            if (orderId != null) {
                params[afContentId] = orderId
            }
            // The content type is always "sub"; the AB test value falls back to an empty string
            // when it is null.
            params[afContentType] = "sub"
            params[afParam1] = from
            params[afParam2] = type
            params[afParam3] = TrackManager.getInstance().abTest.orEmpty()
            return params
        }

    }
}
