package face.task

import org.json.JSONObject
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder

/** Model files for the tests: the art models that the editor downloads. */
object TfliteModels {
    /** A model container file as the loader reads it: the meta fields and each model under its key. */
    fun container(vararg models: Pair<String, ByteArray>): File {
        val meta = JSONObject().put("max", 1).put("min", 0).put("create_timer", 0L).put("version", "1")
        models.forEach { (key, bytes) -> meta.put(key, String(bytes, Charsets.ISO_8859_1)) }
        val file = File.createTempFile("model", ".model")
        file.writeBytes(meta.toString().toByteArray(Charsets.ISO_8859_1))
        return file
    }

    /**
     * A TFLite model flatbuffer with one subgraph: tensor 0 is the input, the others the outputs
     * (each a shape and a TensorType: 0 float32, 2 int32). Tables are laid out after their parents.
     */
    fun tflite(tensors: List<Pair<IntArray, Int>>): ByteArray {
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
