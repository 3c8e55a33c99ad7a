package app.billing.product

/**
 * Reordering these changes each value's ordinal and its place in values().
 */
enum class ProductStatus {
    NotInSubscribe,
    InSubscribe,
    NoAd,
    NoConFirmInSubscribe
}
