/*
 * Starts a purchase for one product: a coroutine on the API's scope checks that product details
 * exist, builds one details entry, attaches the first subscription offer token when there is one,
 * and hands the flow to the billing client with the given activity. Missing details are reported
 * through the callback's onError and end the launch. The BillingResult from launchBillingFlow is
 * returned into the coroutine but not inspected.
 */
package app.subscribe.billing

import android.app.Activity
import app.billing.product.AppSubscribeProduct
import app.util.LogUtils
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import kotlinx.coroutines.launch

/**
 * 【支付流程】
 * 使用 ProductDetails 中的 offerToken 发起支付
 */
class PayProductLauncher(
    private val subscribeApi: AppSubscribeApi,
    private val product: AppSubscribeProduct,
    private val activity: Activity
) : Function0<Unit> {

    override fun invoke() {
        subscribeApi.coroutineScope.launch {
            val productDetails = product.productDetails
            if (productDetails == null) {
                subscribeApi.callback?.onError("productDetails is empty")
                return@launch
            }
            if (LogUtils.enabled) {
                LogUtils.logChunked("app_sub", "开始支付：商品：$product")
            }

            val productDetailsParamsBuilder = BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(productDetails)
            // For non-subscriptions, or subscriptions whose offer list is null or empty, this is
            // null and no offer token is set.
            val selectedOfferToken = quickConfigParams()
            if (selectedOfferToken != null) {
                productDetailsParamsBuilder.setOfferToken(selectedOfferToken)
            }

            val productDetailsParamsList = listOf(
                productDetailsParamsBuilder.build(),
            )

            launchBillingFlow(activity, productDetailsParamsList)
        }
    }

    /**
     * 订阅商品使用第一个订阅优惠的 offerToken，没有则返回 null
     */
    fun quickConfigParams(): String? {
        if (product.isSubscription()) {
            val offer = product.productDetails?.subscriptionOfferDetails
            if (!offer.isNullOrEmpty()) {
                // With offers [A, B], A's token is used; later offers are never chosen.
                return offer[0].offerToken
            }
        }
        return null
    }

    private fun launchBillingFlow(
        activity: Activity,
        productDetailsParamsList: List<BillingFlowParams.ProductDetailsParams>,
    ): BillingResult {
        val billingFlowParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(productDetailsParamsList)
            .build()
        return subscribeApi.billingClient.launchBillingFlow(activity, billingFlowParams)
    }
}
