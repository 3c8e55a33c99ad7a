/*
 * Reports paywall funnel events (page show and close, product show, click, failure and successful
 * purchase) to several analytics sinks. Product-level methods classify the product into one of
 * four types, send a JSON payload through Analytics.INSTANCE, and then call trackEvent, which
 * fills an EventReporter and tags it with the product id plus the suffix from suffixFor. Purchase
 * success also sends AppsFlyer revenue events, with names chosen by product kind. It reads the
 * subscribe-success record in RecordStore before counting the new purchase, so a first-purchase
 * event can fire when no success has been counted yet.
 */
package app.subscribe.track

import app.analytics.AnalyticsEvent
import app.analytics.EventReporter
import app.analytics.TrackManager
import app.common.AppContext
import analytics.tracking.Analytics
import app.serverclock.AfLogger
import app.subscribe.event.TrackAction
import app.ui.like.EventParams
import app.util2.StringBuilders
import app.subscribe.ProductKind
import app.billing.product.AppSubscribeProduct
import app.subscribe.model.EditType
import app.util.DateFormats
import app.cache.db.task.RecordStore
import app.cache.db.task.RecordTask
import app.cache.db.task.SubscribeStatus
import app.util.thread.DebugUtils
import app.util.thread.Priority
import com.appsflyer.AppsFlyerLib
import org.json.JSONObject
import java.util.Objects

/**
 * A stateless object; every method is a fire-and-forget report, and none returns anything to the
 * caller.
 */
object PurchaseTracker {

    fun trackSubscribeClick(
        productInfo: AppSubscribeProduct,
        styleName: String,
        enter: String
    ) {
        val productId = productInfo.productId
        // Week discount is checked before one-time here, while suffixFor checks one-time first. A
        // product matching both gets product_type "discount" but relevancy suffix "_one_time".
        val productType = if (ProductKind.isWeekDiscount(productInfo)) {
            "discount"
        } else if (productInfo.isOneTime()) {
            "one_time"
        } else if (ProductKind.isTryProduct(productInfo)) {
            "trial"
        } else {
            "no_trial"
        }
        // Without a discount these fall back to rate "0.0", an empty currency and price "0.0",
        // because Float.toString of 0.0f is "0.0".
        val discountRate = productInfo.discount?.discountPercent ?: 0.0f
        val currency = productInfo.discount?.currency ?: ""
        val discountPrice = (productInfo.discount?.discountPrice ?: 0.0f).toString()
        val event = JSONObject()
        event.put("enter", enter)
        event.put("product_id", productId)
        event.put("product_type", productType)
        event.put("product_tag", AppContext.productName(productId))
        event.put("discount_rate", discountRate.toString())
        event.put("currency", currency)
        event.put("order_price_dis", discountPrice)
        // The JSON payload goes out under the CLICK action name. The EventReporter then gets a
        // relevancy such as a product id followed by "_trial".
        Analytics.INSTANCE.track(TrackAction.CLICK.eventName, event)
        trackEvent(
            event = AnalyticsEvent.SubScribeClick,
            value = styleName,
            entrance = enter,
            relevancy = productInfo.productId + suffixFor(productInfo)
        )
    }

    /**
     * ps is passed through as the reporter's location; no product is involved, so relevancy stays
     * unset.
     */
    fun trackPageClose(styleName: String, enter: String, ps: String) {
        trackEvent(
            AnalyticsEvent.SubScribePageClose,
            styleName,
            enter,
            location = ps,
        )
    }

    /**
     * Failure sends no JSON payload, only the EventReporter event with the same relevancy format
     * as click.
     */
    fun trackSubscribeFail(
        productInfo: AppSubscribeProduct,
        styleName: String,
        enter: String
    ) {
        trackEvent(
            event = AnalyticsEvent.SubScribeFail,
            value = styleName,
            entrance = enter,
            relevancy = productInfo.productId + suffixFor(productInfo)
        )
    }

