package face.task;

/**
 * Has no methods. FaceDetector casts it to SwapListener for the point types, so those callbacks
 * must implement it.
 */
public interface ResultCallback {

}
