/*
 * A plain holder for one detected face: its landmark points, an estimated age, pitch, yaw and roll
 * angles, and its rectangle. toString prints these under the label FacePointInfo.
 */
package face.model;

import android.graphics.PointF;
import android.graphics.RectF;

import java.util.List;

import app.util2.StringBuilders;

public class FaceResult {

    public List<PointF> points;
    public int age;
    public float pitch, yaw, roll;
    public RectF faceRect;

    @Override
    public String toString() {
        return StringBuilders.appendString("FacePointInfo{points=").append(points)
                .append(", age=").append(age)
                .append(", pitch=").append(pitch)
                .append(", yaw=").append(yaw)
                .append(", roll=").append(roll)
                .append(", rectF=").append(faceRect)
                .append('}')
                .toString();
    }

}
