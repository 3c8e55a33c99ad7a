/*
 * Drives an ImageModel and registers itself as its status listener. run() predicts at once if the
 * model is ready, or starts an asynchronous load; when the load reports FINISH, onStatusChanged
 * predicts. track() loads synchronously if needed and then predicts on the given bitmap. release()
 * closes the model's interpreter and drops all references, after which track and run must not be
 * called.
 */
package face.task;

import android.graphics.Bitmap;

import face.landmark.DecodeModel;
import face.landmark.ImageModel;
import face.landmark.ModelInterpreter;

public class ArtFilterProcessor implements DecodeModel.StatusListener, Runnable {

    public ImageModel detector;

    public ArtFilterProcessor(ImageModel detector) {
        this.detector = detector;
        // Registering here means an asynchronous load started by run reaches onStatusChanged.
        this.detector.listener = this;
    }

    @Override
    public void onStatusChanged(DecodeModel.Status status) {
        if (status == DecodeModel.Status.FINISH) {
            // The prediction is made with a null bitmap, so the model must accept null input at
            // this point.
            detector.predict(null);
        }
    }

    public Bitmap track(Bitmap bitmap) {
        if (!detector.isFinished()) {
            // The listener is detached so the synchronous load does not trigger predict(null) in
            // onStatusChanged.
            detector.listener = null;
            detector.run();
        }
        return detector.predict(bitmap);
    }

    /**
     * Each level catches its own exception. If close throws, model.interpreter and this.detector
     * are still cleared.
     */
    public void release() {
        try {
            ImageModel model = detector;
            try {
                ModelInterpreter modelInterpreter = model.interpreter;
                try {
                    modelInterpreter.interpreter.close();
                    modelInterpreter.interpreter = null;
                    modelInterpreter.inputImage = null;
                    modelInterpreter.outputBuffer = null;
                    modelInterpreter.processor = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                model.interpreter = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.detector = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void run() {
        // A model that is already loaded predicts at once. Otherwise the FINISH status later
        // triggers the same predict(null).
        if (detector.isFinished()) {
            detector.predict(null);
        } else {
            detector.startLoadModelAsync();
        }
    }

}
