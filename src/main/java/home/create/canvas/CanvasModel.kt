/*
 * Holds one canvas option: its type, image, ratio label and selection flag. sizeFor turns each
 * type into pixel dimensions, scaled by the global default resolution that it reads on every call.
 */
package home.create.canvas

import android.util.SizeF
import home.create.resolution.ResolutionDefaults
import home.create.resolution.ResolutionType

class CanvasModel(var type: CanvasType, var imageRes: Int) {

    var label: String = type.value

    var selected: Boolean = false

    fun getSize(): SizeF {
        return sizeFor(type)
    }

    companion object {
        fun sizeFor(type: CanvasType): SizeF {
            val isLowResolution = ResolutionDefaults.defaultResolution == ResolutionType.LowResolution
            val shortSide = if (isLowResolution) 540f else 720f
            val longSide = if (isLowResolution) 960f else 1280f
            return when(type) {
                CanvasType.LayoutOne -> SizeF(shortSide, shortSide)
                CanvasType.LayoutTwo -> SizeF(shortSide, longSide)
                CanvasType.LayoutThree -> SizeF(longSide, shortSide)
                // With low resolution, 960 * 540 / 720 = 720, giving 540x720, while high gives
                // 720x960, both 3:4.
                CanvasType.LayoutFour -> SizeF(shortSide, 960 * shortSide / 720f)
                CanvasType.LayoutFive -> SizeF(960 * shortSide / 720f, shortSide)
            }
        }
    }
}
