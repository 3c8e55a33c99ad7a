package face.landmark;

import android.graphics.Bitmap;
import android.os.SystemClock;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;

import org.tensorflow.lite.Tensor;

import k.f.a.e.c.a;

public class ModelInterpreter {
    public k.f.a.c_2 interpreter;
    public a outputBuffer;
    public int width;
    public int height;
    public k.f.a.e.b.g_2 inputImage;
    public k.f.a.e.b.e_2 processor;

    public ModelInterpreter(byte[] model, DecodeModel decodeModel, boolean gpu) {
        ByteBuffer bb = ByteBuffer.allocateDirect(model.length);
        bb.order(ByteOrder.nativeOrder());
        bb.put(model);
        k.f.a.c_2.a options = new k.f.a.c_2.a();
        // The gpu flag is passed through to the interpreter options.
        options.b = gpu;
        options.a = 4;
        this.interpreter = new k.f.a.c_2(bb, options);

        interpreter.a();
        Tensor tensor = this.interpreter.a.a(0);
        int[] shape = tensor.c;
        width = shape[2];
        height = shape[1];

        k.f.a.a type = tensor.b;
        inputImage = new k.f.a.e.b.g_2(type);
        k.f.a.e.b.e_2.b builder = new k.f.a.e.b.e_2.b();
        builder.a(new k.f.a.e.b.h.a(height, width, k.f.a.e.b.h.a.a_2.NEAREST_NEIGHBOR));
        k.f.a.e.a.d.a normalizeOp = new k.f.a.e.a.d.a(decodeModel.mean, decodeModel.stddev);
        builder.a(new k.f.a.e.b.h.b(normalizeOp));
        processor = builder.b();

        Tensor output = this.interpreter.c(0);
        // Only output tensor 0 is allocated. Models with more outputs use InterpreterWrapper.
        outputBuffer = a.e(output.c, output.b);
    }

    public void run(Bitmap sourceImage) {
        long t1 = android.os.SystemClock.uptimeMillis();

        inputImage.c(sourceImage);
        inputImage = (k.f.a.e.b.g_2) processor.a(inputImage);

        long t2 = android.os.SystemClock.uptimeMillis();
        long t1PlusT2 = android.os.SystemClock.uptimeMillis();
        ByteBuffer input = inputImage.b();
        // Rewinds so each run writes from the start of the buffer, which is reused across runs.
        Buffer output = ((Buffer) outputBuffer.a_4).rewind();
        Object[] inputs = {input};
        HashMap<Integer, Object> outputs = new HashMap<>();
        outputs.put(0, output);
        interpreter.a();
        interpreter.a.d(inputs, outputs);

        long t2PlusT2 = SystemClock.uptimeMillis();

    }
}
