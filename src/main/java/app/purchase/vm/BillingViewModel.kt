/*
 * Runs subscription purchases and formats product prices for display. queryAndPurchase re-queries
 * one sku through SubscribeManager and hands the product to launchPurchase. launchPurchase tracks
 * the click, starts the purchase and turns each callback into a forced ProductStatus plus a
 * Boolean on purchaseResult. Subclasses pick which product ids to show, and listener classes fill
 * products, activeProducts and trialProducts. The companion formatters turn a product's price and
 * period into display text, using "--" for a missing or zero amount.
 */
package app.purchase.vm

import android.app.Activity
import android.text.TextUtils
import androidx.lifecycle.ViewModel
import com.tortalia.cartoon.editor.R
import app.common.AppContext
import app.subscribe.billing.SubscribeCallback
import app.subscribe.billing.SubscribeManager
import app.billing.product.AppSubscribeProduct
import app.billing.product.ProductStatus
import app.core.data.ObservableData
import app.subscribe.track.PurchaseTracker
import app.util.thread.DebugUtils
import java.text.NumberFormat

abstract class BillingViewModel : ViewModel() {

    /**
     * Gets true only after a successful purchase; query misses and the purchase's onError and
     * onFinish all post false.
     */
    val purchaseResult = ObservableData<Boolean>()
    val products = ObservableData<List<AppSubscribeProduct>?>()

    /**
     * Filled by ProductsFilterListener, which clears both lists before each refill, so they hold
     * only the latest load.
     */
    val activeProducts = ArrayList<AppSubscribeProduct>()
    val trialProducts = ArrayList<AppSubscribeProduct>()

    fun queryAndPurchase(
        activity: Activity,
        product: AppSubscribeProduct,
        style: String,
        enterString: String
    ) {
        SubscribeManager.querySubscriptions(
            arrayListOf(product.sku),
            object : SubscribeCallback {
                // Buys the freshly loaded first entry rather than the passed product; an empty
                // result counts as a failed purchase.
                override fun onProductsLoaded(productList: List<AppSubscribeProduct>) {
                    DebugUtils.post {
                        if (productList.size > 0) {
                            launchPurchase(activity, productList[0], style, enterString)
                        } else {
                            SubscribeManager.forceStatus(ProductStatus.NotInSubscribe)
                            purchaseResult.update(false)
                        }
                    }
                }

                // Errors post nothing, so purchaseResult keeps its previous value.
                override fun onError(message: String) {}
                // Here the passed product is bought as it was given.
                override fun onPurchasesUpdated() {
                    DebugUtils.post {
                        launchPurchase(activity, product, style, enterString)
                    }
                }

                override fun onFinish() {}
                override fun onSuccess() {}
                override fun onCancel() {}
            }
        )
    }

    fun launchPurchase(
        activity: Activity,
        product: AppSubscribeProduct,
        style: String,
        enterString: String
    ) {
        // The click is tracked before the purchase starts, so every attempt is counted whatever
        // its outcome.
        PurchaseTracker.trackSubscribeClick(product, style, enterString)

        SubscribeManager.purchase(
            activity,
            product,
            object : SubscribeCallback {
                override fun onSuccess() {
                    PurchaseTracker.trackPurchaseSuccess(product, style, enterString)
                    DebugUtils.post {
                        SubscribeManager.forceStatus(ProductStatus.InSubscribe)
                        purchaseResult.update(true)
                    }
                }

                override fun onError(message: String) {
                    DebugUtils.post {
                        SubscribeManager.forceStatus(ProductStatus.NotInSubscribe)
                        purchaseResult.update(false)
                    }
                    PurchaseTracker.trackSubscribeFail(product, style, enterString)
                }

                // Finishing without success is treated as unconfirmed: the status becomes
                // NoConFirmInSubscribe and it is tracked as a failure.
                override fun onFinish() {
                    DebugUtils.post {
                        SubscribeManager.forceStatus(ProductStatus.NoConFirmInSubscribe)
                        purchaseResult.update(false)
                    }
                    PurchaseTracker.trackSubscribeFail(product, style, enterString)
                }

                override fun onProductsLoaded(productList: List<AppSubscribeProduct>) { }
                override fun onPurchasesUpdated() { }
                override fun onCancel() {}
            }
        )
    }

    companion object {
        var lastPurchaseText = ""

        /**
         * Shows the discounted price, with the currency symbol in front when one is set; a null or
         * zero discount gives "--". For example, symbol "$" and 4.99 give "$4.99" in an English
         * locale, since NumberFormat.getInstance uses the default locale.
         */
        fun formatProductTitle(product: AppSubscribeProduct): String {
            val currency = product.price?.currencySymbol
            val value: String = product.price?.priceDiscountValue?.let {
                if (it == 0f) {
                    "--"
                } else {
                    val format = NumberFormat.getInstance()
                    format.format(it).toString()
                }
            } ?: "--"

            return if (!TextUtils.isEmpty(currency)) currency + value else value
        }

        /**
         * Builds the symbol, the list price and the period name, with "/" before the period, such
         * as "$9.99/" plus the year text. Unlike formatProductTitle, it inserts currencySymbol
         * without checking it for emptiness.
         */
        fun formatPriceAndPeriod(product: AppSubscribeProduct): String {
            return "${product.price?.currencySymbol}${product.price?.priceValue?.let {
                if (it == 0f) {
                    "--"
                } else {
                    val format = NumberFormat.getInstance()
                    format.format(it).toString()
                }
            } ?: "--"}/${getPeriodName(product)}"
        }

        /**
         * Same as formatPriceAndPeriod but with no currency symbol.
         */
        fun formatPrice(product: AppSubscribeProduct): String {
            return "${product.price?.priceValue?.let {
                if (it == 0f) {
                    "--"
                } else {
                    val format = NumberFormat.getInstance()
                    format.format(it).toString()
                }
            } ?: "--"}/${getPeriodName(product)}"
        }

        fun getPeriodName(product: AppSubscribeProduct): String {
            // A null price or any period other than year, month or week falls back to the day
            // text.
            return when (product.price?.period) {
                AppSubscribeProduct.Period.YEAR -> AppContext.getApp().getString(R.string.year)
                AppSubscribeProduct.Period.MONTH -> AppContext.getApp().getString(R.string.month)
                AppSubscribeProduct.Period.WEEK -> AppContext.getApp().getString(R.string.week)
                else -> AppContext.getApp().getString(R.string.day)
            }
        }
    }
}
