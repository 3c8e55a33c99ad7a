package app.art.mirror

import android.view.MotionEvent
import app.common.AppContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ZoomPanControllerTest {

    /**
     * Pointer ids follow their index, so the pinch's second finger has id 1 in every event.
     */
    private fun event(action: Int, vararg points: Pair<Float, Float>): MotionEvent {
        val properties = Array(points.size) { i -> MotionEvent.PointerProperties().apply { id = i } }
        val coords = Array(points.size) { i -> MotionEvent.PointerCoords().apply { x = points[i].first; y = points[i].second } }
        // Down and event times are 0. Only the action, pointer count and coordinates matter here.
        return MotionEvent.obtain(0L, 0L, action, points.size, properties, coords, 0, 0, 1f, 1f, 0, 0, 0, 0)
    }

    /**
     * The 1080×1920 view bounds where the element may sit.
     */
    private fun controller() = ZoomPanController().apply {
        enabled = true
        viewWidth = 1080f
        viewHeight = 1920f
    }

    @Test
    fun oneFingerDragMovesTheElementAndTellsTheListener() {
        val zoomPan = controller()
        var changes = 0
        zoomPan.listener = ZoomPanController.TransformListener { changes++ }

        zoomPan.onTouchEvent(event(MotionEvent.ACTION_DOWN, 100f to 100f))
        zoomPan.onTouchEvent(event(MotionEvent.ACTION_MOVE, 150f to 130f))

        val values = FloatArray(9).also { zoomPan.matrix.getValues(it) }
        // Matrix values 2 and 5 are the x and y translation: 150 − 100 = 50 and 130 − 100 = 30.
        assertEquals(50f, values[2], 0.01f)
        assertEquals(30f, values[5], 0.01f)
        assertEquals(1, changes)
    }

    @Test
    fun pinchingOutStopsAtTwiceTheSize() {
        val zoomPan = controller()

        zoomPan.onTouchEvent(event(MotionEvent.ACTION_DOWN, 400f to 500f))
        // The second finger's index, 1, is packed above the action bits.
        zoomPan.onTouchEvent(event(MotionEvent.ACTION_POINTER_DOWN or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), 400f to 500f, 600f to 500f))
        // The fingers move from 200 apart to 600 apart, which would be 3×, but the scale stops at
        // 2.
        zoomPan.onTouchEvent(event(MotionEvent.ACTION_MOVE, 200f to 500f, 800f to 500f))

        assertEquals(2f, AppContext.getMatrixScale(zoomPan.matrix), 0.01f)
        // Maps the element's origin to check that it stays inside the 1080×1920 view after the
        // zoom.
        val origin = FloatArray(2).also { zoomPan.matrix.mapPoints(it) }
        assertTrue(origin[0] in 0f..1080f && origin[1] in 0f..1920f)
    }
}
