package face.landmark;

import android.content.Context;
import android.graphics.Bitmap;

public class NormalizedImageModel extends ImageModel {
    public NormalizedImageModel(String modelKey, Context context, String modelPath) {
        super(modelKey, context, modelPath);
    }

    @Override
    public Bitmap postprocess(Bitmap srcImg) {
        // 将模型输出作为 RGB 图像载入
        normalizer.b = new k.f.a.e.b.f_2(interpreter.outputBuffer, k.f.a.e.b.b.RGB);
        k.f.a.e.b.e_2.b builder = new k.f.a.e.b.e_2.b();
        // NormalizeOp maps values back as value * stddev + mean, undoing the input normalization.
        NormalizeOp normalizeOp = new NormalizeOp(mean, stddev);
        builder.a(new k.f.a.e.b.h.b(normalizeOp));
        // Resizes back to the source size, so the returned bitmap matches the size of the image
        // passed to predict.
        builder.a(new k.f.a.e.b.h.a(srcImg.getHeight(), srcImg.getWidth(), k.f.a.e.b.h.a.a_2.NEAREST_NEIGHBOR));

        k.f.a.e.b.e_2 processor = builder.b();
        k.f.a.e.b.g_2 image = (k.f.a.e.b.g_2) processor.a(normalizer);

        return image.a();
    }
}
