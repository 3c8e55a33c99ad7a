/*
 * Turns the first output tensor into a greyscale bitmap the size of the source image. Each output
 * value is raised to the fourth power, scaled to 0..255 and written as one pixel. The bitmap is
 * then resized with nearest-neighbour sampling.
 */
package face.landmark;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import org.tensorflow.lite.support.image.ImageProcessor;
import org.tensorflow.lite.support.image.TensorImage;
import org.tensorflow.lite.support.image.ops.ResizeOp;
import org.tensorflow.lite.support.tensorbuffer.TensorBuffer;

/**
 * 模型输入时图片，输出是灰度图片。
 * */
public class GrayscaleImageModel extends ImageModel {

    public GrayscaleImageModel(String modelKey, Context context, String modelPath) {
        super(modelKey, context, modelPath);
    }

    @Override
    public Bitmap postprocess(Bitmap srcImg) {
        TensorBuffer outputBuffer = interpreter.outputBuffer;
        int[] shape = outputBuffer.getShape();
        // The output shape is read as height then width, with no batch axis in front.
        int height = shape[0];
        int width = outputBuffer.getShape()[1];

        Bitmap processed = Bitmap.createBitmap(width, height,Bitmap.Config.ARGB_8888);
        int[] pixels = new int[outputBuffer.getFlatSize()];

        float[] array = outputBuffer.getFloatArray();
        for (int i = 0; i < array.length; i++) {
            float val = array[i];
            // A value of 0.5 gives 0.0625 × 255 = 15.9, truncated to 15. Values in 0..1 map into
            // 0..255, and the same value is used for alpha and all three colour channels.
            int iv = (int) (Math.pow(val, 4) * 255);
            pixels[i] = Color.argb(iv, iv, iv, iv);
        }

        processed.setPixels(pixels, 0, width, 0, 0, width, height);

        // The reusable normalizer image is loaded and then resized back to the source height and
        // width.
        normalizer.load(processed);

        ImageProcessor.Builder builder = new ImageProcessor.Builder();
        builder.add(new ResizeOp(srcImg.getHeight(), srcImg.getWidth(), ResizeOp.ResizeMethod.NEAREST_NEIGHBOR));

        ImageProcessor processer = builder.build();
        TensorImage image = processer.process(normalizer);

        return image.getBitmap();
    }
}
