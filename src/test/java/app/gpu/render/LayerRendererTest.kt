package app.gpu.render

import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LayerRendererTest {

    @Test
    fun aDrawAskedForDuringAFrameIsDrawnOnceAfterIt() {
        val image = GpuxImage(RuntimeEnvironment.getApplication())
        image.requestFlush { image.renderer.onDrawFrame(null) }

        image.renderer.onDrawFrame(null)

        assertFalse(image.renderer.redrawRequested)
    }
}
