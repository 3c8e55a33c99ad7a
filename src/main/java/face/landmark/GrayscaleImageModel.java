package face.landmark;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import k.f.a.e.c.a;

/**
 * 模型输入时图片，输出是灰度图片。
 * */
public class GrayscaleImageModel extends ImageModel {

    public GrayscaleImageModel(String modelKey, Context context, String modelPath) {
        super(modelKey, context, modelPath);
    }

    @Override
    public Bitmap postprocess(Bitmap srcImg) {
        a outputBuffer = interpreter.outputBuffer;
        int[] shape = outputBuffer.k();
        // Output shape is taken as [height, width].
        int height = shape[0];
        int width = outputBuffer.k()[1];

        Bitmap processed = Bitmap.createBitmap(width, height,Bitmap.Config.ARGB_8888);
        outputBuffer.b();
        int[] pixels = new int[outputBuffer.c];

        float[] array = outputBuffer.h();
        for (int i = 0; i < array.length; i++) {
            float val = array[i];
            // Raising the value to the 4th power darkens mid values. For example, 0.5 gives
            // 0.0625, which becomes 15 after scaling by 255. The same value is used for alpha and
            // all three RGB channels.
            int iv = (int) (Math.pow(val, 4) * 255);
            pixels[i] = Color.argb(iv, iv, iv, iv);
        }

        processed.setPixels(pixels, 0, width, 0, 0, width, height);

        // The gray bitmap is loaded back into the normalizer so it can be resized to the source
        // size.
        normalizer.c(processed);

        k.f.a.e.b.e_2.b builder = new k.f.a.e.b.e_2.b();
        builder.a(new k.f.a.e.b.h.a(srcImg.getHeight(), srcImg.getWidth(), k.f.a.e.b.h.a.a_2.NEAREST_NEIGHBOR));

        k.f.a.e.b.e_2 processer = builder.b();
        k.f.a.e.b.g_2 image = (k.f.a.e.b.g_2) processer.a(normalizer);

        return image.a();
    }
}