    fun trackPurchaseSuccess(
        productInfo: AppSubscribeProduct,
        styleName: String,
        enter: String
    ) {
        val productId = productInfo.productId
        val productType = if (ProductKind.isWeekDiscount(productInfo)) {
            "discount"
        } else if (productInfo.isOneTime()) {
            "one_time"
        } else if (ProductKind.isTryProduct(productInfo)) {
            "trial"
        } else {
            "no_trial"
        }
        val orderNo = productInfo.orderId
        val discountRate = productInfo.discount?.discountPercent ?: 0.0f
        val currency = productInfo.discount?.currency ?: ""
        val discountPrice = (productInfo.discount?.discountPrice ?: 0.0f).toString()
        val event = JSONObject()
        event.put("enter", enter)
        event.put("order_no", orderNo)
        event.put("product_id", productId)
        event.put("product_type", productType)
        event.put("product_tag", AppContext.productName(productId))
        event.put("discount_rate", discountRate.toString())
        event.put("currency", currency)
        event.put("order_price_dis", discountPrice)
        // The purchase token, or an empty string if there is no purchase, is sent as receipt_data
        // only when the product reports no order id.
        if (!productInfo.hasOrderId()) {
            event.put("receipt_data", productInfo.purchase?.purchaseToken ?: "")
        }
        Analytics.INSTANCE.track(TrackAction.SUCCESSFUL.eventName, event)
        trackEvent(
            event = AnalyticsEvent.SubScribeSuccess,
            value = styleName,
            entrance = enter,
            relevancy = productInfo.productId + suffixFor(productInfo)
        )

        // One-time products log only af_onetime. They skip the success counter and every
        // subscription-specific event below.
        if (productInfo.isOneTime()) {
            val eventName = "af_onetime"
            (EventParams.buildRevenueParams(productInfo, enter, styleName) as HashMap<String, Any>).let {
                // The returned object's logSession is called with the application context. The
                // same params map also goes to AfLogger and EventParams.logEventParams, a pattern
                // each event below repeats.
                StringBuilders.logAppsFlyerEvent(
                    AppsFlyerLib.getInstance(),
                    eventName,
                    it
                ).logSession(AppContext.applicationContext())
                AfLogger.logEvent(eventName, it)
                EventParams.logEventParams(it, eventName)
            }
        } else {
            // 读取订阅成功计数，跨天时先重置当日计数
            val typeSubSuccess = SubscribeStatus.SUBSCRIBE_SUCCESS.getValue()
            // With no stored record the count is 0. Otherwise the record is written back to
            // RecordStore.events. On a new day todayCount is zeroed and lastTime set to now, and
            // the record is persisted at LOW priority. The count used is totalCount, which the day
            // reset leaves unchanged.
            val purchaseRecord0 = RecordStore.events[typeSubSuccess]
            val purchaseCount =
                if (purchaseRecord0 == null) {
                    0
                } else {
                    if (!DateFormats.isSameDay(purchaseRecord0.lastTime)) {
                        purchaseRecord0.todayCount = 0
                        purchaseRecord0.lastTime = System.currentTimeMillis()
                        RecordStore.events[typeSubSuccess] = purchaseRecord0
                        DebugUtils.execute(Priority.LOW, RecordTask(purchaseRecord0))
                    } else {
                        RecordStore.events[typeSubSuccess] = purchaseRecord0
                    }
                    RecordStore.events[typeSubSuccess]!!.totalCount
                }

            val eventName = "af_pri_purchase"
            // af_pri_purchase fires only when no success was counted before this purchase and
            // enter contains the FirstStart value but not the NormalStart value. For example, a
            // first-ever purchase whose enter holds only the FirstStart value qualifies.
            if (purchaseCount == 0 && enter.contains(EditType.FirstStart.getValue()) &&
                !enter.contains(EditType.NormalStart.getValue())
            ) {
                (EventParams.buildRevenueParams(productInfo, enter, styleName) as HashMap<String, Any>).let {
                    StringBuilders.logAppsFlyerEvent(
                        AppsFlyerLib.getInstance(),
                        eventName,
                        it
                    ).logSession(AppContext.applicationContext())
                    AfLogger.logEvent(eventName, it)
                    EventParams.logEventParams(it, eventName)
                }
            }
            // This runs after the check above, so the check sees the count from before the current
            // purchase.
            RecordStore.recordCount(SubscribeStatus.SUBSCRIBE_SUCCESS.getValue())

            (EventParams.buildRevenueParams(productInfo, enter, styleName) as HashMap<String, Any>).let {
                StringBuilders.logAppsFlyerEvent(
                    AppsFlyerLib.getInstance(),
                    "af_purchase",
                    it
                ).logSession(AppContext.applicationContext())
                // AfLogger receives an empty map for af_purchase, while AppsFlyer and
                // logEventParams get the full revenue params.
                AfLogger.logEvent(
                    "af_purchase",
                    mapOf()
                )
                EventParams.logEventParams(it, "af_purchase")
            }

            // 免试用商品
            val is_trial = productId == ProductKind.ProductId.YearNoTry.value ||
                    productId == ProductKind.ProductId.YearNoTryLow.value ||
                    productId == ProductKind.ProductId.MonthNoTry.value ||
                    productId == ProductKind.ProductId.MonthNoTryLow.value ||
                    productId == ProductKind.ProductId.WeekNoTry.value ||
                    productId == ProductKind.ProductId.WeekNoTryLow.value
            // is_trial, built above, is true exactly for the six no-trial product ids, in both the
            // normal and Low variants.
            val is_discount_purchase = ProductKind.isWeekDiscount(productInfo)
            // No-trial ids and week-discount products log af_notrial_purchase, then
            // af_onlynotrial_purchase and/or af_discount_purchase. A product that is both logs all
            // three. Every other subscription logs af_trial_purchase instead.
            if (is_trial || is_discount_purchase) {
                (EventParams.buildRevenueParams(productInfo, enter, styleName) as HashMap<String, Any>).let {
                    StringBuilders.logAppsFlyerEvent(
                        AppsFlyerLib.getInstance(),
                        "af_notrial_purchase",
                        it
                    ).logSession(AppContext.applicationContext())
                    AfLogger.logEvent(
                        "af_notrial_purchase",
                        it
                    )
                    EventParams.logEventParams(it, "af_notrial_purchase")
                }

                if (is_trial) {
                    (EventParams.buildRevenueParams(productInfo, enter, styleName) as HashMap<String, Any>).let {
                        StringBuilders.logAppsFlyerEvent(
                            AppsFlyerLib.getInstance(),
                            "af_onlynotrial_purchase",
                            it
                        ).logSession(AppContext.applicationContext())
                        AfLogger.logEvent(
                            "af_onlynotrial_purchase",
                            it
                        )
                        EventParams.logEventParams(it, "af_onlynotrial_purchase")
                    }
                }

                if (is_discount_purchase) {
                    (EventParams.buildRevenueParams(productInfo, enter, styleName) as HashMap<String, Any>).let {
                        StringBuilders.logAppsFlyerEvent(
                            AppsFlyerLib.getInstance(),
                            "af_discount_purchase",
                            it
                        ).logSession(AppContext.applicationContext())
                        AfLogger.logEvent(
                            "af_discount_purchase",
                            it
                        )
                        EventParams.logEventParams(it, "af_discount_purchase")
                    }
                }
            } else {
                (EventParams.buildRevenueParams(productInfo, enter, styleName) as HashMap<String, Any>).let {
                    StringBuilders.logAppsFlyerEvent(
                        AppsFlyerLib.getInstance(),
                        "af_trial_purchase",
                        it
                    ).logSession(AppContext.applicationContext())
                    AfLogger.logEvent(
                        "af_trial_purchase",
                        it
                    )
                    EventParams.logEventParams(it, "af_trial_purchase")
                }
            }

            // Combined with is_trial, only the year and month no-trial ids (normal and Low) reach
            // af_top_purchase; weekly no-trial ids never do.
            if (is_trial) {
                if (productId == ProductKind.ProductId.YearTry.value ||
                    productId == ProductKind.ProductId.YearNoTry.value ||
                    productId == ProductKind.ProductId.YearNoTryLow.value ||
                    productId == ProductKind.ProductId.MonthTry.value ||
                    productId == ProductKind.ProductId.MonthNoTry.value ||
                    productId == ProductKind.ProductId.MonthNoTryLow.value
                ) {
                    (EventParams.buildRevenueParams(productInfo, enter, styleName) as HashMap<String, Any>).let {
                        StringBuilders.logAppsFlyerEvent(
                            AppsFlyerLib.getInstance(),
                            "af_top_purchase",
                            it
                        ).logSession(AppContext.applicationContext())
                        AfLogger.logEvent(
                            "af_top_purchase",
                            it
                        )
                        EventParams.logEventParams(it, "af_top_purchase")
                    }
                }
            }
        }
    }

