/*
 * Ad slot that also holds a banner AdView, which the inherited reset does not clear.
 */
package app.ads.slot

import com.facebook.ads.AdView

class BannerSlot : AdSlot2<AdSlot2.AdObject<*>, AdSlot2.AdListener>() {
    var adView : AdView?= null
}
