/*
 * A TensorBuffer that reports INT32, which InterpreterWrapper uses for every INT32 output. Reads
 * take four-byte ints from the backing buffer and convert them to float where needed. Loads clamp
 * each value into 0..255 and write one byte per value.
 */
package face.landmark;

import java.nio.Buffer;

import org.tensorflow.lite.DataType;
import org.tensorflow.lite.support.common.internal.SupportPreconditions;
import org.tensorflow.lite.support.tensorbuffer.TensorBuffer;

/** A tensor buffer whose values are stored as unsigned bytes. */
public class UInt8TensorBuffer extends TensorBuffer {
    /**
     * INT32 makes byteSize 4, which sets the type size and every read offset.
     */
    public final static DataType DATA_TYPE = DataType.INT32;

    public UInt8TensorBuffer(int[] shape) {
        super(shape);
    }

    @Override
    public DataType getDataType() {
        return DATA_TYPE;
    }

    @Override
    public float[] getFloatArray() {
        ((Buffer) buffer).rewind();
        int[] ints = new int[flatSize];
        buffer.asIntBuffer().get(ints);
        float[] values = new float[flatSize];
        for (int i = 0; i < flatSize; i++) {
            // Each value is read as a four-byte int, matching the INT32 type.
            values[i] = (float) ints[i];
        }
        return values;
    }

    @Override
    public float getFloatValue(int index) {
        // This is an absolute read at index × 4, so index 3 reads bytes 12 to 15 and the buffer
        // position does not move.
        return (float) buffer.getInt(index * DATA_TYPE.byteSize());
    }

    @Override
    public int[] getIntArray() {
        ((Buffer) buffer).rewind();
        int[] values = new int[flatSize];
        // Reads 4 bytes per int, as getFloatArray does.
        buffer.asIntBuffer().get(values);
        return values;
    }

    @Override
    public int getIntValue(int index) {
        return buffer.getInt(index * DATA_TYPE.byteSize());
    }

    @Override
    public int getTypeSize() {
        return DATA_TYPE.byteSize();
    }

    @Override
    public void loadArray(float[] src, int[] shape) {
        SupportPreconditions.checkNotNull(src, "The array to be loaded cannot be null.");
        // The length must equal the shape's flat size: shape [2, 3] needs 6 values.
        SupportPreconditions.checkArgument(src.length == computeFlatSize(shape), "The size of the array to be loaded does not match the specified shape.");

        resize(shape);
        ((Buffer) buffer).rewind();
        byte[] bytes = new byte[src.length];
        int index = 0;
        for (float value : src) {
            // Each value is clamped to 0..255 and narrowed to a byte: 300.7 gives 255, −5 gives 0
            // and 12.9 gives 12. Values above 127 become negative Java bytes but keep their
            // unsigned bits, so 200 is stored as −56.
            bytes[index++] = (byte) Math.max(Math.min(value, 255.0), 0);
        }
        buffer.put(bytes);
    }

    @Override
    public void loadArray(int[] src, int[] shape) {
        SupportPreconditions.checkNotNull(src, "The array to be loaded cannot be null.");
        SupportPreconditions.checkArgument(src.length == computeFlatSize(shape), "The size of the array to be loaded does not match the specified shape.");

        resize(shape);
        ((Buffer) buffer).rewind();
        byte[] bytes = new byte[src.length];
        int index = 0;
        // The ints are widened to float and then clamped and narrowed the same way as in the float
        // overload.
        for (float value : src) {
            bytes[index++] = (byte) Math.max(Math.min(value, 255.0), 0);
        }
        buffer.put(bytes);
    }
}
