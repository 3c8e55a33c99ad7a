package app.gpu.render

import android.graphics.RectF

/**
 * Hands the clipped rect of a loaded element to the caller's follow-up, if any.
 */
class ResultCallback(private val todo: ((RectF) -> Unit)?, private val clippedRect: RectF) : () -> Unit {
    override fun invoke() {
        // A null follow-up makes this a no-op.
        todo?.invoke(clippedRect)
    }
}
