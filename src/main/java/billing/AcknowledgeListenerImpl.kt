/*
 * Holds a deferred that acknowledge tasks complete with their billing result.
 */
package billing

import kotlinx.coroutines.CompletableDeferred

class AcknowledgeListenerImpl(val callback: CompletableDeferred<BillingResult>) : AcknowledgeListener
