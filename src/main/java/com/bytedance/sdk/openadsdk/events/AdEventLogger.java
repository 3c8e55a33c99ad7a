/*
 * Builds analytics event payloads for ads and hands each one to an AdEventRequest.Builder. Most
 * public methods pack their arguments into a JSONObject, often nesting a map or sub-object as a
 * JSON string, and then route it through sendEvent. sendEvent adds the ad's log extra and session
 * id and sets tag, label, source and track id. A few paths do more: they add elapsed seconds
 * measured from the ad's meta time, enqueue click or impression URLs when a network type is
 * reported, or call AdTracker.prepare or AdTracker.finish. The class holds no fields, so calls can
 * come in any order. The only stored state it reads is in preferences, which reportPendingEvent
 * uses for the pending ad, tag and time.
 */
package com.bytedance.sdk.openadsdk.events;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.bytedance.JProtect;
import com.bytedance.sdk.openadsdk.utils.DeviceInfoUtils;

import core.component.sdk.ads.event.AdEventRequest;
import core.component.sdk.ads.event.EventPostTask;
import core.component.sdk.ads.event.ExtraJsonSource;
import core.component.sdk.ads.event.KeyDecoderI;
import core.component.sdk.ads.manager.AdListenerRegistry;
import core.component.sdk.ads.manager.AdStateListeners;
import core.component.sdk.ads.manager.AdTracker;
import core.component.sdk.ads.manager.AppContext;
import core.component.sdk.ads.manager.CacheUtils;
import core.component.sdk.ads.manager.NetUtils;
import core.component.sdk.ads.manager.model.AdInfo;
import core.component.sdk.ads.manager.model.JsonProvider;
import core.component.sdk.ads.storage.prefs.SharedPrefsProvider;
import core.component.sdk.ads.util.DeviceUtils;
import core.component.sdk.base.codec.text.StringDecoder;
import core.component.sdk.base.data.store.keys.ExtraKeyDecoder;
import core.component.sdk.base.data.text.StringUtils;
import core.component.sdk.base.data.text.TimingKeyDecoder;
import core.component.sdk.base.event.keys.EventKeyDecoderA;
import core.component.sdk.base.event.keys.EventKeyDecoderD;
import core.component.sdk.base.event.keys.EventKeyDecoderE;
import core.component.sdk.base.event.keys.EventKeyDecoderG;
import core.component.sdk.base.runtime.DebugFlags;
import core.component.sdk.base.runtime.MainThreadExecutor;
import core.component.sdk.base.thread.NamedTask;
import core.component.sdk.base.thread.ThreadPools;
import core.render.engine.keys.ClickKeyDecoder;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutorService;

import org.json.JSONException;
import org.json.JSONObject;

public class AdEventLogger {
    /**
     * Reports an event without a data packet.
     *
     * @param context Android context.
     * @param adInfo AdInfo.
     * @param tag Group name.
     * @param label Event tag.
     */
    public static void reportPlainEvent(Context context, AdInfo adInfo, String tag, String label) {
        // Delegates straight to reportSimpleEvent, so log extra and session id go into the data
        // object and adInfo must not be null.
        reportSimpleEvent(context, adInfo, tag, label);
    }

    /**
     * Reports a timestamp together with a JSON data object.
     *
     * @param context Android context.
     * @param adInfo AdInfo.
     * @param tag Group name.
     * @param label Event tag.
     * @param timestamp Timestamp.
     * @param dataJson {@link JSONObject} data or null.
     */
    public static void reportTimedPayload(Context context, AdInfo adInfo, String tag, String label, long timestamp, JSONObject dataJson) {
        // The timestamp goes in with put, while dataJson goes in with putOpt, so a null dataJson
        // just leaves its key out instead of failing.
        JSONObject data = new JSONObject();
        try {
            data.put(KeyDecoderI.get(""), timestamp);
            data.putOpt(StringDecoder.get(""), dataJson);
        } catch (Exception ignored) {}
        KeyDecoderI.get("");
        KeyDecoderI.get("");
        data.toString();
        // sendEvent adds log extra and session id to this object before configuring the builder.
        sendEvent(context, adInfo, tag, label, data);
    }

    /**
     * Reports an event with an {@link AdEventRequest.AdEventCallback}.
     *
     * @param tag Group name.
     * @param label Event tag.
     * @param data Event data.
     * @param callback Event callback.
     */
    public static void dispatchEvent(AdInfo adInfo, String tag, String label, JSONObject data, AdEventRequest.AdEventCallback callback) {
        // A null ad ends the call before any builder work; unlike sendEvent, no log extra or
        // session id is added to the data here.
        if (adInfo == null) {
            return;
        }

        final AdEventRequest.Builder builder = new AdEventRequest.Builder();
        builder.source = adInfo.sourceType;
        // Log extra is set on the builder itself rather than written into the data object, which
        // is how this path differs from sendEvent.
        builder.logExtra = adInfo.logExtra;
        builder.trackId = adInfo.trackingId;
        builder.eventTag = tag;
        builder.eventLabel = label;
        builder.setExtras(data);
        // The callback is passed through unchanged, while the other paths in this class pass null.
        builder.setCallback(callback);
    }

