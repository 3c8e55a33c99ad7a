/*
 * Bridge method that runs a JSON call on a PlayableBridge through a weak reference.
 */
package ad.landing.listeners;

import androidx.annotation.NonNull;

import ad.playable.PlayableBridge;

import com.bytedance.sdk.openadsdk.activity.TTPlayableLandingPageActivity;

import java.lang.ref.WeakReference;

import jsbridge.BridgeMethod;
import jsbridge.CallContext;

import org.json.JSONObject;

public class WeakJsonHandler extends BridgeMethod {
    public final WeakReference activityRef;

    public WeakJsonHandler(TTPlayableLandingPageActivity activity, WeakReference ref) {
        super();
        // The activity argument is not kept; only the weak reference is stored.
        this.activityRef = ref;
    }

    @Override
    public Object invoke(@NonNull Object jsonObject, @NonNull CallContext callback) throws Exception {
        // The argument must be a JSONObject; any other type throws ClassCastException before the
        // try block.
        JSONObject data = (JSONObject) jsonObject;
        JSONObject result = null;
        try {
            // The weak reference does not keep the bridge alive, so it may be gone by now.
            PlayableBridge tracker = (PlayableBridge) this.activityRef.get();
            if (tracker != null) {
                result = tracker.invokeMethod(this.methodName, data);
            }
        } catch (Throwable th) {
        }
        // Result is null when the bridge is gone, when the call returns null, or when anything in
        // the try block throws.
        return result;
    }
}
