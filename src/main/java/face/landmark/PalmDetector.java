/*
 * Loads two interpreters from the "palm" and "detect" metadata entries, both without NNAPI and
 * with this detector's mean and stddev. It also defines Frame, a bitmap paired with a pixel array
 * and a colour.
 */
package face.landmark;

import android.content.Context;
import android.graphics.Bitmap;

import org.json.JSONObject;

import g.c0.p.b.c1.n.d2.c_2;

public class PalmDetector extends DecodeModel {
    public ModelInterpreter palmModel;
    public ModelInterpreter detectModel;

    public PalmDetector(String modelKey, Context context, String modelPath) {
        super(modelKey, context, modelPath);
    }

    @Override
    public void parseResult(JSONObject meta) {
        byte[] palm = c_2.f(modelKey, meta.optString("palm"));
        palmModel = new ModelInterpreter(palm, this, false);
        byte[] detect = c_2.f(modelKey, meta.optString("detect"));
        detectModel = new ModelInterpreter(detect, this, false);

    }

    /**
     * Frame is an inner class, so it needs an enclosing PalmDetector. pixels holds one int per
     * pixel, w × h, to match the bitmap.
     */
    public class Frame {
        public Bitmap bitmap;
        public int[] pixels;
        public int color;

        public Frame(int w, int h, int color) {
            this.color = color;
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            pixels = new int[w * h];
        }
    }
}
