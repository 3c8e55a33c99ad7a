/*
 * Billing event listener; purchase wraps it so only success, error and finish reach its caller.
 */
package app.subscribe.billing

import app.billing.product.AppSubscribeProduct

interface SubscribeCallback {

    fun onSuccess()

    fun onError(errorMsg : String)

    fun onFinish()

    fun onCancel()

    fun onProductsLoaded(productList : List<AppSubscribeProduct>)

    fun onPurchasesUpdated()

}
