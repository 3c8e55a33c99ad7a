package ad.debug

/**
 * 调试视频广告：VideoAdActivity plays it and reports to its Listener.
 */
class DebugVideoAd {

    /**
     * The class holds no state; it only scopes this callback interface.
     */
    interface Listener {
        fun onAdClicked()
        fun onVideoStart()
        fun onVideoEnd()
        fun onClose()
    }
}
