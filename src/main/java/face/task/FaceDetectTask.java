package face.task;

import android.graphics.Bitmap;

import face.landmark.DecodeModel;
import face.model.FaceResult;

import java.util.List;

/**
 * Registers itself as the detector's listener so load status reaches onStatusChanged.
 */
public class FaceDetectTask implements DecodeModel.StatusListener, Runnable {

    public face.landmark.FaceDetector detector;

    public ResultCallback callback;
    public Bitmap bitmap;
    public FaceLandmarkType type;

    public FaceDetectTask(face.landmark.FaceDetector detector) {
        this.detector = detector;
        // This replaces any earlier listener on the detector, so only the latest task built on it
        // gets load events.
        this.detector.listener = this;
    }

    @Override
    public void onStatusChanged(DecodeModel.Status status) {
        if (callback == null) {
            // With no callback, the pending bitmap is kept and nothing is cleared.
            return;
        }
        if (status == DecodeModel.Status.FINISH) {
            dispatchResult();
        } else {
            // type must be set before events arrive, because a null type throws on this switch.
            switch (this.type) {
                // BOX and PROPERTY requests get no callback when loading does not finish.
                case POINT_106:
                    callback.onResult(null);
                    break;
                case POINT_276:
                    callback.onResult(null);
                    break;
                default:
                    break;
            }
            // On any status other than FINISH, point requests get null and the pending bitmap is
            // dropped.
            bitmap = null;
        }
    }

    public final void dispatchResult() {
        // A FINISH with no pending bitmap does nothing.
        if (bitmap == null) {
            return;
        }
        // Only the point types pass results to the callback. BOX and PROPERTY run detection
        // without passing the result on.
        switch (this.type) {
            case POINT_106: {
                List<FaceResult> faceResults = detector.detectLandmarks(bitmap, face.landmark.FaceDetector.PointCount.POINT_106);
                if (callback != null) {
                    callback.onResult(faceResults);
                }
                break;
            }
            case POINT_276: {
                List<FaceResult> faceResults = detector.detectLandmarks(bitmap, face.landmark.FaceDetector.PointCount.POINT_276);
                if (callback != null) {
                    callback.onResult(faceResults);
                }
                break;
            }
            case BOX: {
                detector.detectBoxes(bitmap);
                break;
            }
            case PROPERTY: {
                detector.detectFaces(bitmap);
                break;
            }
        }
        // Each queued bitmap is processed at most once.
        bitmap = null;
    }

    /**
     * Works synchronously: it returns the detector's result directly and leaves callback and the
     * pending bitmap untouched.
     */
    public Object detect(Bitmap bitmap, FaceLandmarkType type) {
        // The listener is not reattached afterwards, so later load events no longer reach this
        // task.
        if (!detector.isFinished()) {
            // Detaching first keeps this load's status events from dispatching or dropping a
            // pending request.
            detector.listener = null;
            detector.run();
        }
        switch (type) {
            case POINT_106:
                return detector.detectLandmarks(bitmap, face.landmark.FaceDetector.PointCount.POINT_106);
            case POINT_276:
                return detector.detectLandmarks(bitmap, face.landmark.FaceDetector.PointCount.POINT_276);
            case BOX:
                return detector.detectBoxes(bitmap);
            case PROPERTY:
                return detector.detectFaces(bitmap);
        }
        // Reached only for a type the switch does not handle.
        return null;
    }

    @Override
    public void run() {
        // If the model is loaded, dispatch happens now. Otherwise dispatch waits for a FINISH
        // event through onStatusChanged.
        if (detector.isFinished()) {
            dispatchResult();
        } else {
            // bitmap, type and callback must be set before run(), because they are used when
            // FINISH arrives.
            detector.startLoadModelAsync();
        }
    }

}
