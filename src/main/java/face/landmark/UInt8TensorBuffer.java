package face.landmark;

import java.nio.Buffer;

import org.tensorflow.lite.DataType;
import org.tensorflow.lite.support.common.internal.SupportPreconditions;
import org.tensorflow.lite.support.tensorbuffer.TensorBuffer;

/** A tensor buffer whose values are stored as unsigned bytes. */
public class UInt8TensorBuffer extends TensorBuffer {
    /**
     * The type is reported as INT32 while values are stored as single unsigned bytes.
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
        byte[] bytes = new byte[flatSize];
        buffer.get(bytes);
        float[] values = new float[flatSize];
        for (int i = 0; i < flatSize; i++) {
            // Masking with 0xFF reads bytes as 0..255 instead of as signed -128..127.
            values[i] = (float)(bytes[i] & 0xFF);
        }
        return values;
    }

    @Override
    public float getFloatValue(int index) {
        return (float) (buffer.get(index) & 0xFF);
    }

    @Override
    public int[] getIntArray() {
        ((Buffer) buffer).rewind();
        int[] values = new int[flatSize];
        // Reads 4 bytes per int, unlike getFloatArray, which reads 1 byte per value.
        buffer.asIntBuffer().get(values);
        return values;
    }

    @Override
    public int getIntValue(int index) {
        return (int) (buffer.get(index) & 0xFF);
    }

    @Override
    public int getTypeSize() {
        return DATA_TYPE.byteSize();
    }

    @Override
    public void loadArray(float[] src, int[] shape) {
        SupportPreconditions.checkNotNull(src, "The array to be loaded cannot be null.");
        SupportPreconditions.checkArgument(src.length == computeFlatSize(shape), "The size of the array to be loaded does not match the specified shape.");

        resize(shape);
        ((Buffer) buffer).rewind();
        byte[] bytes = new byte[src.length];
        int index = 0;
        for (float value : src) {
            // Clamps to 0..255 before narrowing. For example, 300 stores 255 and -5 stores 0.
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
        for (float value : src) {
            bytes[index++] = (byte) Math.max(Math.min(value, 255.0), 0);
        }
        buffer.put(bytes);
    }
}
