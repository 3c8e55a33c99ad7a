/*
 * Serializable holder of a canvas entry's banner URL, ratio, id, name and VIP flag.
 */
package app.theme.model

import java.io.Serializable

class CanvasStateSource : Serializable {
    var bannerUrl: String = ""
    var ratio: String = ""
    var id = 0
    var name: String = ""
    var isVip = false
}
