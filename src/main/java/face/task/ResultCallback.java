package face.task;

import java.util.List;

import face.model.FaceResult;

/**
 * Receives the points FaceDetector finds for the point types, or null when the model failed to load.
 */
public interface ResultCallback {
    void onResult(List<FaceResult> faceResults);
}
