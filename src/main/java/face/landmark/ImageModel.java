/*
 * Base for models that take an image and return an image. parseResult builds one ModelInterpreter
 * from the "data" entry, plus a TensorImage typed like the model's first output. predict runs the
 * interpreter and then asks the subclass to turn interpreter.outputBuffer into a bitmap.
 */
package face.landmark;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.SystemClock;

import org.json.JSONObject;
import org.tensorflow.lite.Tensor;
import org.tensorflow.lite.support.image.TensorImage;

import g.c0.p.b.c1.n.d2.c_2;

/**
 * 模型接纳的是图片作为输入，图片也作为输出。
 * */
public abstract class ImageModel extends DecodeModel {
    public TensorImage normalizer;
    public ModelInterpreter interpreter;
    public boolean useGpu;

    public ImageModel(String modelKey, Context context, String modelPath) {
        super(modelKey, context, modelPath);
    }

    /**
     * 根据模型元数据描述，如图片的宽、高，将模型文件字节转换为虚拟模型。
     * */
    @Override
    public void parseResult(JSONObject meta) {
        byte[] data = c_2.f(modelKey, meta.optString("data"));
        // useGpu must be set before loading, since parseResult reads it on the loading thread; it
        // turns on NNAPI.
        interpreter = new ModelInterpreter(data, this, useGpu);
        Tensor tensor = interpreter.interpreter.getOutputTensor(0);
        normalizer = new TensorImage(tensor.dataType());
    }

    /**
     * 执行推理，参数待输入推理的图片。
     * */
    public Bitmap predict(Bitmap srcImg) {
        // Returns null until loaded. postprocess reads the output buffer that run has just filled,
        // so predict calls must not overlap.
        if (!isFinished()) {
            String message = "can not loaded: " + status;
            return null;
        }
        interpreter.run(srcImg);
        long t1 = SystemClock.uptimeMillis();
        Bitmap target = postprocess(srcImg);
        long t2 = SystemClock.uptimeMillis();
        return target;
    }

    /**
     * 对推理结果后处理。
     * */
    public abstract Bitmap postprocess(Bitmap srcImg);
}