    /**
     * The payload matches trackSubscribeClick exactly except for the DISPLAY action name, so field
     * changes usually belong in all three product methods.
     */
    fun trackSubscribeShow(
        productInfo: AppSubscribeProduct,
        styleName: String,
        enter: String
    ) {
        val productId = productInfo.productId
        val productType = if (ProductKind.isWeekDiscount(productInfo)) {
            "discount"
        } else if (productInfo.isOneTime()) {
            "one_time"
        } else if (ProductKind.isTryProduct(productInfo)) {
            "trial"
        } else {
            "no_trial"
        }
        val discountRate = productInfo.discount?.discountPercent ?: 0.0f
        val currency = productInfo.discount?.currency ?: ""
        val discountPrice = (productInfo.discount?.discountPrice ?: 0.0f).toString()
        val event = JSONObject()
        event.put("enter", enter)
        event.put("product_id", productId)
        event.put("product_type", productType)
        event.put("product_tag", AppContext.productName(productId))
        event.put("discount_rate", discountRate.toString())
        event.put("currency", currency)
        event.put("order_price_dis", discountPrice)
        Analytics.INSTANCE.track(TrackAction.DISPLAY.eventName, event)
        trackEvent(
            event = AnalyticsEvent.ShowSubScribe,
            value = styleName,
            entrance = enter,
            relevancy = productInfo.productId + suffixFor(productInfo)
        )
    }

