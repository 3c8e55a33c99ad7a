package app.subscribe.billing

import app.billing.product.AppSubscribeProduct
import app.core.util.logcat
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams

/**
 * Runs once the client is connected: queries the details of [skuList] and the owned purchases of
 * [type], fills ProductManager and hands the products to the callback.
 */
class ProductQueryLauncher(
    private val subscribeApi: AppSubscribeApi,
    private val skuList: List<String>,
    private val type: String
) : () -> Unit {

    override fun invoke() {
        val params = QueryProductDetailsParams.newBuilder()
            .setProductList(skuList.map {
                QueryProductDetailsParams.Product.newBuilder().setProductId(it).setProductType(type).build()
            })
            .build()
        subscribeApi.billingClient.queryProductDetailsAsync(params) { result, detailsList ->
            if (result.responseCode != BillingClient.BillingResponseCode.OK) {
                logcat("app_sub") { "查询商品失败:code:${result.responseCode},msg:${result.debugMessage}" }
                subscribeApi.callback?.onError(result.debugMessage)
                return@queryProductDetailsAsync
            }
            val products = detailsList.map { toProduct(it) }
            val purchasesParams = QueryPurchasesParams.newBuilder().setProductType(type).build()
            subscribeApi.billingClient.queryPurchasesAsync(purchasesParams) { purchasesResult, purchases ->
                if (purchasesResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    ProductManager.updatePurchaseCache(purchases)
                    purchases.forEach { purchase ->
                        purchase.products.forEach { id -> products.forEach { if (it.productId == id) it.updatePurchase(purchase) } }
                    }
                }
                ProductManager.cachedProducts.removeAll { cached -> products.any { it.sku == cached.sku } }
                ProductManager.cachedProducts.addAll(products)
                logcat("app_sub") { "查询到的商品：$products" }
                subscribeApi.callback?.onProductsLoaded(products)
            }
        }
    }

    private fun toProduct(details: ProductDetails): AppSubscribeProduct {
        val product = AppSubscribeProduct(details.productId)
        product.productDetails = details
        val oneTime = details.oneTimePurchaseOfferDetails
        if (oneTime != null) {
            product.setPrice(oneTime.formattedPrice, oneTime.priceAmountMicros.toFloat(), AppSubscribeProduct.ONE_TIME,
                "", 0f, true, oneTime.priceCurrencyCode)
            return product
        }
        val phases = details.subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList.orEmpty()
        val full = ProductManager.findOneTimeOffer(details) ?: phases.lastOrNull() ?: return product
        val intro = phases.firstOrNull()?.takeIf { phases.size > 1 }
        product.setPrice(full.formattedPrice, full.priceAmountMicros.toFloat(), full.billingPeriod,
            intro?.formattedPrice ?: "", intro?.priceAmountMicros?.toFloat() ?: 0f, true, full.priceCurrencyCode)
        return product
    }
}
