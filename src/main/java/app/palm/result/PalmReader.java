/*
 * Turns downloaded reading data plus a palm photo into a PalmResult for a listener. onSuccess
 * decodes the bytes into JSON with love, life and wisdom arrays. It draws a random score for each
 * and uses pickFortune to find the entry whose range holds it. It then draws the photo with mask
 * overlays into several bitmaps. Success and every failure path are posted to the handler as
 * ResultReadyTask or ResultDismissTask. Both tasks read listener only when they run. photo must be
 * set before onSuccess is called, because composeBitmap reads its size and config.
 */
package app.palm.result;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.Pair;

import app.common.AppContext;
import app.oss.OssHelper;
import app.util.LogUtils;
import app.util2.StringBuilders;

import face.landmark.PalmDetector;
import face.sdk.ArtSdk;
import face.task.FaceRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PalmReader implements OssHelper.DownloadCallback, FaceRequest.FaceCallback {
    private static final String DATA_PATH = "Android/TortaLia/palm/v1/palm.data";

    public static interface ResultListener {
        void onResultJsonDecoded(PalmResult result);

        void onLoadJsonError(String msg);
    }

    public final FaceRequest recognizer;
    public final String      dataPath;
    /**
     * A no-argument Handler binds to the Looper of the thread that builds this reader, so the
     * reader must be built on a thread that has one; every listener call runs there.
     */
    public final Handler     handler = new Handler();

    public Bitmap photo;
    public ResultListener listener;

    public PalmReader() {
        ArtSdk sdk = ArtSdk.instance;
        // The SDK must be initialised before any reader is built; otherwise the constructor throws
        // instead of creating a detector without an app key.
        if (!sdk.initialized)
            throw new RuntimeException("can not call initSDK method");

        PalmDetector     detector  = new PalmDetector(sdk.appKey, sdk.application, StringBuilders.concatStrings("file:///android_asset/", "recognizing/recognizing.model"));
        recognizer = new FaceRequest(detector);
        dataPath = DATA_PATH;
    }

    @Override
    public void onException(Exception e) {
        postFailure();
    }

    @Override
    public void onStatusError(int code) {
        postFailure();
    }

    @Override
    public void onSuccess(byte[] data) {
        try {
            // The downloaded bytes go through AppContext.transformBytes before they are read as
            // text, so the JSON is parsed from its output rather than from the raw download.
            byte[] code   = AppContext.transformBytes(false, data);
            String input  = new String(code);
            JSONObject js = new JSONObject(input);
            JSONArray  loveArray = js.optJSONArray("love");
            JSONArray  lifeArray = js.optJSONArray("life");
            // Career fortunes are read from the "wisdom" array, and the result passes them into
            // the wisdom slot.
            JSONArray  careerArray = js.optJSONArray("wisdom");

            // All three arrays are required; if any is missing, the whole reading fails rather
            // than returning a partial result.
            if (loveArray == null || lifeArray == null || careerArray == null) {
                postFailure();
                return;
            }

            // Scores are drawn fresh on each success, so the same photo can get different
            // readings. Love falls in 74 to 95, life in 72 to 96 and career in 78 to 90.
            float love  = randomInRange(74, 95);
            float life   = randomInRange(72, 96);
            float career = randomInRange(78, 90);

            Pair<String, ArrayList<String>> lovePai   = pickFortune(love, loveArray);
            Pair<String, ArrayList<String>> lifePair   = pickFortune(life, lifeArray);
            Pair<String, ArrayList<String>> careerPair = pickFortune(career, careerArray);

            // pickFortune gives null when no entry's range covers the score, and this is reported
            // as a failure.
            if (lovePai == null || lifePair == null || careerPair == null) {
                postFailure();
                return;
            }

            Fortune loveFortune   = new Fortune(love, lovePai.first, lovePai.second);
            Fortune lifeFortune  = new Fortune(life, lifePair.first, lifePair.second);
            Fortune careerFortune = new Fortune(career, careerPair.first, careerPair.second);

            // The background argument is passed as null here; background and bitmaps are both
            // assigned just below, after the masks are drawn.
            PalmResult palmResult = new PalmResult(null, loveFortune, careerFortune, lifeFortune);

            ArtSdk sdk = ArtSdk.instance;

            // composeBitmap reads masks at positions 1, 2 and 3, so this list must hold at least
            // four entries.
            List<Bitmap> maskList = sdk.drawMask(this.recognizer, this.photo, this);
            Bitmap original = composeBitmap(maskList, true, true, true);
            palmResult.background = original;

            HashMap<Integer, Bitmap> bitmaps = new HashMap<>();

            // Each map key matches the mask index drawn into that bitmap. Key 2 holds the job
            // mask, key 1 the life mask and key 3 the love mask, each shown alone over the photo.
            bitmaps.put(2, composeBitmap(maskList, false, true, false));
            bitmaps.put(1, composeBitmap(maskList, false, false, true));
            bitmaps.put(3, composeBitmap(maskList, true, false, false));

            palmResult.bitmaps = bitmaps;
            // The result is posted rather than delivered directly, so the listener runs on the
            // handler's thread.
            this.handler.post(new ResultReadyTask(this, palmResult));

        } catch (JSONException e) {
            e.printStackTrace();
            postFailure();
        }
    }

    // Draws the photo and the selected line masks on top of it
    public final Bitmap composeBitmap(List<Bitmap> maskList, boolean love, boolean job, boolean life) {
        // The output has the photo's size and config, and every mask is drawn at the origin, so
        // the masks are expected to match the photo's size.
        Bitmap composeBitmap = Bitmap.createBitmap(this.photo.getWidth(), this.photo.getHeight(), this.photo.getConfig());
        Canvas c             = new Canvas(composeBitmap);

        c.drawBitmap(this.photo, 0, 0, null);

        // Masks are drawn in the order job, life, love, so where they overlap, a later mask covers
        // an earlier one.
        if (job) {
            c.drawBitmap(maskList.get(2), 0, 0, null);
        }

        if (life) {
            c.drawBitmap(maskList.get(1), 0, 0, null);
        }

        if (love) {
            c.drawBitmap(maskList.get(3), 0, 0, null);
        }

        return composeBitmap;
    }

    public final int randomInRange(int min, int max) {
        Random random = new Random();
        // nextInt(max) gives 0 to max-1, and the modulo folds it into 0 to max-min. With min 74
        // and max 95: nextInt gives 0..94, mod 22 gives 0..21, and adding 74 gives 74..95.
        return random.nextInt(max) % (max - min + 1) + min;
    }

    /**
     * Any default language code containing "zh" is reduced to "zh"; other codes, such as "en", are
     * returned unchanged.
     */
    public final String currentLanguage() {
        String language = Locale.getDefault().getLanguage();
        boolean logEnabled = LogUtils.enabled;
        if (language.contains("zh")) {
            language = "zh";
        }

        return language;
    }

    /**
     * Walks the entries in order and returns the description and labels of the first entry whose
     * range holds the score, or null if none does.
     */
    public final Pair<String, ArrayList<String>> pickFortune(float scoreValue, JSONArray fortunes) {
        int   i;

        for (i = 0; i < fortunes.length(); i++) {
            JSONObject object   = fortunes.optJSONObject(i);
            int        minValue = object.optInt("min_score");
            int        maxValue = object.optInt("max_score");

            // The localised key is built as "describe_" plus the language, such as "describe_en".
            // optString gives "" for a missing key, which triggers the plain "describe" fallback.
            String lang        = StringBuilders.concatTwo("describe", "_").append(currentLanguage()).toString();
            String description = object.optString(lang);
            if (description.isEmpty()) {
                description = object.optString("describe");
            }

            ArrayList<String> labels = new ArrayList<>();

            lang = StringBuilders.concatTwo("label", "_").append(currentLanguage()).toString();
            // Labels use the same scheme: "label_" plus the language first, then "label" when that
            // array is absent.
            JSONArray array = object.optJSONArray(lang);
            if (array == null) {
                array = object.optJSONArray("label");
            }

            for (int j = 0; j < array.length(); j++) {
                labels.add(array.optString(j));
            }

            // The range is half-open, so a score of 90 matches an entry with min 80 and max 90
            // only if no earlier entry holds it; it falls to an entry starting at 90.
            if (scoreValue >= minValue && scoreValue < maxValue) {
                Pair<String, ArrayList<String>> data = new Pair<>(description, labels);

                return data;
            }
        }

        return null;
    }

    /**
     * Failures are posted like results, so the listener gets onLoadJsonError(null) on the
     * handler's thread.
     */
    public final void postFailure() {
        this.handler.post(new ResultDismissTask(this));
    }
}
