/*
 * Keeps the Application and key passed to init. createDetector uses them to build a FaceDetector
 * for a model in the app's assets and wraps it in a FaceDetectTask. drawMask runs a request's palm
 * model on a bitmap and turns each output channel into an alpha mask, tinted or grey. Each mask is
 * then scaled back to the input bitmap's size.
 */
package face.sdk;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;

import app.common.AppContext;

import app.util2.StringBuilders;

import face.landmark.PalmDetector;
import face.task.FaceDetectTask;
import face.task.FaceRequest;

import java.util.ArrayList;
import java.util.List;

import org.tensorflow.lite.Tensor;
import org.tensorflow.lite.support.common.Processor;
import org.tensorflow.lite.support.image.ImageProcessor;
import org.tensorflow.lite.support.image.TensorImage;
import org.tensorflow.lite.support.image.ops.ResizeOp;
import org.tensorflow.lite.support.tensorbuffer.TensorBuffer;

/**
 * A process-wide singleton. init must run before createDetector.
 */
public class ArtSdk {

    public static final ArtSdk instance = new ArtSdk();

    public Application application;
    public String appKey;
    /**
     * Set to true only by init and never reset.
     */
    public boolean initialized;

    public void init(Application application, String appKey) {
        this.application = application;
        this.appKey = appKey;
        this.initialized = true;
    }

    public FaceDetectTask createDetector(String modelName) {
        if (!initialized) {
            // Thrown before any detector or model path is built.
            throw new RuntimeException("can not call initSDK method");
        }
        face.landmark.FaceDetector detector = new face.landmark.FaceDetector(appKey, application, StringBuilders.concatStrings("file:///android_asset/", modelName));
        return new FaceDetectTask(detector);
    }

    public List<Bitmap> drawMask(FaceRequest request, Bitmap bitmap, FaceRequest.FaceCallback callback) {
        PalmDetector session = request.session;
        // If the model is not loaded yet, it loads synchronously on this thread. The listener is
        // detached first, so no status callback fires.
        if (!session.isFinished()) {
            session.listener = null;
            session.run();
        }

        session.palmModel.run(bitmap);

        TensorBuffer buffer = session.palmModel.outputBuffer;

        // The output shape is read as [height, width, channels], which needs a tensor of at least
        // rank 3.
        int height = buffer.getShape()[0];
        int width = buffer.getShape()[1];
        int channels = buffer.getShape()[2];

        float[] rawData = buffer.getFloatArray();

        List<PalmDetector.Frame> modelBuffers = new ArrayList<>();
        // Builds one Frame per channel. Channel 0, and any channel past 3, keeps -1, which the
        // pixel loop treats as untinted. Channels 1 to 3 get a color from app resources, passed as
        // the Frame's third argument.
        for (int i = 0; i < channels; i++) {
            int rotation = -1;
            switch (i) {
                case 0:
                    break;
                case 1:
                    rotation = AppContext.getContext().getResources().getColor(2131034188);
                    break;
                case 2:
                    rotation = AppContext.getContext().getResources().getColor(2131034190);
                    break;
                case 3:
                    rotation = AppContext.getContext().getResources().getColor(2131034189);
                    break;
            }
            PalmDetector.Frame frame = session.new Frame(width, height, rotation);
            modelBuffers.add(frame);
        }

        // rawData stores all channels of a pixel next to each other. With 4 channels, pixel 10's
        // channel 2 is at index 10*4+2 = 42.
        for (int row = 0; row < height * width; row++) {
            final int step = row * channels;
            for (int rowIndex = 0; rowIndex < modelBuffers.size(); rowIndex++) {
                PalmDetector.Frame varFrame = modelBuffers.get(rowIndex);
                float var = rawData[step + rowIndex];
                // Opacity grows with the fourth power of the channel value
                int alpha = (int) (Math.pow(var, 4.0) * 255.0);
                int color = varFrame.color;
                if (color != -1) {
                    // A tinted channel keeps the resource color's RGB, and the model output only
                    // sets its alpha.
                    varFrame.pixels[row] = Color.argb(alpha, Color.red(color), Color.green(varFrame.color), Color.blue(varFrame.color));
                } else {
                    // An untinted channel sets all four components to the same value, giving grey
                    // at the matching opacity.
                    varFrame.pixels[row] = Color.argb(alpha, alpha, alpha, alpha);
                }
            }
        }

        Tensor tensor = session.palmModel.interpreter.getOutputTensor(0);
        TensorImage resultBuffer = new TensorImage(tensor.dataType());

        ImageProcessor.Builder varBuilder = new ImageProcessor.Builder();
        // ResizeOp takes target height then width, so every mask is scaled to the input bitmap's
        // size without interpolation.
        ResizeOp op = new ResizeOp(bitmap.getHeight(), bitmap.getWidth(), ResizeOp.ResizeMethod.NEAREST_NEIGHBOR);
        varBuilder.add(op);
        Processor<TensorImage> process = varBuilder.build();

        List<Bitmap> bitmaps = new ArrayList<>();
        for (PalmDetector.Frame frame : modelBuffers) {
            Bitmap varBuffer = frame.bitmap;
            // The stride equals the bitmap width, so the pixel array must hold width*height
            // entries laid out row by row.
            varBuffer.setPixels(frame.pixels, 0,
                    varBuffer.getWidth(), 0, 0, frame.bitmap.getWidth(), frame.bitmap.getHeight());
            // The same TensorImage is reused for every frame, and each load replaces its contents
            // before processing.
            resultBuffer.load(frame.bitmap);
            TensorImage result = process.process(resultBuffer);
            bitmaps.add(result.getBitmap());
        }
        // Returns one bitmap per channel, in channel order.
        return bitmaps;
    }

}
