package ad.debug

import ad.model.AdType

/**
 * 调试横幅/信息流广告：adType tells which debug presenter shows it.
 */
class DebugBannerAd(val adType: AdType)
