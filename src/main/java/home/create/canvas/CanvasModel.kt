package home.create.canvas

import android.util.SizeF
import home.create.resolution.ResolutionDefaults
import home.create.resolution.ResolutionType

class CanvasModel(var type: CanvasType, var imageRes: Int) {

    /**
     * Defaults to the type's ratio text, such as "16:9".
     */
    var label: String = type.value

    var selected: Boolean = false

    fun getSize(): SizeF {
        return sizeFor(type)
    }

    companion object {
        fun sizeFor(type: CanvasType): SizeF {
            // Low resolution uses a 540 short side, anything else 720.
            val definition = ResolutionDefaults.defaultResolution == ResolutionType.LowResolution
            val one = if (definition) 540f else 720f
            val two = if (definition) 960f else 1280f
            return when(type) {
                CanvasType.LayoutOne -> SizeF(one, one)
                CanvasType.LayoutTwo -> SizeF(one, two)
                CanvasType.LayoutThree -> SizeF(two, one)
                // 960 / 720 scales by 4/3: 540 becomes 720 and 720 becomes 960.
                CanvasType.LayoutFour -> SizeF(one, 960 * one / 720f)
                CanvasType.LayoutFive -> SizeF(960 * one / 720f, one)
            }
        }
    }
}
