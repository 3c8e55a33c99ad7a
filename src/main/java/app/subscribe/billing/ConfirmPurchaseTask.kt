/*
 * Acknowledges a single purchase with the billing client. On success, it copies that purchase into
 * every cached product whose id the purchase lists. The billing callback is turned into a suspend
 * result, so confirmPurchase must run inside a coroutine. The outcome goes to the API's callback
 * as onSuccess or onFinish.
 */
package app.subscribe.billing

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import app.util.LogUtils

internal class ConfirmPurchaseTask(private val subscribeProduct: Purchase?, val subscribeApi: AppSubscribeApi) {

    suspend fun confirmPurchase() {
        if (LogUtils.isDebug) {
            LogUtils.log("app_sub", "当前购买状态:" + subscribeProduct?.purchaseState)

        }

        // A null purchase, or one that is already acknowledged, is only logged and reaches no
        // callback.
        if (subscribeProduct != null && !subscribeProduct.isAcknowledged) {

            if (LogUtils.isDebug) {
                LogUtils.log("app_sub", "请求商品确认接口")
            }

            val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(subscribeProduct.purchaseToken).build()

            // Suspends until the acknowledge listener fires, then resumes with its BillingResult.
            val acknowledgePurchaseResult = suspendCoroutine { cont ->
                subscribeApi.billingClient.acknowledgePurchase(acknowledgePurchaseParams) { cont.resume(it) }
            }

            if (acknowledgePurchaseResult.responseCode == BillingClient.BillingResponseCode.OK) {

                if (LogUtils.isDebug) {
                    LogUtils.log("app_sub", "确认成功")
                }

                val asList = ProductManager.cachedProducts

                // A purchase naming products A and B updates each cached entry whose id is A or B;
                // ids with no cached entry are skipped.
                subscribeProduct.products.forEach {
                    asList.forEach {ap->  if(it==ap.productId){ ap.updatePurchase(subscribeProduct)} }
                }

                subscribeApi.callback?.onSuccess()

            } else {
                if (LogUtils.isDebug) {
                    LogUtils.log("app_sub", "确认失败：code:${acknowledgePurchaseResult.responseCode},msg:${acknowledgePurchaseResult.debugMessage}")
                }
                subscribeApi.callback?.onFinish()
            }
        } else {

            if (LogUtils.isDebug) {
                LogUtils.log("app_sub", "商品已确认过，无需再次确认，isAcknowledged:${subscribeProduct?.isAcknowledged}")
            }

        }

    }
}
