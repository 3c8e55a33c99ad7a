/*
 * Detects faces and their properties with three interpreters built from the loaded metadata.
 * detectBoxes runs the box model on the whole bitmap and returns face rectangles in image pixels.
 * detectFaces and detectLandmarks both start from those boxes, crop each face and run the
 * converted or points model on the crop. Every detection needs loading to have finished first.
 */
package face.landmark;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import g.c0.p.b.c1.n.d2.c_2;
import face.model.FacePropertyInfo;
import face.model.FaceResult;

import org.tensorflow.lite.support.tensorbuffer.TensorBuffer;

public class FaceDetector extends DecodeModel {
    public ModelInterpreter pointsModel;
    public BoxesInterpreter boxesModel;
    public ConvertedInterpreter convertedModel;

    public FaceDetector(String modelKey, Context context, String modelPath) {
        super(modelKey, context, modelPath);
    }

    @Override
    public void parseResult(JSONObject meta) {
        // Each interpreter gets its model bytes from c_2.f applied to its own metadata entry, and
        // all three take this detector's mean and stddev.
        byte[] boxes = c_2.f(modelKey, meta.optString("boxes"));
        boxesModel = new BoxesInterpreter(boxes, this);

        byte[] points = c_2.f(modelKey, meta.optString("points"));
        pointsModel = new ModelInterpreter(points, this, false);

        byte[] converted = c_2.f(modelKey, meta.optString("converted"));
        convertedModel = new ConvertedInterpreter(converted, this);
    }

    public List<FacePropertyInfo> detectFaces(Bitmap bitmap) {
        List<RectF> boxes = detectBoxes(bitmap);

        List<FacePropertyInfo> result = new ArrayList<>();

        for (RectF box : boxes) {
            // Box coordinates are truncated to ints; Android's createBitmap throws if the crop
            // reaches outside the source bitmap.
            Bitmap faceBitmap = Bitmap.createBitmap(bitmap, (int) box.left, (int) box.top, (int) box.width(), (int) box.height());
            Map<Integer, TensorBuffer> outputs = convertedModel.runInference(faceBitmap);

            long t1 = SystemClock.uptimeMillis();

            // Age is the first value times ten, truncated: 2.57 gives 25.7 and then 25.
            float age = outputs.get(0).getFloatArray()[0] * 10f;
            float[] gender = outputs.get(1).getFloatArray();
            float[] race = outputs.get(2).getFloatArray();

            FacePropertyInfo face = new FacePropertyInfo();
            face.age = (int) age;
            // The face is male only when the first score is strictly higher, so a tie gives
            // female.
            if (gender[0] > gender[1]) {
                face.gender = FacePropertyInfo.Gender.male;
            } else {
                face.gender = FacePropertyInfo.Gender.female;
            }
            float max = race[0];
            int index = 0;
            HashMap<FacePropertyInfo.Race, Float> scoreMap = new HashMap<>();
            // Every race score goes into scoreMap under Race.fromValue(i). The strict comparison
            // keeps the first index on ties, so for scores [0.1, 0.6, 0.6] index 1 wins.
            for (int i = 0; i < race.length; i++) {
                if (max < race[i]) {
                    max = race[i];
                    index = i;
                }
                scoreMap.put(FacePropertyInfo.Race.fromValue(i), race[i]);
            }
            face.race = FacePropertyInfo.Race.fromValue(index);
            face.raceProbability = scoreMap;

            long t2 = SystemClock.uptimeMillis();
            face.faceRect = box;
            result.add(face);
        }
        ;

        return result;
    }

    public List<FaceResult> detectLandmarks(Bitmap bitmap, PointCount pointCount) {
        List<RectF> boxes = detectBoxes(bitmap);
        List<FaceResult> result = new ArrayList<>();
        for (RectF box : boxes) {
            Bitmap faceBitmap = Bitmap.createBitmap(bitmap, (int) box.left, (int) box.top, (int) box.width(), (int) box.height());

            pointsModel.run(faceBitmap);

            float[] points = pointsModel.outputBuffer.getFloatArray();

            // Each scale is model input size over crop size. A 112-wide input and a 224-wide crop
            // give scaleX 0.5, so a model x of 50 becomes 100 plus box.left.
            float scaleY = pointsModel.height / (float) faceBitmap.getHeight();
            float scaleX = pointsModel.width / (float) faceBitmap.getWidth();

            List<PointF> keyPoints = new ArrayList<>();
            // The first 106 values are taken as y and the next 106 as x, paired by index.
            if (pointCount == PointCount.POINT_106) {
                for (int i = 0; i < 106; i++) {
                    float x = points[i + 106] / scaleX + box.left;
                    float y = points[i] / scaleY + box.top;
                    keyPoints.add(new PointF(x, y));
                }
            } else if (pointCount == PointCount.POINT_276) {
                for (int i = 0; i < 106; i++) {
                    float x = points[i + 106] / scaleX + box.left;
                    float y = points[i] / scaleY + box.top;
                    keyPoints.add(new PointF(x, y));
                }

                // Indices 212 to 381 take y from points[i] and x from points[i + 170], which adds
                // 170 points for 276 in total.
                for (int i = 106 + 106; i < 106 + 106 + 170; i++) {
                    float x = points[i + 106 + 64] / scaleX + box.left;
                    float y = points[i] / scaleY + box.top;
                    keyPoints.add(new PointF(x, y));
                }
            }

            FaceResult faceResult = new FaceResult();
            faceResult.faceRect = box;
            faceResult.points = keyPoints;
            // For either point count, the last four output values are read as age (times ten,
            // truncated), pitch, yaw and roll.
            faceResult.age = (int) (points[points.length - 4] * 10);
            faceResult.pitch = points[points.length - 3];
            faceResult.yaw = points[points.length - 2];
            faceResult.roll = points[points.length - 1];
            result.add(faceResult);
        }

        return result;
    }

    public List<RectF> detectBoxes(Bitmap bitmap) {
        // Returns null rather than a list until loading has finished.
        if (!isFinished()) {
            String message = "can not loaded: " + status;
            return null;
        }

        Map<Integer, TensorBuffer> outputs = boxesModel.runInference(bitmap);

        long t1 = SystemClock.uptimeMillis();

        // Output 2 gives the number of results. For result i, the value classes[i] times four is
        // the offset of the four-value group read from output 0.
        float[] boxes = outputs.get(0).getFloatArray();
        int[] classes = outputs.get(1).getIntArray();
        int number = (int) outputs.get(2).getIntValue(0);

        int imgW = bitmap.getWidth();
        int imgH = bitmap.getHeight();
        List<RectF> result = new ArrayList<>();
        for (int i = 0; i < number; i++) {
            int pos = classes[i] * 4;

            // Within a group the order is top, left, bottom, right. Each value is dequantized and
            // scaled by the image size, so 0.25 across a 640-wide bitmap gives 160.
            result.add(new RectF(
                    boxesModel.dequantize(boxes[pos + 1]) * imgW,
                    boxesModel.dequantize(boxes[pos]) * imgH,
                    boxesModel.dequantize(boxes[pos + 3]) * imgW,
                    boxesModel.dequantize(boxes[pos + 2]) * imgH));
        }

        long t2 = SystemClock.uptimeMillis();
        return result;
    }

    public enum PointCount {
        POINT_106,
        POINT_276,
    }
}
