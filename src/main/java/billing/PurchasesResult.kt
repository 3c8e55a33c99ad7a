/*
 * Pairs a billing result with the non-null list of purchases it returned.
 */
package billing

import com.android.billingclient.api.Purchase

data class PurchasesResult(
    val billingResult: BillingResult,
    val purchasesList: List<Purchase>
)
