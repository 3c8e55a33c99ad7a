/*
 * Carries the PalmDetector session that ArtSdk.drawMask runs. FaceCallback declares no methods.
 */
package face.task;

import face.landmark.PalmDetector;

public class FaceRequest {

    public PalmDetector session;

    public FaceRequest(PalmDetector session) {
        this.session = session;
    }

    public interface FaceCallback {

    }

}
