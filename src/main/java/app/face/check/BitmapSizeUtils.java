/*
 * Counts faces in a bitmap by running the face-check model's box detector and returning the number
 * of results, or zero when detection returns null.
 */
package app.face.check;

import android.graphics.Bitmap;

import java.util.List;

import face.sdk.ArtSdk;
import face.task.FaceLandmarkType;

public class BitmapSizeUtils {

    public static int countFaces(Bitmap bitmap) {
        List detect = (List) ArtSdk.instance.createDetector(
                "Face/face_check.model").detect(bitmap, FaceLandmarkType.BOX);
        return detect == null ? 0 : detect.size();
    }
}
