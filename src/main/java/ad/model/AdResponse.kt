package ad.model

/**
 * 广告加载结果：adBean is what the provider loaded, matched by a presenter.
 */
class AdResponse(val tag: String, val adBean: Any) {
    /**
     * Shows the tag and the loaded ad's own toString.
     */
    override fun toString(): String {
        return "AdResponse(tag='$tag', adBean=$adBean)"
    }
}
