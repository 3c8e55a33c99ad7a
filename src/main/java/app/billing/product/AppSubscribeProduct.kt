package app.billing.product

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase

/**
 * A store product (subscription or one-time) with its price and, once bought, its purchase.
 */
class AppSubscribeProduct(val sku: String) {

    enum class Period { DAY, WEEK, MONTH, YEAR }

    class Price(
        val currencySymbol: String,
        val priceValue: Float,
        val priceDiscountValue: Float,
        val period: Period?,
        val country: String
    )

    class Discount(
        val label: String,
        val price: Float,
        val discountPercent: Float,
        val currency: String,
        val discountPrice: Float
    )

    var productDetails: ProductDetails? = null

    var purchase: Purchase? = null
        private set

    var price: Price? = null
        private set

    var discount: Discount? = null
        private set

    /** Whether a price came with the product. */
    var priceLoaded = false
        private set

    private var billingPeriod = ""

    val productId: String
        get() = sku

    val skuDetails: ProductDetails?
        get() = productDetails

    /**
     * Pending purchases do not count; neither does a product with no purchase.
     */
    val purchased: Boolean
        get() = purchase?.purchaseState == Purchase.PurchaseState.PURCHASED

    val orderId: String?
        get() = purchase?.orderId

    /**
     * Both a null and an empty order id give false.
     */
    fun hasOrderId() = !orderId.isNullOrEmpty()

    fun isSubs(): Boolean {
        val type = productDetails?.productType
        // The store's product type wins once details are loaded. Before that, any period but
        // "one_time" counts as a subscription, including the empty period before setPrice.
        return if (type != null) type == BillingClient.ProductType.SUBS else billingPeriod != ONE_TIME
    }

    fun isSubscription() = isSubs()

    fun isInApp() = !isSubs()

    fun isOneTime() = isInApp()

    /**
     * @param formattedPrice store text of the full price, e.g. "$4.99"
     * @param priceMicros full price in micros
     * @param period ISO 8601 billing period ("P1W", "P1M", "P1Y") or "one_time"
     * @param discountText store text of the first-phase price
     * @param discountMicros first-phase price in micros, 0 when there is none
     */
    fun setPrice(
        formattedPrice: String,
        priceMicros: Float,
        period: String,
        discountText: String,
        discountMicros: Float,
        loaded: Boolean,
        currencyCode: String = ""
    ) {
        billingPeriod = period
        priceLoaded = loaded
        val symbol = currencySymbolOf(formattedPrice)
        // Example: 4990000 micros becomes 4.99, held as a Float.
        val value = priceMicros / MICROS
        val discountValue = discountMicros / MICROS
        // Without a first phase, the discounted value equals the full price.
        price = Price(symbol, value, if (discountMicros > 0f) discountValue else value, periodOf(period), currencyCode)
        discount = if (discountMicros > 0f) {
            Discount(
                currencySymbolOf(discountText).ifEmpty { symbol },
                discountValue,
                if (value > 0f) discountValue / value else 0f,
                currencyCode,
                discountValue
            )
        } else null
    }

    fun updatePurchase(purchase: Purchase) {
        this.purchase = purchase
    }

    override fun toString(): String {
        return "AppSubscribeProduct(sku=$sku, period=$billingPeriod, price=${price?.currencySymbol}${price?.priceValue}, purchased=$purchased)"
    }

    companion object {
        const val ONE_TIME = "one_time"
        private const val MICROS = 1_000_000f

        /**
         * Strips digits, '.', ',' and whitespace: "$4.99" gives "$", "4,99 €" gives "€", and "US$
         * 1.00" gives "US$".
         */
        private fun currencySymbolOf(text: String): String =
            text.filterNot { it.isDigit() || it == '.' || it == ',' || it.isWhitespace() }

        /**
         * Only the last letter is read, so "P3M" and "P1M" both give MONTH and the count is
         * dropped. "one_time" gives null.
         */
        private fun periodOf(period: String): Period? = when {
            period.endsWith("Y") -> Period.YEAR
            period.endsWith("M") -> Period.MONTH
            period.endsWith("W") -> Period.WEEK
            period.endsWith("D") -> Period.DAY
            else -> null
        }
    }
}