    /**
     * Reports an event when there is no data packet.
     */
    @JProtect
    @Keep
    private static void reportSimpleEvent(Context context, AdInfo adInfo, String tag, String label) {
        // There is no null check on adInfo; reading its fields throws NullPointerException, which
        // the JSONException catch below does not handle, so callers must pass a non-null ad.
        JSONObject data = new JSONObject();
        try {
            data.putOpt(EventKeyDecoderG.get(""), adInfo.logExtra); // Log extra
            // putOpt skips null values, so a missing log extra or session id leaves its key out of
            // the data.
            data.putOpt(EventKeyDecoderG.get(""), adInfo.sessionId); // Session ID
        } catch (JSONException ignored) {}

        // Unlike sendEvent, the builder's source and track id come from the ad, but there is no
        // data-null branch because the data object was created just above.
        final AdEventRequest.Builder builder = new AdEventRequest.Builder();
        builder.eventTag = tag;
        builder.eventLabel = label;
        builder.source = adInfo.sourceType;
        builder.trackId = adInfo.trackingId;
        builder.setExtras(data);
        builder.setCallback(null);
        if (DebugFlags.enabled) {
            EventKeyDecoderG.get("");
            EventKeyDecoderG.get("");
            EventKeyDecoderG.get("");
            EventKeyDecoderG.get("");
        }
    }

    /**
     * Reports a boolean value together with a timestamp.
     */
    public static void reportBooleanEvent(Context context, AdInfo adInfo, String tag, long timestamp, boolean value) {
        // The boolean is encoded as 1 for true and 2 for false, never as 0, inside a nested
        // object.
        JSONObject mask = new JSONObject();
        JSONObject data = new JSONObject();
        try {
            mask.put(StringDecoder.get(""), value ? 1 : 2);
            // The nested object is stored as a JSON string, not as an object, so the receiver sees
            // something like "{\"k\":1}" as text.
            data.put(EventKeyDecoderG.get(""), mask.toString());
            data.put(EventKeyDecoderG.get(""), timestamp);
        } catch (Throwable tr) {
            // Ignore error and keep data as-is.
            tr.toString();
        }

        // The label is fixed by this method, so only the tag comes from the caller.
        sendEvent(context, adInfo, tag, EventKeyDecoderG.get(""), data);
    }