    /**
     * Page-level show carries no product, so it sends no JSON payload and no relevancy.
     */
    fun trackPageShow(
        styleName: String,
        enter: String
    ) {
        trackEvent(AnalyticsEvent.ShowSubScribePage, value = styleName, entrance = enter)
    }

    /**
     * Shared sink for every public method. relevancy and location are assigned only when non-null,
     * so omitted arguments leave the reporter's own values in place.
     */
    private fun trackEvent(
        event: AnalyticsEvent,
        value: String,
        entrance: String,
        relevancy: String? = null,
        location: String? = null
    ) {
        // Throws NullPointerException before anything is reported if the TrackManager instance is
        // null.
        Objects.requireNonNull(TrackManager.getInstance())
        EventReporter(event).apply {
            // An empty style name is reported as "HG", so this field is never empty on the
            // reporter.
            this.value = value.ifEmpty { "HG" }
            this.entrance = entrance
            relevancy?.let { this.relevancy = it }
            location?.let { this.location = it }
        }.report()
    }

    /**
     * Checks in order one-time, week discount, try product, else no trial, and the first match
     * wins. A weekly discount product that is not one-time yields "_discount".
     */
    fun suffixFor(product: AppSubscribeProduct): String {
        return when {
            product.isOneTime() -> "_one_time"
            ProductKind.isWeekDiscount(product) -> "_discount"
            ProductKind.isTryProduct(product) -> "_trial"
            else -> "_notrial"
        }
    }
}
