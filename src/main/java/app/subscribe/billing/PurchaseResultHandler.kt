/*
 * Receives purchase results from the billing client and refreshes the purchase cache and the
 * cached products. It then starts one acknowledgement coroutine per purchase and notifies
 * callback.
 */
package app.subscribe.billing

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener

import kotlinx.coroutines.launch

import app.util.LogUtils

internal class PurchaseResultHandler(private val subscribeApi: AppSubscribeApi) : PurchasesUpdatedListener {

    override fun onPurchasesUpdated(billingResult: BillingResult, list: MutableList<Purchase>?) {
        // Any non-OK code reports onError and leaves the cache untouched.
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
            if (LogUtils.isDebug) {
                LogUtils.log("app_sub", "支付失败")
            }
            subscribeApi.callback?.onError(billingResult.debugMessage)
            return
        }

        // A null list is passed on as null.
        ProductManager.updatePurchaseCache(list?.toList())
        val asList = ProductManager.cachedProducts

        list?.forEach { purchase ->

            purchase.products.forEach {
                asList.forEach {ap ->  if(it==ap.productId){ ap.updatePurchase(purchase)} }
            }

            // The state only affects the log below; every purchase is sent to confirmation
            // whatever its state.
            var paymentStatus = purchase.purchaseState

            if(paymentStatus == Purchase.PurchaseState.PURCHASED){

                if (LogUtils.isDebug) {
                    LogUtils.log("app_sub", "支付成功")
                }
            }
            subscribeApi.coroutineScope.launch {
                // 处理验证
                ConfirmPurchaseTask(purchase, subscribeApi).confirmPurchase()
            }
        }
        // This runs right after the coroutines are launched, so it can fire before any
        // acknowledgement completes.
        subscribeApi.callback?.onPurchasesUpdated()
    }
}
