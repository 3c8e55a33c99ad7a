/*
 * Holds one shared, mutable AdCall, which NativeAdListener overwrites on each load.
 */
package ad.fusing.bridge

import ad.model.AdCall

object AdHolder {
    var currentAdCall: AdCall? = null
}
