package app.gpu.render.util

import java.nio.FloatBuffer

object BufferUtil {
    /**
     * A direct, native-order copy of the values, positioned at 0.
     */
    fun toFloatBuffer(values: FloatArray): FloatBuffer = allocateFloatBuffer(values.size).apply {
        put(values)
        // put advances the position; resetting it lets readers start at the first value.
        position(0)
    }
}