    /**
     * Reports a timestamp and a count together with extra values.
     */
    public static void reportCountEvent(Context context, AdInfo adInfo, String tag, String label, long timestamp, int count, Map<String, Object> extraMap, ExtraJsonSource eventJsonBuilder) {
        JSONObject data = new JSONObject();
        JSONObject extra = new JSONObject();
        try {
            // Timestamp and count go in as plain numbers at the top level; the extra map is nested
            // below as a string.
            data.put(StringUtils.get(""), timestamp);
            data.put(StringUtils.get(""), count);
            if (extraMap != null) {
                // Map entries are copied in iteration order, so a null map simply gives an empty
                // extra object.
                for (Map.Entry<String, Object> entry : extraMap.entrySet()) {
                    extra.put(entry.getKey(), entry.getValue());
                }
            }
            // Two labels also take values from the extra source.
            if (StringUtils.get("").equals(label) || StringUtils.get("").equals(label)) {
                if (eventJsonBuilder != null) {
                    // fill runs after the map copy, so any key it writes replaces a map entry with
                    // the same key.
                    eventJsonBuilder.fill(extra);
                }
            }
            // This is written last, so whatever fill added is included in the serialized extra
            // string.
            data.put(StringUtils.get(""), extra.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        sendEvent(context, adInfo, tag, label, data);
    }

    /**
     * Reports a generic event; a missing data object is replaced by an empty one.
     */
    @JProtect
    @Keep
    public static void reportEvent(Context context, AdInfo adInfo, String tag, String label, JSONObject data) {
        // Replacing null with an empty object makes sure sendEvent always gets an object to add
        // log extra and session id to.
        final JSONObject data1 = data != null ? data : new JSONObject();
        sendEvent(context, adInfo, tag, label, data1);
    }

    /**
     * Central sink for most report methods: it returns on a null ad, enriches the data and
     * configures one builder per event.
     */
    @JProtect
    @Keep
    private static void sendEvent(Context context, AdInfo adInfo, String tag, String label, JSONObject data) {
        if (adInfo == null)
            return;

        try {
            // A null data object is left as null and reaches setExtras unchanged, so the builder
            // then carries no extras.
            if (data != null) {
                // putOpt adds log extra and session id only when they are non-null; existing keys
                // with the same names are overwritten.
                data.putOpt(EventKeyDecoderD.get(""), adInfo.logExtra);
                data.putOpt(EventKeyDecoderD.get(""), adInfo.sessionId);
            } else {
                EventKeyDecoderD.get("");
                EventKeyDecoderD.get("");
            }
        } catch (JSONException e) {}

        // Source and track id are copied from the ad; the callback is always null on this path.
        final AdEventRequest.Builder builder = new AdEventRequest.Builder();
        builder.eventTag = tag;
        builder.eventLabel = label;
        builder.source = adInfo.sourceType;
        builder.trackId = adInfo.trackingId;
        builder.setExtras(data);
        builder.setCallback(null);

        if (DebugFlags.enabled) {
            EventKeyDecoderD.get("");
            EventKeyDecoderD.get("");
            EventKeyDecoderD.get("");
            EventKeyDecoderD.get("");
        }
    }

    /**
     * Reports an event with a category and start and end values.
     */
    @JProtect
    @Keep
    public static void reportEventWithTimes(AdInfo adInfo, String category, String tag, String label, long startTime, long endTime, JSONObject data) {
        // With null data the enrichment below is skipped and the builder simply gets null extras.
        if (data != null) {
            JSONObject personType = new JSONObject();
            try {
                // An existing JSON string under this key is parsed and extended; malformed text
                // throws JSONException, which ends the rest of the enrichment in the catch below.
                String extendJson = data.optString(EventKeyDecoderG.get(""), null);
                if (extendJson != null) {
                    personType = new JSONObject(extendJson);
                }
                // For every label except one, a device-info snapshot is added to the nested
                // object.
                if (!EventKeyDecoderG.get("").equals(label)) {
                    personType.put(EventKeyDecoderA.get(""), DeviceInfoUtils.getDeviceInfo(AppContext.getContext(), false).toString());
                }
                // The nested object is written back as a string and the tag is also copied into
                // the data.
                data.put(EventKeyDecoderG.get(""), personType.toString());
                data.put(EventKeyDecoderG.get(""), tag);
                // One particular label marks the end of tracking: it finishes the ad in AdTracker,
                // adds a duration and may enqueue click URLs.
                if (EventKeyDecoderG.get("").equals(label)) {
                    AdTracker.finish(adInfo);
                    String lastTime = data.optString(EventKeyDecoderG.get(""));
                    // Integer division truncates to whole seconds before widening to double, so
                    // 5,999 ms gives 5.0, not 5.999.
                    double time = System.currentTimeMillis() / 1000L;
                    JSONObject lastTimeJson = DeviceUtils.parseJson(lastTime);
                    // Seconds since the value parsed from the stored string; for example 1000.0
                    // now minus 990.5 stored gives 9.5, and a missing or unparsable value counts
                    // as 0.
                    float duration = Double.valueOf(time - (lastTimeJson != null ? lastTimeJson.optDouble("", 0.0) : 0.0)).floatValue();
                    // A stored time in the future gives a negative difference, which is clamped to
                    // 0; for example 1000 minus 1005 gives -5, which becomes 0.
                    duration = duration > 0 ? duration : 0;
                    data.putOpt(EventKeyDecoderA.get(""), duration);
                    String netStatus = NetUtils.getNetworkType(AppContext.getContext());
                    // Click URLs are only enqueued when NetUtils reports a non-empty network type.
                    if (!TextUtils.isEmpty(netStatus) && adInfo != null) {
                        final List<String> urlMap = adInfo.clickUrls;
                        AppContext.getEventManager().enqueue(CacheUtils.wrapUrls(urlMap, true));
                    }
                }
            } catch (JSONException e) {

            }
        }

        // Unlike sendEvent, the builder's source holds the start time as text and the end time is
        // set separately; adInfo must be non-null here because trackingId is read directly.
        final AdEventRequest.Builder builder1 = new AdEventRequest.Builder();
        builder1.category = category;
        builder1.eventTag = tag;
        builder1.eventLabel = label;
        // For example, startTime 1234 becomes the string "1234".
        builder1.source = String.valueOf(startTime);
        builder1.eventEndTime = String.valueOf(endTime);
        builder1.trackId = adInfo.trackingId;
        builder1.setExtras(data);
        builder1.setCallback(null);

        if (DebugFlags.enabled) {
            EventKeyDecoderG.get("");
            EventKeyDecoderG.get("");
        }
    }

    /**
     * Reports an event with interaction data; one label also sends the click URLs.
     */
    @JProtect
    @Keep
    public static void reportPlayEvent(Context context, String playVenderName, AdInfo adInfo, JsonProvider playData, String tag, boolean isComplete, Map<String, Object> extra, int interactionType) {
        // A null context falls back to the application context from AppContext.
        if (context == null) {
            context = AppContext.getContext();
        }
        JSONObject data = new JSONObject();
        try {
            if (playData != null) {
                // The completion flag and interaction type are written first, so an extra map
                // entry with the same key replaces them.
                JSONObject jsonData = playData.toJson();
                jsonData.put(ClickKeyDecoder.get(""), isComplete);
                // The interaction type is only recorded when it is 1 or 2; any other value leaves
                // the key absent.
                if (interactionType >= 1 && interactionType <= 2) {
                    jsonData.put(ClickKeyDecoder.get(""), interactionType);
                }
                if (extra != null) {
                    for (Map.Entry<String, Object> entry : extra.entrySet()) {
                        jsonData.put(entry.getKey(), entry.getValue());
                    }
                }
                // The ad id is written after the extra values.
                jsonData.put(ClickKeyDecoder.get(""), adInfo.adId);
                // The play payload is nested as a string; a null playData leaves this key absent
                // but the rest of the data is still filled.
                data.put(ClickKeyDecoder.get(""), jsonData.toString());
            }
            // adInfo is dereferenced here without a check, and a NullPointerException is not
            // caught by the JSONException handler, so adInfo must be non-null.
            data.putOpt(EventKeyDecoderG.get(""), adInfo.logExtra);
            // Seconds since the time stored in the ad's meta data.
            double time = System.currentTimeMillis() / 1000L;
            ExecutorService executor = DeviceUtils.executor;
            JSONObject meta = adInfo.getMeta();
            // For example, now 2000 s and meta value 1990.25 gives 9.75; a null meta makes the
            // whole epoch-seconds value the result.
            float startTime = Double.valueOf(time - (meta != null ? meta.optDouble("", 0.0) : 0.0)).floatValue();
            startTime = startTime > 0 ? startTime : 0; // Ensure positive.
            data.putOpt(ClickKeyDecoder.get(""), startTime);
            data.putOpt(ClickKeyDecoder.get(""), adInfo.sessionId); // Session ID
        } catch (JSONException ignored) {}

        final AdEventRequest.Builder builder = new AdEventRequest.Builder();
        builder.eventTag = tag;
        // Here the vendor name, not a caller-supplied label, becomes the event label.
        builder.eventLabel = playVenderName;
        builder.source = adInfo.sourceType;
        builder.trackId = adInfo.trackingId;
        builder.setExtras(data);
        builder.setCallback(null);

        final String netStatus = NetUtils.getNetworkType(AppContext.getContext());
        // Click URLs are enqueued only for one vendor name and only when a network type is
        // reported.
        if (!TextUtils.isEmpty(netStatus) && ClickKeyDecoder.get("").equals(playVenderName)) {
            final List<String> urlMap = adInfo.clickUrls;
            AppContext.getEventManager().enqueue(CacheUtils.wrapUrls(urlMap, true));
        }

        if (DebugFlags.enabled) {
            ClickKeyDecoder.get("");
            ClickKeyDecoder.get("");
        }

        // The same vendor name that triggers URL enqueueing also finishes the ad in AdTracker,
        // after the builder is configured.
        if (ClickKeyDecoder.get("").equals(playVenderName)) {
            AdTracker.finish(adInfo);
        }
    }

    /**
     * Reports an event with a packet Map.
     */
    @JProtect
    @Keep
    public static void reportMapEvent(AdInfo adInfo, String tag, Map<String, Object> extra) {
        Context context = AppContext.getContext();
        JSONObject data = new JSONObject();
        // A null or empty map falls back to a simple event with a fixed label and no device info.
        if (extra == null || extra.size() <= 0) {
            reportSimpleEvent(context, adInfo, tag, EventKeyDecoderE.get(""));
            return;
        }

        try {
            JSONObject data2 = new JSONObject();
            // Device info is added before the map is copied, so a map entry under the same key
            // replaces it.
            data2.put(EventKeyDecoderE.get(""), DeviceInfoUtils.getDeviceInfo(context, false).toString());
            // remove mutates the caller's map: the time entry is taken out so that it is not
            // copied into the nested object.
            Object time = extra.remove(EventKeyDecoderE.get(""));

            for (Map.Entry<String, Object> entry : extra.entrySet())
                data2.put(entry.getKey(), entry.getValue());

            // Only a Long is kept; any other type, for example an Integer 5 or a String, is
            // recorded as 0.
            if (time instanceof Long)
                data.put(EventKeyDecoderE.get(""), time);
            else
                data.put(EventKeyDecoderE.get(""), 0);

            data.put(EventKeyDecoderE.get(""), data2.toString());
        } catch (Exception ignore) {}

        // All paths that reach here use the same fixed label, and the tag comes from the caller.
        sendEvent(context, adInfo, tag, EventKeyDecoderE.get(""), data);
    }

    /**
     * Reports a JSON payload together with a duration.
     */
    public static void reportEventWithDuration(Context context, AdInfo adInfo, String tag, String label, JSONObject data, long durationTime) {
        // Nothing is reported when either context or data is null, which differs from
        // reportJsonEvent, where null data still sends an event.
        if (context == null || data == null) {
            return;
        }

        JSONObject data1 = new JSONObject();
        try {
            // The payload is nested as a string next to the duration number.
            data1.put(EventKeyDecoderD.get(""), data.toString());
            data1.put(EventKeyDecoderD.get(""), durationTime);
        } catch (Exception e) {
            e.printStackTrace();
        }

        sendEvent(context, adInfo, tag, label, data1);
    }

    /**
     * Reports an event with a JSON payload.
     */
    public static void reportJsonEvent(Context context, AdInfo adInfo, String tag, String label, JSONObject data) {
        JSONObject data1 = new JSONObject();
        // With null data the event is still sent, carrying only what sendEvent adds.
        if (data != null) {
            try {
                data1.put(EventKeyDecoderD.get(""), data.toString());
            } catch (Exception ignored) {}
        }

        sendEvent(context, adInfo, tag, label, data1);
    }

    /**
     * Reports an event with a payload, or without one when the payload is null.
     */
    public static void reportGameEvent(Context context, AdInfo adInfo, String eventTag, String eventData, JSONObject data) {
        // A non-null payload is nested as a string and sent through sendEvent; a null one falls
        // back to reportSimpleEvent, which needs a non-null ad.
        if (data != null) {
            JSONObject data1 = new JSONObject();

            try {
                data1.put(StringDecoder.get(""), data.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            sendEvent(context, adInfo, eventTag, eventData, data1);
        } else {
            reportSimpleEvent(context, adInfo, eventTag, eventData);
        }
        // Whichever path ran, one specific eventData value also finishes the ad in AdTracker.
        if (StringDecoder.get("").equals(eventData)) {
            AdTracker.finish(adInfo);
        }
    }

    /**
     * Reports the time elapsed since the given timestamp, labelled by tag.
     */
    @JProtect
    @Keep
    public static void reportTimedEvent(Context context, AdInfo adInfo, String tag, long timestamp) {
        if (context == null) {
            return;
        }
        // Nothing is sent when tracking is disabled in the configuration.
        if (!AppContext.getConfig().isTrackingEnabled()) {
            return;
        }
        JSONObject data = new JSONObject();
        try {
            // Elapsed milliseconds since the caller's timestamp; a timestamp in the future gives a
            // negative value, which is not clamped.
            data.put(EventKeyDecoderA.get(""), System.currentTimeMillis() - timestamp);
        } catch (Throwable tr) {
            tr.printStackTrace();
        }

        // The tag's hash code selects the matching timing label.
        int index = -1;
        // tag must be non-null because hashCode is called on it. The hash code is a first filter
        // only, and equals confirms the match to rule out hash collisions.
        switch (tag.hashCode()) {
            case -1695837674:
                if (tag.equals(TimingKeyDecoder.get(""))) {
                    index = 0;
                }
                break;
            case -1364000502:
                if (tag.equals(TimingKeyDecoder.get(""))) {
                    index = 3;
                }
                break;
            case -764631662:
                if (tag.equals(TimingKeyDecoder.get(""))) {
                    index = 4;
                }
                break;
            case -712491894:
                if (tag.equals(TimingKeyDecoder.get(""))) {
                    index = 2;
                }
                break;
            case 1844104722:
                if (tag.equals(TimingKeyDecoder.get(""))) {
                    index = 1;
                }
                break;
            case 1912999166:
                if (tag.equals(TimingKeyDecoder.get(""))) {
                    index = 5;
                }
                break;
            default:
                break;
        }
        // Each matched tag maps to its own label; an unmatched tag gets an empty label but is
        // still sent.
        String label;
        switch (index) {
            case 0:
                label = TimingKeyDecoder.get("");
                break;
            case 1:
                label = TimingKeyDecoder.get("");
                break;
            case 2:
                label = TimingKeyDecoder.get("");
                break;
            case 3:
                label = TimingKeyDecoder.get("");
                break;
            case 4:
                label = TimingKeyDecoder.get("");
                break;
            case 5:
                label = TimingKeyDecoder.get("");
                break;
            default:
                label = "";
                break;
        }

        sendEvent(context, adInfo, tag, label, data);
    }

    /**
     * Reports an ad event with creative values, display time and price.
     */
    @JProtect
    @Keep
    public static void reportAdEvent(Context context, AdInfo adInfo, String tag, Map<String, Object> info, Double price) {
        JSONObject obj = null;
        try {
            // Tracking is prepared before the payload is built, so it happens even if building
            // fails later.
            AdTracker.prepare(adInfo);
            obj = new JSONObject();
            final JSONObject creativeObj = new JSONObject();
            // Caller values go in first, so ad id and creative type written next replace any
            // same-named entries.
            if (info != null) {
                for (Map.Entry<String, Object> entry : info.entrySet()) {
                    creativeObj.put(entry.getKey(), entry.getValue());
                }
            }
            creativeObj.put(StringDecoder.get(""), adInfo.adId);
            creativeObj.put(StringDecoder.get(""), adInfo.creativeType);
            obj.put(StringDecoder.get(""), creativeObj.toString());
            obj.putOpt(StringDecoder.get(""), adInfo.logExtra);

            // Seconds since the time stored in the ad's meta data.
            double time = System.currentTimeMillis() / 1000L;
            ExecutorService executor = DeviceUtils.executor;
            JSONObject meta = adInfo.getMeta();
            float configValue = Double.valueOf(time - (meta != null ? meta.optDouble("", 0.0) : 0.0)).floatValue();
            // Elapsed seconds since the meta time, clamped at 0 in the same way as in
            // reportPlayEvent.
            obj.putOpt(StringDecoder.get(""), configValue > 0 ? configValue : 0);
            obj.putOpt(StringDecoder.get(""), adInfo.sessionId);
            // Prices are sent scaled by 100000.
            final String adPrice = adInfo.price;
            if (!TextUtils.isEmpty(adPrice) && !TextUtils.isEmpty(adPrice)) {
                try {
                    // For example, "0.35" parses to a float near 0.35, times 100000 is about
                    // 34999.998, and Math.round gives 35000.
                    int futurePriceValue = Math.round(Float.parseFloat(adPrice) * 100000.0F);
                    obj.put(KeyDecoderI.get(""), futurePriceValue);
                } catch (Throwable tr) {
                    // An unparsable price, such as "abc", is recorded as 0 rather than leaving the
                    // key out.
                    obj.put(KeyDecoderI.get(""), 0);
                    tr.printStackTrace();
                }
            }
            // Price type 2 takes the given price, else the configured one.
            Map<String, Object> extraMap = adInfo.extraMap;
            if (extraMap != null) {
                try {
                    Object costVal = extraMap.get(KeyDecoderI.get(""));
                    // The type value is parsed from its text; a non-numeric value throws, which is
                    // swallowed here and leaves the price keys as already set.
                    if (costVal != null && Integer.parseInt(costVal.toString()) == 2) {
                        if (price != null) {
                            // For example, a given price of 1.23 is stored as 123000; this is a
                            // long from Math.round on a double.
                            obj.put(KeyDecoderI.get(""), Math.round(price.doubleValue() * 100000.0));
                        } else {
                            // With no price argument, the value in the ad's extra map is used,
                            // scaled the same way; when that value is missing, nothing is written.
                            Object configVal = adInfo.extraMap.get(KeyDecoderI.get(""));
                            if (configVal != null) {
                                obj.put(KeyDecoderI.get(""),
                                        Math.round(Double.parseDouble(configVal.toString()) * 100000.0));
                            }
                        }
                    }
                } catch (Throwable ignored) {}
            }
            // The post task runs later on the main thread; it is only posted if nothing above
            // threw JSONException.
            MainThreadExecutor.getHandler().post(new EventPostTask(adInfo, tag));
        } catch (JSONException e) {

        }
        final AdEventRequest.Builder builder = new AdEventRequest.Builder();
        builder.eventTag = tag;
        builder.eventLabel = StringDecoder.get("");
        builder.source = adInfo.sourceType;
        builder.trackId = adInfo.trackingId;
        // obj may be only partly filled if a JSONException ended the block early.
        builder.setExtras(obj);
        builder.setCallback(null);

        final String netStatus = NetUtils.getNetworkType(AppContext.getContext());
        // Impression URLs, not click URLs, are enqueued here, again only when a network type is
        // reported.
        if (!TextUtils.isEmpty(netStatus)) {
            final List<String> urlMap = adInfo.impressionUrls;
            AppContext.getEventManager().enqueue(CacheUtils.wrapUrls(urlMap, true));
        }

        if (DebugFlags.enabled) {
            StringDecoder.get("");
            StringDecoder.get("");
        }

        // The state listener is only notified when reporting is enabled in the configuration, and
        // only if one is registered.
        if (AppContext.getConfig().isReportEnabled()) {
            Objects.requireNonNull(((AdListenerRegistry.Holder) null).instance);
            final AdStateListeners.AdStateListener listener = AdListenerRegistry.stateListener;
            if (listener != null) {
                ((AdStateListeners.AdStateHandler) listener).onState("");
            }
        }
    }

    /**
     * Reports the native ad type of the ad's slot together with the ad id.
     */
    public static void reportNativeAdTypeEvent(Context context, AdInfo adInfo, String tag) {
        JSONObject adValues = new JSONObject();
        JSONObject data = new JSONObject();
        try {
            // A null adSlot throws inside the try; the Throwable catch swallows it, and the event
            // is still sent with whatever was filled so far.
            adValues.put(EventKeyDecoderG.get(""), adInfo.adSlot.getNativeAdType());
            adValues.put(EventKeyDecoderG.get(""), adInfo.adId);
            data.put(EventKeyDecoderG.get(""), adValues.toString());
        } catch (Throwable tr) {
            tr.toString();
        }
        // The label is fixed, and the tag comes from the caller.
        sendEvent(context, adInfo, tag, EventKeyDecoderG.get(""), data);
    }

    /**
     * Builds the event data on a background executor and reports it.
     */
    @JProtect
    @Keep
    public static void reportExtraEventAsync(String message, AdInfo adInfo, String tag, ExtraJsonSource source) {
        // Work is queued only when ad and source are present and the source carries a positive
        // timestamp; otherwise the call does nothing.
        if (adInfo != null && source != null && source.timestamp > 0L) {
            ((ThreadPools) null).getExecutor().execute(new NamedTask(StringDecoder.get("")) {
                @Override
                public void run() {
                    JSONObject data = new JSONObject();
                    try {
                        data.put(EventKeyDecoderD.get(""), message);
                        ExtraJsonSource extraSource = source;
                        // fill(null) is called once to test for a result and again to serialize
                        // it, so the source produces its JSON twice.
                        if (extraSource != null && extraSource.fill(null) != null) {
                            data.put(EventKeyDecoderD.get(""), source.fill(null).toString());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Runs on the background thread and goes through reportRawEvent, which is
                    // sendEvent with the application context.
                    AdEventLogger.reportRawEvent(AppContext.getContext(), adInfo, tag, EventKeyDecoderD.get(""), data);
                }
            });
        }
    }

    /**
     * Sends a nested status object with fixed values; unlike most methods here, it is stored as an
     * object rather than a string.
     */
    public static void reportStatusEvent(Context context, AdInfo adInfo, String tag) {
        JSONObject data = new JSONObject();
        try {
            JSONObject status = new JSONObject();
            status.putOpt(TimingKeyDecoder.get(""), TimingKeyDecoder.get(""));
            status.putOpt(TimingKeyDecoder.get(""), 0);
            data.putOpt(TimingKeyDecoder.get(""), status);
        } catch (Exception e) {}
        // Goes through reportEvent, so the data reaches sendEvent without any null substitution
        // being needed.
        reportEvent(context, adInfo, tag, TimingKeyDecoder.get(""), data);
    }

    /**
     * Reports a timestamp and a JSON payload when context and ad are present.
     */
    public static void reportTimestampedPayload(Context context, AdInfo adInfo, String tag, String label, long timestamp, JSONObject payload) {
        // Both context and adInfo must be non-null, or nothing is sent.
        if (context != null && adInfo != null) {
            JSONObject data = new JSONObject();
            try {
                data.put(EventKeyDecoderD.get(""), timestamp);
                // A null payload throws NullPointerException here; it is caught, so the event
                // still goes out with only the timestamp.
                data.put(EventKeyDecoderD.get(""), payload.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            sendEvent(context, adInfo, tag, label, data);
        }
    }

    /**
     * A null map throws on entrySet inside the try; the Throwable catch swallows it, so an event
     * with an empty data object is still sent.
     */
    public static void reportMapPayloadEvent(Context context, AdInfo adInfo, String tag, String label, Map<String, Object> map) {
        JSONObject values = new JSONObject();
        JSONObject data = new JSONObject();
        try {
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                values.put(entry.getKey(), entry.getValue());
            }
            data.put(StringDecoder.get(""), values.toString());
        } catch (Throwable tr) {
            tr.toString();
        }
        sendEvent(context, adInfo, tag, label, data);
    }

    /**
     * Reports the current time.
     */
    public static void reportTimestampEvent(AdInfo adInfo, String tag) {
        JSONObject data = new JSONObject();
        JSONObject values = new JSONObject();
        try {
            // The current wall-clock time in milliseconds is nested as a string; the label is
            // fixed.
            values.put(EventKeyDecoderA.get(""), System.currentTimeMillis());
            data.put(EventKeyDecoderA.get(""), values.toString());
        } catch (Exception e) {}
        sendEvent(AppContext.getContext(), adInfo, tag, EventKeyDecoderA.get(""), data);
    }

    /**
     * Sends a single number under a fixed label, using the application context.
     */
    public static void reportLongValueEvent(AdInfo adInfo, String tag, long value) {
        JSONObject data = new JSONObject();
        try {
            data.put(EventKeyDecoderA.get(""), value);
        } catch (Exception e) {}
        sendEvent(AppContext.getContext(), adInfo, tag, EventKeyDecoderA.get(""), data);
    }

    /**
     * Dispatches a value (skipped when -1) and extra values.
     */
    public static void reportExtraMapEvent(AdInfo adInfo, String label, long value, Map<String, Object> map) {
        JSONObject data = new JSONObject();
        try {
            // -1 means no value, so the key is left out; any other number, including 0, is
            // recorded.
            if (value != -1L) {
                data.put(ExtraKeyDecoder.get(""), value);
            }
            JSONObject extra = new JSONObject();
            if (map != null) {
                for (Map.Entry<String, Object> entry : map.entrySet()) {
                    extra.put(entry.getKey(), entry.getValue());
                }
            }
            data.put(ExtraKeyDecoder.get(""), extra.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Goes through dispatchEvent rather than sendEvent, so log extra is set on the builder and
        // session id is not added to the data; the tag is fixed and the label comes from the
        // caller.
        dispatchEvent(adInfo, ExtraKeyDecoder.get(""), label, data, null);
    }

    public static void reportStringEvent(AdInfo adInfo, String tag, String value) {
        JSONObject data = new JSONObject();
        JSONObject values = new JSONObject();
        try {
            // putOpt with a null value leaves the key out, so a null string gives an empty nested
            // object.
            values.putOpt(EventKeyDecoderA.get(""), value);
            data.putOpt(EventKeyDecoderA.get(""), values);
        } catch (JSONException e) {}
        sendEvent(AppContext.getContext(), adInfo, tag, EventKeyDecoderA.get(""), data);
    }

    /**
     * Reports with the stored ad and tag when the stored time is at most ten minutes old;
     * otherwise the stored values are cleared.
     */
    public static void reportPendingEvent(String value) {
        // All work runs later on the main-thread handler, and any failure inside is swallowed by
        // the outer catch.
        MainThreadExecutor.getHandler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject data = new JSONObject();
                    JSONObject values = new JSONObject();
                    values.put(ExtraKeyDecoder.get(""), value);
                    data.put(ExtraKeyDecoder.get(""), values.toString());
                    long currentTimeMillis = System.currentTimeMillis();
                    long savedTime;
                    try {
                        // The stored time is read from the multi-process provider or from plain
                        // preferences; a missing store or a read error gives 0.
                        if (CacheUtils.isMultiProcess()) {
                            savedTime = SharedPrefsProvider.getLong("", "", 0L);
                        } else {
                            SharedPreferences preferences = CacheUtils.getPreferences("");
                            if (preferences != null) {
                                savedTime = preferences.getLong("", 0L);
                            } else {
                                savedTime = 0L;
                            }
                        }
                    } catch (Throwable e) {
                        savedTime = 0L;
                    }
                    // A missing time of 0 makes elapsed equal to the current epoch milliseconds,
                    // which is far above the limit, so the stored values are cleared.
                    long elapsed = currentTimeMillis - savedTime;
                    // The window is 0 to 600000 ms, which is ten minutes; for example, saved at
                    // 1,000 and now 301,000 gives 300,000, so the event is sent. A clock set
                    // backwards gives a negative value, which takes the clear branch.
                    if (elapsed <= 600000L && elapsed >= 0L) {
                        data.put(ExtraKeyDecoder.get(""), elapsed);
                        String storedAd;
                        try {
                            if (CacheUtils.isMultiProcess()) {
                                storedAd = SharedPrefsProvider.getString("", "", null);
                            } else {
                                SharedPreferences preferences = CacheUtils.getPreferences("");
                                if (preferences != null) {
                                    storedAd = preferences.getString("", null);
                                } else {
                                    storedAd = null;
                                }
                            }
                        } catch (Throwable e) {
                            storedAd = null;
                        }
                        // The stored ad text is parsed into an AdInfo; a parse failure is caught
                        // by the outer catch, so nothing is dispatched.
                        AdInfo adInfo = CacheUtils.parseAdInfo(new JSONObject(storedAd));
                        String storedTag;
                        try {
                            if (CacheUtils.isMultiProcess()) {
                                storedTag = SharedPrefsProvider.getString("", "", null);
                            } else {
                                SharedPreferences preferences = CacheUtils.getPreferences("");
                                if (preferences != null) {
                                    storedTag = preferences.getString("", null);
                                } else {
                                    storedTag = null;
                                }
                            }
                        } catch (Throwable e) {
                            storedTag = null;
                        }
                        // A null stored tag is passed as-is; dispatchEvent only returns early on a
                        // null ad.
                        AdEventLogger.dispatchEvent(adInfo, storedTag, ExtraKeyDecoder.get(""), data, null);
                    } else if (CacheUtils.isMultiProcess()) {
                        // Outside the window, the whole store is cleared so a stale pending event
                        // is not reported later.
                        SharedPrefsProvider.clear("");
                    } else {
                        SharedPreferences preferences = CacheUtils.getPreferences("");
                        if (preferences != null) {
                            preferences.edit().clear().apply();
                        }
                    }
                } catch (Throwable ignored) {}
            }
        });
    }

    /**
     * Same behavior as reportPlainEvent: no data packet, and adInfo must be non-null.
     */
    public static void reportLabelEvent(Context context, AdInfo adInfo, String tag, String label) {
        reportSimpleEvent(context, adInfo, tag, label);
    }

    /**
     * A null map gives an empty nested extra string, for example "{}".
     */
    public static void reportMapDataEvent(Context context, AdInfo adInfo, String tag, String label, Map<String, Object> map) {
        JSONObject data = new JSONObject();
        JSONObject extra = new JSONObject();
        try {
            if (map != null) {
                for (Map.Entry<String, Object> entry : map.entrySet()) {
                    extra.put(entry.getKey(), entry.getValue());
                }
            }
            data.put(ExtraKeyDecoder.get(""), extra.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendEvent(context, adInfo, tag, label, data);
    }

    /**
     * Builds exactly the same payload as reportMapDataEvent under the same key.
     */
    public static void reportExtrasEvent(Context context, AdInfo adInfo, String tag, String label, Map<String, Object> map) {
        JSONObject data = new JSONObject();
        JSONObject extra = new JSONObject();
        try {
            if (map != null) {
                for (Map.Entry<String, Object> entry : map.entrySet()) {
                    extra.put(entry.getKey(), entry.getValue());
                }
            }
            data.put(ExtraKeyDecoder.get(""), extra.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendEvent(context, adInfo, tag, label, data);
    }

    /**
     * Same shape as reportMapDataEvent but under a different key, and it catches every Exception
     * rather than only JSONException.
     */
    public static void reportMapJsonEvent(Context context, AdInfo adInfo, String tag, String label, Map<String, Object> map) {
        JSONObject data = new JSONObject();
        try {
            JSONObject extra = new JSONObject();
            if (map != null) {
                for (Map.Entry<String, Object> entry : map.entrySet()) {
                    extra.put(entry.getKey(), entry.getValue());
                }
            }
            data.put(EventKeyDecoderD.get(""), extra.toString());
        } catch (Exception e) {}
        sendEvent(context, adInfo, tag, label, data);
    }

    /**
     * Passes data through untouched, so a null data object reaches the builder as null extras.
     */
    public static void reportRawEvent(Context context, AdInfo adInfo, String tag, String label, JSONObject data) {
        sendEvent(context, adInfo, tag, label, data);
    }

    /**
     * Same shape as reportMapJsonEvent, with the nested string stored under a key from
     * StringDecoder.
     */
    public static void reportMapStringEvent(Context context, AdInfo adInfo, String tag, String label, Map<String, Object> map) {
        JSONObject data = new JSONObject();
        try {
            JSONObject extra = new JSONObject();
            if (map != null) {
                for (Map.Entry<String, Object> entry : map.entrySet()) {
                    extra.put(entry.getKey(), entry.getValue());
                }
            }
            data.put(StringDecoder.get(""), extra.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendEvent(context, adInfo, tag, label, data);
    }
}
