package ad.model

/**
 * 原生广告计时器（AdCall.nativeAdTimer）。
 */
class AdTimer
