/*
 * Serializable item holding an optional age level, a VIP flag and icon.
 */
package editor.item

import app.edit.timer.AgeLevel
import java.io.Serializable

class AgeItem(val itemType: AgeLevel?, var isVip: Boolean, val icon: Int) :Serializable {

    override fun toString(): String {
        return super.toString()
    }

}
