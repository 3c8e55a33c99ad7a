package face.landmark;

import android.graphics.Bitmap;
import android.os.SystemClock;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Map;

import org.tensorflow.lite.Tensor;

import k.f.a.e.c.a;

public class InterpreterWrapper {
    public k.f.a.c_2 interpreter;
    public int width;
    public int height;
    public k.f.a.e.b.g_2 inputImage;
    public k.f.a.e.b.e_2 processor;

    public InterpreterWrapper(byte[] bytes, DecodeModel model) {
        // The model bytes are copied into a direct native-order buffer for the interpreter.
        ByteBuffer bb = ByteBuffer.allocateDirect(bytes.length);
        bb.order(ByteOrder.nativeOrder());
        bb.put(bytes);
        k.f.a.c_2.a options = new k.f.a.c_2.a();
        // Runs with 4 threads. The GPU is never enabled here.
        options.a = 4;
        interpreter = new k.f.a.c_2(bb, options);

        interpreter.a();
        Tensor tensor = interpreter.a.a(0);
        int[] shape = tensor.c;
        // The input tensor is taken as [batch, height, width, channels].
        width = shape[2];
        height = shape[1];

        k.f.a.a type = tensor.b;
        inputImage = new k.f.a.e.b.g_2(type);
        k.f.a.e.b.e_2.b builder = new k.f.a.e.b.e_2.b();
        builder.a(new k.f.a.e.b.h.a(height, width, k.f.a.e.b.h.a.a_2.NEAREST_NEIGHBOR));
        // Inputs are resized and then normalized with the mean and stddev from the loaded meta.
        k.f.a.e.a.d.a normalizeOp = new k.f.a.e.a.d.a(model.mean, model.stddev);
        builder.a(new k.f.a.e.b.h.b(normalizeOp));
        processor = builder.b();
    }

    public Map<Integer, a> runInference(Bitmap sourceImage) {
        long t1 = SystemClock.uptimeMillis();

        inputImage.c(sourceImage);
        // inputImage is replaced by the processed image, so later calls reload into that result.
        inputImage = (k.f.a.e.b.g_2) processor.a(inputImage);

        long t2 = SystemClock.uptimeMillis();
        long t1PlusT2 = SystemClock.uptimeMillis();

        HashMap<Integer, Object> outputMap = new HashMap<>();
        HashMap<Integer, a> result = new HashMap<>();

        interpreter.a();
        int output_size = interpreter.a.f.length;
        for (int i = 0; i < output_size; i++) {
            Tensor tensor = interpreter.c(i);

            a output;
            // INT32 output tensors are wrapped as UInt8TensorBuffer, and FaceDetector reads its
            // class output through it.
            if (tensor.b == k.f.a.a.INT32) {
                // INT32 类型的输出按 uint8 数据读取
                output = new UInt8TensorBuffer(tensor.c);
            } else {
                output = a.e(tensor.c, tensor.b);
            }
            // Each output tensor index maps to its rewound backing buffer, which the interpreter
            // fills.
            outputMap.put(i, ((Buffer) output.a_4).rewind());
            result.put(i, output);
        }

        Object[] inputs = {inputImage.b()};
        interpreter.a();
        interpreter.a.d(inputs, outputMap);

        long t2PlusT2 = SystemClock.uptimeMillis();

        return result;
    }
}
