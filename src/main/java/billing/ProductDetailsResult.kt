/*
 * Pairs a billing result with the product details list, which may be null.
 */
package billing

data class ProductDetailsResult(
    val billingResult: BillingResult,
    val productDetailsList: List<ProductDetails>?
)
