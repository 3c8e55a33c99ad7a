package face.task

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.RectF
import app.face.check.BitmapSizeUtils
import face.model.FaceResult
import face.sdk.ArtSdk
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder

@RunWith(RobolectricTestRunner::class)
class FaceDetectTaskTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Before
    fun initSdk() {
        ArtSdk.instance.init(app, "test")
    }

    /** A photo: black, with a bright square from 60 to 140. */
    private fun photo(): Bitmap {
        val bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)
        val pixels = IntArray(200 * 200) { i -> if (i % 200 in 60 until 140 && i / 200 in 60 until 140) Color.WHITE else Color.BLACK }
        bitmap.setPixels(pixels, 0, 200, 0, 0, 200, 200)
        return bitmap
    }

    @Test
    fun detectorFindsTheFaceAndItsLandmarks() {
        val task = ArtSdk.instance.createDetector("Face/face_check.model")
        task.detector.modelPath = modelContainer().path

        @Suppress("UNCHECKED_CAST")
        val boxes = task.detect(photo(), FaceLandmarkType.BOX) as List<RectF>
        assertEquals(1, boxes.size)
        assertTrue(boxes[0].contains(100f, 100f))
        assertTrue(boxes[0].left >= 50f && boxes[0].right <= 150f)

        @Suppress("UNCHECKED_CAST")
        val faces = task.detect(photo(), FaceLandmarkType.POINT_106) as List<FaceResult>
        assertEquals(1, faces.size)
        assertEquals(106, faces[0].points.size)
        val box = RectF(faces[0].faceRect)
        box.inset(-1f, -1f)
        assertTrue(faces[0].points.all { box.contains(it.x, it.y) })
    }

    @Test
    fun countFacesIsZeroWithoutTheModelAsset() {
        // The encrypted model assets are not shipped, so the load ends in ERROR and no box is found.
        assertEquals(0, BitmapSizeUtils.countFaces(photo()))
    }

    @Test
    fun createDetectorNeedsInit() {
        ArtSdk.instance.initialized = false
        try {
            ArtSdk.instance.createDetector("Face/face_check.model")
            fail()
        } catch (e: RuntimeException) {
            assertEquals("can not call initSDK method", e.message)
        }
    }

    /** The container the loader reads: meta fields and the three models, each a TFLite flatbuffer. */
    private fun modelContainer(): File {
        val boxes = tflite(listOf(intArrayOf(1, 64, 64, 3) to 0, intArrayOf(1, 10, 4) to 0, intArrayOf(1, 10) to 2, intArrayOf(1) to 2))
        val points = tflite(listOf(intArrayOf(1, 32, 32, 3) to 0, intArrayOf(1, 216) to 0))
        val converted = tflite(listOf(intArrayOf(1, 32, 32, 3) to 0, intArrayOf(1, 1) to 0, intArrayOf(1, 2) to 0, intArrayOf(1, 5) to 0))
        val meta = JSONObject()
            .put("max", 1).put("min", 0).put("create_timer", 0L).put("version", "1")
            .put("boxes", String(boxes, Charsets.ISO_8859_1))
            .put("points", String(points, Charsets.ISO_8859_1))
            .put("converted", String(converted, Charsets.ISO_8859_1))
        val file = File.createTempFile("face", ".model")
        file.writeBytes(meta.toString().toByteArray(Charsets.ISO_8859_1))
        return file
    }

    /**
     * A TFLite model flatbuffer with one subgraph: tensor 0 is the input, the others the outputs
     * (each a shape and a TensorType: 0 float32, 2 int32). Tables are laid out after their parents.
     */
    private fun tflite(tensors: List<Pair<IntArray, Int>>): ByteArray {
        val bb = ByteBuffer.allocate(4096).order(ByteOrder.LITTLE_ENDIAN)
        fun table(fieldCount: Int): Int {
            val vtable = bb.position()
            bb.putShort((4 + 2 * fieldCount).toShort()).putShort((4 + 4 * fieldCount).toShort())
            for (i in 0 until fieldCount) bb.putShort((4 + 4 * i).toShort())
            while (bb.position() % 4 != 0) bb.put(0)
            val table = bb.position()
            bb.putInt(table - vtable)
            for (i in 0 until fieldCount) bb.putInt(0)
            return table
        }
        fun link(at: Int, target: Int = bb.position()) = bb.putInt(at, target - at)
        fun ints(values: IntArray) {
            bb.putInt(values.size)
            values.forEach { bb.putInt(it) }
        }
        bb.putInt(0)
        val model = table(3)
        link(0, model)
        link(model + 12)
        bb.putInt(1)
        val graphRef = bb.position()
        bb.putInt(0)
        val graph = table(3)
        link(graphRef, graph)
        link(graph + 4)
        bb.putInt(tensors.size)
        val tensorRefs = tensors.indices.map { bb.position().also { bb.putInt(0) } }
        link(graph + 8)
        ints(intArrayOf(0))
        link(graph + 12)
        ints(IntArray(tensors.size - 1) { it + 1 })
        tensors.forEachIndexed { i, (shape, type) ->
            val tensor = table(2)
            link(tensorRefs[i], tensor)
            bb.putInt(tensor + 8, type)
            link(tensor + 4)
            ints(shape)
        }
        return bb.array().copyOf(bb.position())
    }
}
