/*
 * Turns the model's output tensor back into an RGB bitmap the size of the source image. It
 * reverses the input normalisation and then resizes with nearest-neighbour sampling.
 */
package face.landmark;

import android.content.Context;
import android.graphics.Bitmap;

import org.tensorflow.lite.support.image.ColorSpaceType;
import org.tensorflow.lite.support.image.ImageProcessor;
import org.tensorflow.lite.support.image.TensorImage;
import org.tensorflow.lite.support.image.ops.ResizeOp;
import org.tensorflow.lite.support.image.ops.TensorOperatorWrapper;

public class NormalizedImageModel extends ImageModel {
    public NormalizedImageModel(String modelKey, Context context, String modelPath) {
        super(modelKey, context, modelPath);
    }

    @Override
    public Bitmap postprocess(Bitmap srcImg) {
        // 将模型输出作为 RGB 图像载入
        normalizer.load(interpreter.outputBuffer, ColorSpaceType.RGB);
        ImageProcessor.Builder builder = new ImageProcessor.Builder();
        // This is the package's NormalizeOp, which computes x × stddev + mean. With 127.5 and
        // 127.5, an output of −1 becomes 0 and 1 becomes 255; with 0 and 255, an output of 0.5
        // becomes 127.5.
        NormalizeOp normalizeOp = new NormalizeOp(mean, stddev);
        builder.add(new TensorOperatorWrapper(normalizeOp));
        builder.add(new ResizeOp(srcImg.getHeight(), srcImg.getWidth(), ResizeOp.ResizeMethod.NEAREST_NEIGHBOR));

        ImageProcessor processor = builder.build();
        TensorImage image = processor.process(normalizer);

        return image.getBitmap();
    }
}
