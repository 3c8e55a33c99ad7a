/*
 * Runs one purchase-acknowledge request against the billing service and reports the outcome
 * through the listener's deferred instead of a return value. If the service call throws, it logs a
 * warning and an event and completes the deferred with ACKNOWLEDGE_FAILED. Otherwise it copies the
 * response code and debug message from the returned bundle into a new BillingResult. Both paths
 * cast the listener to AcknowledgeListenerImpl, so any other listener type fails with a cast
 * exception.
 */
package billing

import android.os.Bundle
import app.common.AppContext
import billing.internal.BillingHelper
import java.util.concurrent.Callable

class AcknowledgePurchaseTask(
    val client: BillingClientImpl,
    val params: AcknowledgeParams,
    val listener: AcknowledgeListener
) : Callable<Any?> {
    override fun call(): Any? {
        val bundle: Bundle
        try {
            // The token goes to the service together with an extra bundle that carries the library
            // version.
            bundle = client.service.acknowledgePurchase(9, client.context.packageName,
                params.purchaseToken,
                Bundle().apply { putString("playBillingLibraryVersion", client.libraryVersion) }
            )
        } catch (e: Exception) {
            BillingHelper.logWarn("BillingClient", "Error acknowledge purchase!", e)
            client.logger.log(AppContext.createLogEvent(28, 3, BillingResponseCodes.ACKNOWLEDGE_FAILED))
            (listener as AcknowledgeListenerImpl).callback.complete(
                BillingResponseCodes.ACKNOWLEDGE_FAILED
            )
            // Returns here because the bundle was never assigned, so there is nothing to parse.
            return null
        }
        val responseCode: Int = BillingHelper.getResponseCodeFromBundle(bundle, "BillingClient")
        val debugMessage: String? = BillingHelper.getDebugMessageFromBundle(bundle, "BillingClient")
        val billingResult = BillingResult()
        billingResult.responseCode = responseCode
        billingResult.debugMessage = debugMessage
        (listener as AcknowledgeListenerImpl).callback.complete(billingResult)
        return null
    }
}
