/*
 * Wraps a TensorFlow Lite interpreter for models with one image input and any number of outputs.
 * The constructor sizes a resize-and-normalise pipeline from the input tensor's shape and the
 * model's mean and stddev. runInference feeds a bitmap through that pipeline and returns every
 * output tensor in a fresh buffer, keyed by output index.
 */
package face.landmark;

import android.graphics.Bitmap;
import android.os.SystemClock;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Map;

import org.tensorflow.lite.DataType;
import org.tensorflow.lite.InterpreterApi;
import org.tensorflow.lite.Tensor;
import org.tensorflow.lite.support.common.ops.NormalizeOp;
import org.tensorflow.lite.support.image.ImageProcessor;
import org.tensorflow.lite.support.image.TensorImage;
import org.tensorflow.lite.support.image.ops.ResizeOp;
import org.tensorflow.lite.support.tensorbuffer.TensorBuffer;

public class InterpreterWrapper {
    public InterpreterApi interpreter;
    public int width;
    public int height;
    public TensorImage inputImage;
    public ImageProcessor processor;

    public InterpreterWrapper(byte[] bytes, DecodeModel model) {
        // The model bytes are copied into a direct, native-order buffer, the form
        // InterpreterApi.create takes for a ByteBuffer model.
        ByteBuffer bb = ByteBuffer.allocateDirect(bytes.length);
        bb.order(ByteOrder.nativeOrder());
        bb.put(bytes);
        InterpreterApi.Options options = new InterpreterApi.Options();
        options.setNumThreads(4);
        interpreter = InterpreterApi.create(bb, options);

        Tensor tensor = interpreter.getInputTensor(0);
        int[] shape = tensor.shape();
        // The input shape is read as [batch, height, width, channels].
        width = shape[2];
        height = shape[1];

        DataType type = tensor.dataType();
        inputImage = new TensorImage(type);
        ImageProcessor.Builder builder = new ImageProcessor.Builder();
        builder.add(new ResizeOp(height, width, ResizeOp.ResizeMethod.NEAREST_NEIGHBOR));
        // Mean and stddev are copied now, so later changes on the model are not seen. This is
        // TensorFlow Lite's NormalizeOp, which computes (x − mean) / stddev: with 127.5 and 127.5,
        // pixel 0 becomes −1 and pixel 255 becomes 1.
        NormalizeOp normalizeOp = new NormalizeOp(model.mean, model.stddev);
        builder.add(normalizeOp);
        processor = builder.build();
    }

    public Map<Integer, TensorBuffer> runInference(Bitmap sourceImage) {
        long t1 = SystemClock.uptimeMillis();

        inputImage.load(sourceImage);
        // inputImage is replaced by the processed image, which the next call loads a new bitmap
        // into.
        inputImage = processor.process(inputImage);

        long t2 = SystemClock.uptimeMillis();
        long t1PlusT2 = SystemClock.uptimeMillis();

        HashMap<Integer, Object> outputMap = new HashMap<>();
        HashMap<Integer, TensorBuffer> result = new HashMap<>();

        int output_size = interpreter.getOutputTensorCount();
        for (int i = 0; i < output_size; i++) {
            Tensor tensor = interpreter.getOutputTensor(i);

            TensorBuffer output;
            if (tensor.dataType() == DataType.INT32) {
                // INT32 类型的输出按 uint8 数据读取
                output = new UInt8TensorBuffer(tensor.shape());
            } else {
                output = TensorBuffer.createFixedSize(tensor.shape(), tensor.dataType());
            }
            // Each buffer is rewound so the interpreter writes from its start. The result map
            // holds the same buffers under the same indices, so they are filled once the run
            // returns. New buffers are made on every call.
            outputMap.put(i, ((Buffer) output.getBuffer()).rewind());
            result.put(i, output);
        }

        Object[] inputs = {inputImage.getBuffer()};
        interpreter.runForMultipleInputsOutputs(inputs, outputMap);

        long t2PlusT2 = SystemClock.uptimeMillis();

        return result;
    }
}
