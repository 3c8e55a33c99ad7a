/*
 * Sends ad event requests across the SDK bridge instead of queuing them on threads. startThreads
 * pings the listener manager once per instance with an adEventStart URI. dispatch wraps each
 * request's localId and event JSON in one object and hands its string to AdSdkBridge.sendEvent.
 */
package app.ad.cache;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.ad.core.main.bridge.provider.AdSdkBridge;
import app.common.AppContext;

import com.bytedance.sdk.openadsdk.IListenerManager;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class EventReportDispatcher extends AdTaskDispatcher {

    /**
     * The first startThreads call sets this to true even when the context is null or the ping
     * throws, so the ping is never retried.
     */
    public AtomicBoolean sent;

    public EventReportDispatcher() {
        this.sent = new AtomicBoolean(false);
    }

    @Override
    public void startThreads() {
        if (!this.sent.getAndSet(true) && AppContext.getContext() != null) {
            try {
                IListenerManager iListenerManager = AdSdkBridge.getListenerManager();
                if (iListenerManager != null) {
                    //通知广告事件开始
                    iListenerManager.getType(Uri.parse(AdSdkBridge.getUriPrefix() + "adEventStart"));
                }
            } catch (Throwable th) {
            }
        }
    }

    @Override
    public void dispatch(@NonNull CacheItem item) {
        AdEventRequest req = (AdEventRequest) item;
        if (!this.sent.get()) {
            startThreads();
        }
        if (this.sent.get()) {
            try {
                String json = null;
                // A request missing localId or event data is still sent, with a null payload.
                if (!TextUtils.isEmpty(req.localId) && req.eventData != null) {
                    JSONObject jSONObject = new JSONObject();
                    try {
                        jSONObject.put("localId", req.localId);
                        jSONObject.put("event", req.getEventJson());
                    } catch (Throwable th) {
                    }
                    json = jSONObject.toString();
                }
                AdSdkBridge.sendEvent(json);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void stopThreads() {
    }

}
