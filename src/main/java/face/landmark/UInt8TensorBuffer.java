package face.landmark;

import java.nio.Buffer;

import g.c0.p.b.c1.n.d2.c_2;
import k.f.a.e.c.a;

/** A tensor buffer whose values are stored as unsigned bytes. */
public class UInt8TensorBuffer extends a {
    /**
     * The type is reported as INT32 while values are stored as single unsigned bytes.
     */
    public final static k.f.a.a DATA_TYPE = k.f.a.a.INT32;

    public UInt8TensorBuffer(int[] shape) {
        super(shape);
    }

    @Override
    public k.f.a.a g() {
        return DATA_TYPE;
    }

    @Override
    public float[] h() {
        ((Buffer) a_4).rewind();
        byte[] bytes = new byte[c];
        a_4.get(bytes);
        float[] values = new float[c];
        for (int i = 0; i < c; i++) {
            // Masking with 0xFF reads bytes as 0..255 instead of as signed -128..127.
            values[i] = (float)(bytes[i] & 0xFF);
        }
        return values;
    }

    @Override
    public int[] i() {
        ((Buffer) a_4).rewind();
        int[] values = new int[c];
        // Reads 4 bytes per int, unlike h, which reads 1 byte per value.
        a_4.asIntBuffer().get(values);
        return values;
    }

    @Override
    public int j(int index) {
        return (int) (a_4.get(index) & 0xFF);
    }

    @Override
    public int l() {
        return DATA_TYPE.a();
    }

    @Override
    public void m(float[] src, int[] shape) {
        c_2.w(src, "The array to be loaded cannot be null.");
        c_2.v(src.length == a.c(shape), "The size of the array to be loaded does not match the specified shape.");

        o(shape);
        ((Buffer) a_4).rewind();
        byte[] bytes = new byte[src.length];
        int index = 0;
        for (float value : src) {
            // Clamps to 0..255 before narrowing. For example, 300 stores 255 and -5 stores 0.
            bytes[index++] = (byte) Math.max(Math.min(value, 255.0), 0);
        }
        a_4.put(bytes);
    }

    public void n(int[] src, int[] shape) {
        c_2.w(src, "The array to be loaded cannot be null.");
        c_2.v(src.length == a.c(shape), "The size of the array to be loaded does not match the specified shape.");

        o(shape);
        ((Buffer) a_4).rewind();
        byte[] bytes = new byte[src.length];
        int index = 0;
        for (float value : src) {
            bytes[index++] = (byte) Math.max(Math.min(value, 255.0), 0);
        }
        a_4.put(bytes);
    }
}
