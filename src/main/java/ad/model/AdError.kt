/*
 * Describes a failed ad load with a code and a message. The four predefined errors, codes 10010 to
 * 10013, are marked isCustom. toString leaves isCustom out.
 */
package ad.model

/**
 * 加载广告失败的错误信息。
 */
class AdError(
    val failCode: Int,
    val failMessage: String = "Unknown",
    val isCustom: Boolean = false
) {

    override fun toString(): String {
        return "AdError(failCode=$failCode, failMessage='$failMessage')"
    }

    companion object {
        @JvmField
        val NO_AD_ID = AdError(10012, "no ad id", true)

        @JvmField
        val NO_AD_PRESENTER = AdError(10013, "no ad presenter", true)

        @JvmField
        val NETWORK_ERROR = AdError(10010, "network error", true)

        @JvmField
        val EMPTY_AD = AdError(10011, "empty ad", true)
    }
}
