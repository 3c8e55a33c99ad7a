/*
 * Runs a TensorFlow Lite model with one image input and a single output buffer that is reused. The
 * constructor builds the interpreter, a resize-and-normalise pipeline sized from the input tensor
 * and an output buffer shaped like output 0. run overwrites that buffer each time, so callers read
 * outputBuffer right after run and before the next call.
 */
package face.landmark;

import android.graphics.Bitmap;
import android.os.SystemClock;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;

import org.tensorflow.lite.DataType;
import org.tensorflow.lite.InterpreterApi;
import org.tensorflow.lite.Tensor;
import org.tensorflow.lite.support.common.ops.NormalizeOp;
import org.tensorflow.lite.support.image.ImageProcessor;
import org.tensorflow.lite.support.image.TensorImage;
import org.tensorflow.lite.support.image.ops.ResizeOp;
import org.tensorflow.lite.support.tensorbuffer.TensorBuffer;

public class ModelInterpreter {
    public InterpreterApi interpreter;
    public TensorBuffer outputBuffer;
    public int width;
    public int height;
    public TensorImage inputImage;
    public ImageProcessor processor;

    public ModelInterpreter(byte[] model, DecodeModel decodeModel, boolean gpu) {
        ByteBuffer bb = ByteBuffer.allocateDirect(model.length);
        bb.order(ByteOrder.nativeOrder());
        bb.put(model);
        InterpreterApi.Options options = new InterpreterApi.Options();
        // The gpu flag turns on NNAPI; no other delegate is set.
        options.setUseNNAPI(gpu);
        options.setNumThreads(4);
        this.interpreter = InterpreterApi.create(bb, options);

        Tensor tensor = this.interpreter.getInputTensor(0);
        int[] shape = tensor.shape();
        // The input shape is read as [batch, height, width, channels]; FaceDetector later uses
        // width and height to scale points back.
        width = shape[2];
        height = shape[1];

        DataType type = tensor.dataType();
        inputImage = new TensorImage(type);
        ImageProcessor.Builder builder = new ImageProcessor.Builder();
        builder.add(new ResizeOp(height, width, ResizeOp.ResizeMethod.NEAREST_NEIGHBOR));
        // Mean and stddev are taken from the model at construction, so DecodeModel must set them
        // before parseResult builds this object.
        NormalizeOp normalizeOp = new NormalizeOp(decodeModel.mean, decodeModel.stddev);
        builder.add(normalizeOp);
        processor = builder.build();

        Tensor output = this.interpreter.getOutputTensor(0);
        // Only output 0 gets a buffer, so only that output is read back after run.
        outputBuffer = TensorBuffer.createFixedSize(output.shape(), output.dataType());
    }

    public void run(Bitmap sourceImage) {
        long t1 = android.os.SystemClock.uptimeMillis();

        inputImage.load(sourceImage);
        inputImage = processor.process(inputImage);

        long t2 = android.os.SystemClock.uptimeMillis();
        long t1PlusT2 = android.os.SystemClock.uptimeMillis();
        ByteBuffer input = inputImage.getBuffer();
        // The buffer is rewound so each run writes from its start, replacing the previous result.
        Buffer output = ((Buffer) outputBuffer.getBuffer()).rewind();
        Object[] inputs = {input};
        HashMap<Integer, Object> outputs = new HashMap<>();
        outputs.put(0, output);
        interpreter.runForMultipleInputsOutputs(inputs, outputs);

        long t2PlusT2 = SystemClock.uptimeMillis();

    }
}
