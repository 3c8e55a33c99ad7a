/*
 * Runnable that logs a service-disconnected event and completes the acknowledge listener's
 * deferred with SERVICE_DISCONNECTED. The listener must be an AcknowledgeListenerImpl for the cast
 * to work.
 */
package billing

import app.common.AppContext

class ServiceDisconnectedNotifier(
    val client: BillingClientImpl,
    val listener: AcknowledgeListener
) : Runnable {

    override fun run() {
        client.logger.log(AppContext.createLogEvent(24, 3, BillingResponseCodes.SERVICE_DISCONNECTED))
        (listener as AcknowledgeListenerImpl).callback.complete(BillingResponseCodes.SERVICE_DISCONNECTED)
    }
}
