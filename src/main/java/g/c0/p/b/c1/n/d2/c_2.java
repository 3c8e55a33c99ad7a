package g.c0.p.b.c1.n.d2;

import android.content.Context;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The model container helpers. No decoding here: the container's bytes are read as its meta JSON, and
 * each embedded model is handed on as the bytes of its text.
 */
public class c_2 {

    public static JSONObject e(Context context, String modelKey, byte[] bytes) throws JSONException {
        // ISO-8859-1 maps each byte to one char and back, so f returns the same bytes for text
        // read here.
        return new JSONObject(new String(bytes, StandardCharsets.ISO_8859_1));
    }

    public static byte[] f(String modelKey, String data) {
        return data.getBytes(StandardCharsets.ISO_8859_1);
    }
}
