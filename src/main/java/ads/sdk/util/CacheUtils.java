/*
 * Collects the ad SDK's shared static helpers. It parses server ad JSON, plain or VAST, into
 * AdInfo objects and checks them with numeric validation codes. It rewrites tracking-URL macros
 * and parses VAST XML fragments for tracking events and companion ads. Database work goes through
 * an IListenerManager that is cached on first lookup; it comes from a binder pool or a local
 * instance, depending on a multi-process flag read once from multi-process prefs. Upload queues,
 * the stats manager and the ad cache are built lazily behind double-checked locking on class
 * locks, so callers should always use the getters rather than the volatile fields.
 */
package ads.sdk.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.sdk.component.widget.SSWebView;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.IListenerManager;
import com.bytedance.sdk.openadsdk.events.e_2;
import com.bytedance.sdk.openadsdk.core.bannerexpress.BannerExpressView;
import com.bytedance.sdk.openadsdk.core.nativeexpress.NativeExpressView;
import com.google.android.gms.ads.AdError;

import vendor.adclick.sdk.core.handler.device.AdvertisingIdManager;
import vendor.adclick.sdk.core.handler.download.DefaultDownloadHandler;
import vendor.adclick.sdk.core.handler.download.DownloadHandler;
import vendor.adclick.sdk.core.handler.download.LimitedDownloadHandler;
import vendor.adnet.sdk.component.crypto.text.TextCipher;
import vendor.adnet.sdk.component.crypto.text.TextCodec;
import vendor.adnet.sdk.component.dynamic.render.RenderInfo;
import vendor.adnet.sdk.component.dynamic.template.config.DynamicConfig;
import vendor.adnet.sdk.component.dynamic.template.store.SaveTemplateTask;
import vendor.adnet.sdk.component.dynamic.template.store.TemplateCacheConfig;
import vendor.adnet.sdk.component.dynamic.template.store.TemplateManager;
import vendor.adnet.sdk.component.image.DiskCache;
import vendor.adnet.sdk.component.image.ImageLoader;
import vendor.adnet.sdk.component.image.ImageRequestBuilder;
import vendor.adnet.sdk.component.image.MemoryCache;
import vendor.adnet.sdk.component.image.core.DefaultImageLoader;
import vendor.adnet.sdk.component.image.core.ImageConfig;
import vendor.adnet.sdk.component.image.core.ImageRequest;
import vendor.adnet.sdk.component.thread.TaskExecutor;
import vendor.adnet.sdk.component.utils.LogSwitch;
import vendor.adnet.sdk.component.utils.PayloadEncryptor;
import vendor.adnet.sdk.component.utils.ResourceHelper;
import vendor.adnet.sdk.component.utils.SignatureUtils;
import vendor.adnet.sdk.openad.cache.AdCache;
import vendor.adnet.sdk.openad.cache.AdCacheImpl;
import vendor.adnet.sdk.openad.cache.AdCacheStore;
import vendor.adnet.sdk.openad.core.model.AdInfo;
import vendor.adnet.sdk.openad.core.model.AdJsonWrapper;
import vendor.adnet.sdk.openad.core.model.AdLoadParams;
import vendor.adnet.sdk.openad.core.model.AppDownloadInfo;
import vendor.adnet.sdk.openad.core.model.ClickArea;
import vendor.adnet.sdk.openad.core.model.DeepLinkInfo;
import vendor.adnet.sdk.openad.core.model.DownloadConf;
import vendor.adnet.sdk.openad.core.model.ImageInfo;
import vendor.adnet.sdk.openad.core.model.InteractionMethodParams;
import vendor.adnet.sdk.openad.core.model.SplashControl;
import vendor.adnet.sdk.openad.core.vast.AdData;
import vendor.adnet.sdk.openad.core.vast.CompanionAd;
import vendor.adnet.sdk.openad.core.vast.CreativeTypes;
import vendor.adnet.sdk.openad.core.vast.VastIcon;
import vendor.adnet.sdk.openad.core.vast.VastModel;
import vendor.adnet.sdk.openad.core.vast.parser.VastLoaderBase;
import app.ads.vast.VastParser;
import vendor.adnet.sdk.openad.core.vast.tracker.AbsoluteTracker;
import vendor.adnet.sdk.openad.core.vast.tracker.FractionalTracker;
import vendor.adnet.sdk.openad.core.vast.tracker.VastTracker;
import vendor.adnet.sdk.openad.core.web.info.AppInfoBuilder;
import app.ad.cache.AdEventRequest;
import vendor.adnet.sdk.openad.event.AdEventStore;
import app.ad.cache.AdTaskDispatcher;
import vendor.adnet.sdk.openad.event.BatchStatsEventStore;
import vendor.adnet.sdk.openad.event.EventUploadThread;
import vendor.adnet.sdk.openad.event.StatsEventStore;
import vendor.adnet.sdk.openad.event.StatsUploadThread;
import vendor.adnet.sdk.openad.image.ImageLoaderHolder;
import vendor.adnet.sdk.openad.image.ImageLogInterceptor;
import vendor.adnet.sdk.openad.log.SdkLogger;
import vendor.adnet.sdk.openad.multipro.MultiProcessProvider;
import vendor.adnet.sdk.openad.multipro.binder.BinderPool;
import vendor.adnet.sdk.openad.multipro.prefs.MultiProcessPrefs;
import vendor.adnet.sdk.openad.multipro.retry.BackoffStrategy;
import vendor.adnet.sdk.openad.net.AdSdk;
import vendor.adnet.sdk.openad.net.NetRequest;
import vendor.adnet.sdk.openad.net.dispatch.RequestDispatcher;
import vendor.adnet.sdk.openad.stats.Analytics;
import vendor.adnet.sdk.openad.stats.model.StatsManager;
import vendor.adnet.sdk.openad.utils.DeviceUtils;
import vendor.adnet.sdk.openad.utils.DimensionUtils;
import vendor.adnet.sdk.openad.utils.ImageLogSwitch;
import vendor.adnet.sdk.openad.utils.MultiLogTask;
import vendor.adnet.sdk.openad.utils.RequestCallback;
import vendor.adnet.sdk.openad.utils.RequestCallbackWrapper;
import app.util2.StringBuilders;
import vendor.ui.kit.launch.ActivityStarter;
import vendor.video.player.core.api.model.media.info.VideoInfo;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ExecutorService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Every member is static, so the fields below act as process-wide state shared by all callers of
 * these helpers.
 */
public final class CacheUtils {
    /**
     * When null, logDebug and logError drop their messages without error, and hasLogger reports
     * false.
     */
    public static SdkLogger logger;
    /**
     * Filled by getListenerManager on the first lookup that yields a manager, then reused by every
     * database helper in this class.
     */
    public static IListenerManager listenerManager;
    /**
     * Holds the multi-process answer cached by isMultiProcessEnabled; it is meaningful only once
     * multiProcessChecked is true.
     */
    public static boolean multiProcessSupported;
    /**
     * Set to true after the first read, so a stored false is also kept and never re-read from
     * prefs by isMultiProcessEnabled.
     */
    public static boolean multiProcessChecked;
    /**
     * The queue fields are volatile so the double-checked locking in their getters publishes fully
     * built instances to other threads.
     */
    public static volatile AdTaskDispatcher<AdEventRequest> eventQueue;
    public static volatile AdTaskDispatcher<StatsManager.VideoAdModel> statsQueue;
    public static volatile AdTaskDispatcher<StatsManager.VideoAdModel> batchStatsQueue;
    /**
     * Created on demand by getStatsManager under a lock on StatsManager.class.
     */
    public static volatile StatsManager statsManager;
    public static volatile AdCache cacheManager;

    /**
     * Builds a report object and hands it to the Analytics singleton. The adType string is turned
     * into a numeric code by getAdTypeCode and errorCode into text by getErrorMessage, so adType
     * must not be null, because a switch on a null String throws NullPointerException.
     */
    public static void reportAdStats(int errorCode, String adType, String slotId, AdInfo ad) {
        com.bytedance.sdk.openadsdk.h.a.b report = new com.bytedance.sdk.openadsdk.h.a.b<>();
        // For example, "rewarded_video" becomes 7 here, and any unrecognised type becomes 5.
        report.f = getAdTypeCode(adType);
        report.b = slotId;
        report.g = DeviceUtils.getReportAdType(ad);
        report.h = errorCode;
        report.i = getErrorMessage(errorCode);
        Analytics.getInstance().report(report);
    }

    /**
     * Does nothing unless the activity is alive by isActivityAlive and the url is non-empty;
     * otherwise it starts a VIEW intent for the parsed URI through ActivityStarter with no extra
     * options.
     */
    public static void openUrl(Activity activity, String url) {
        if (!(isActivityAlive(activity) && !TextUtils.isEmpty(url))) {
            return;
        }
        Uri uri = Uri.parse(url);
        ActivityStarter.start(activity, new Intent("android.intent.action.VIEW", uri), null);
    }

    /**
     * Reports only for ads that are playable or have a playable end card; a null adInfo or any
     * other ad type produces no report.
     */
    public static void reportPreloadFailure(Context context, AdInfo adInfo, int failCode, String failMessage) {
        if (adInfo == null) {
            return;
        }
        // The failure code and message travel in a map under the keys error_code and error_reason,
        // passed to e_2.x together with fixed category and label strings.
        if (AdJsonWrapper.isPlayable(adInfo) || AdJsonWrapper.hasPlayableEndcard(adInfo)) {
            HashMap<String, Object> fails = new HashMap<>();
            fails.put("error_code", failCode);
            fails.put("error_reason", failMessage);
            e_2.x(context, adInfo, "playable_preload", "preload_fail", fails);
        }
    }

    /**
     * Sends raw SQL by encoding it as a query parameter of a URI passed to the manager's getType
     * call. The method is synchronized on the class like the other database helpers, so their
     * calls are serialized within this process. Empty SQL is ignored, and any failure, including a
     * missing manager, is swallowed.
     */
    public static synchronized void execSql(Context context, String str) {
        if (TextUtils.isEmpty(str)) {
            return;
        }
        try {
            IListenerManager listenerManagerService = getListenerManager(context);
            if (listenerManagerService != null) {
                // Uri.encode escapes spaces, quotes and other reserved characters, so the whole
                // statement survives as a single sql parameter value.
                listenerManagerService.getType(Uri.parse(getDbUri() + "unknown/execSQL?sql=" + Uri.encode(str)));
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Appends the table path str to the database URI and inserts the values. It is skipped when
     * the values are null or the path is empty, and failures are swallowed, so callers get no
     * signal of success.
     */
    public static synchronized void insertRecord(Context context, String str, ContentValues contentValues) {
        if (contentValues != null && !TextUtils.isEmpty(str)) {
            try {
                IListenerManager listenerManagerService = getListenerManager(context);
                if (listenerManagerService != null) {
                    listenerManagerService.insert(Uri.parse(getDbUri() + str), contentValues);
                }
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Hands the URI to jsObject.g only when its scheme equals the string produced by
     * TextCodec.decode and its host is a key of the static W map. A null jsObject returns at once.
     */
    public static void handleUri(Uri uri, com.bytedance.sdk.openadsdk.core.w jsObject) {
        if (jsObject == null) {
            return;
        }
        // Any exception while matching, such as a null uri, leaves matched false, so the URI is
        // then ignored rather than dispatched.
        boolean matched = false;
        try {
            String scheme = TextCodec.decode("");
            if (scheme.equals(uri.getScheme())) {
                String host = uri.getHost();
                if (com.bytedance.sdk.openadsdk.core.w.W.containsKey(host)) {
                    matched = true;
                }
            }
        } catch (Exception ignored) {
        }
        // An unmatched scheme or unknown host stops here without touching jsObject.
        if (!matched) {
            return;
        }
        try {
            // Exceptions thrown by the handler are caught so they never escape to the WebView
            // caller.
            jsObject.g(uri);
        } catch (Exception e) {
            StringBuilders.concatToString("TTAndroidObj handleUri exception: ", e);
        }
    }

    /**
     * Removes three named JavaScript interfaces from the WebView; a null view is ignored and any
     * Throwable from the WebView is swallowed.
     */
    public static void removeJsInterfaces(WebView webView) {
        if (webView == null) {
            return;
        }
        try {
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
        } catch (Throwable e) {
            e.toString();
        }
    }

    /**
     * Passes the url to webView.g with a header map holding one fixed Referer value; a null
     * webView throws NullPointerException.
     */
    public static void loadUrlWithReferer(SSWebView webView, String url) {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Referer", "https://pangle-global.io/");
        webView.g(url, headers);
    }

    /**
     * Fires the win-notice URL only for ads whose media_ext entry sdk_bidding_type parses to 2.
     * Parse failures, a non-string nurl and network-call failures are all swallowed by the outer
     * catch.
     */
    public static void notifyWinUrl(AdInfo ad, Double winPrice) {
        if (ad == null || ad.mediaExt == null) {
            return;
        }
        try {
            Map<String, Object> mediaExt = ad.mediaExt;
            Object biddingTypeObj = mediaExt.get("sdk_bidding_type");
            // The type is read through toString, so both the number 2 and the string "2" qualify;
            // a non-numeric value throws NumberFormatException, which is caught, and nothing is
            // sent.
            if (biddingTypeObj != null && Integer.parseInt(biddingTypeObj.toString()) == 2) {
                String nurl = (String) mediaExt.get("nurl");
                if (!TextUtils.isEmpty(nurl)) {
                    if (winPrice != null) {
                        // Every occurrence of the macro is replaced, for example
                        // "p=${AUCTION_BID_TO_WIN}" with 1.5 becomes "p=1.5"; with a null price
                        // the macro is left in the URL as is.
                        nurl = nurl.replace("${AUCTION_BID_TO_WIN}", String.valueOf(winPrice));
                    }
                    ((com.bytedance.sdk.openadsdk.core.o) AppContext.getNetApi()).o(nurl);
                }
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Same gate as notifyWinUrl, but uses the loss URL lurl and fills three optional macros:
     * price, loss reason and winning source.
     */
    public static void notifyLossUrl(AdInfo ad, Double price, String reason, String source) {
        if (ad == null || ad.mediaExt == null) {
            return;
        }
        try {
            Map<String, Object> mediaExt = ad.mediaExt;
            Object biddingTypeObj = mediaExt.get("sdk_bidding_type");
            // Each macro is replaced only when its argument is non-null, so a call with price 2.0
            // and null reason yields "${AUCTION_PRICE}" set to "2.0" while "${AUCTION_LOSS}"
            // remains in the sent URL.
            if (biddingTypeObj != null && Integer.parseInt(biddingTypeObj.toString()) == 2) {
                String lurl = (String) mediaExt.get("lurl");
                if (!TextUtils.isEmpty(lurl)) {
                    if (price != null) {
                        lurl = lurl.replace("${AUCTION_PRICE}", String.valueOf(price));
                    }
                    if (reason != null) {
                        lurl = lurl.replace("${AUCTION_LOSS}", reason);
                    }
                    if (source != null) {
                        lurl = lurl.replace("${AUCTION_WINNER}", source);
                    }
                    ((com.bytedance.sdk.openadsdk.core.o) AppContext.getNetApi()).o(lurl);
                }
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Queues the request on the AdSdk singleton's dispatcher, wrapping the callback in a
     * RequestCallbackWrapper and passing the retry count, timeout in milliseconds and tag
     * unchanged.
     */
    public static void dispatchRequest(NetRequest request, int maxRetries, int timeoutMs, RequestCallback listener, String tag) {
        String requestText = "" + request;
        AdSdk adSdk = AdSdk.getInstance();
        // The dispatcher is created lazily on first use; this check is not synchronized, so the
        // first calls should come from one thread.
        if (adSdk.dispatcher == null) {
            adSdk.dispatcher = new RequestDispatcher();
        }
        adSdk.dispatcher.enqueue(request, new RequestCallbackWrapper(listener), maxRetries, timeoutMs, tag);
    }

    /**
     * Replaces a file with a new empty one, but only when it existed and the delete succeeded and
     * it is really gone afterwards.
     */
    public static void recreateFile(File file) {
        // A file that does not exist is left absent rather than created, and a failed delete
        // leaves the old file untouched.
        if ((file.exists() ? file.delete() : false) && !file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Forwards a scene name to the security provider when the scene is non-empty and the security
     * setting is enabled; with no provider set nothing happens.
     */
    public static void reportSecScene(String scene) {
        if (!TextUtils.isEmpty(scene) && AppContext.getSettings().isSecurityEnabled()) {
            // Touching Holder.instance initialises the helper holder, and requireNonNull throws
            // NullPointerException if that instance is null.
            Objects.requireNonNull(SecSdkHelper.Holder.instance);
            if (!TextUtils.isEmpty(scene)) {
                SdkGlobals.SecurityProvider provider = SecSdkHelper.provider;
                if (provider != null) {
                    ((SdkGlobals.SecurityProviderImpl) provider).reportScene(scene);
                }
            }
        }
    }

    /**
     * The field is copied to a local first, so a concurrent reset to null between the check and
     * the call cannot cause NullPointerException; logError follows the same pattern.
     */
    public static void logDebug(String tag, String msg) {
        SdkLogger log = logger;
        if (log == null) {
            return;
        }
        log.debug(tag, msg);
    }

    public static void logError(String tag, String msg, Throwable throwable) {
        SdkLogger log = logger;
        if (log == null) {
            return;
        }
        log.error(tag, msg, throwable);
    }

    /**
     * Adds security data to the given JSON object in place, and only when the security setting is
     * on. JSONException from any put is printed and stops the remaining steps, leaving the object
     * partly updated.
     */
    public static void appendSecurityParams(JSONObject object) {
        if (AppContext.getSettings().isSecurityEnabled()) {
            try {
                Objects.requireNonNull(SecSdkHelper.Holder.instance);
                SdkGlobals.SecurityProvider provider = SecSdkHelper.provider;
                String secDid;
                // A missing provider or a null device id both yield an empty sec_did rather than
                // leaving the key out.
                if (provider == null || (secDid = ((SdkGlobals.SecurityProviderImpl) provider).getSecDeviceId()) == null) {
                    secDid = "";
                }
                object.put("sec_did", secDid);
                // The object is encrypted after sec_did is added, so the ciphertext covers the
                // whole object including that id; the encrypted bytes then go to the provider as
                // payload for header computation.
                String encrypted = PayloadEncryptor.encrypt(object.toString());
                byte[] payload = encrypted != null ? encrypted.getBytes() : new byte[0];
                SdkGlobals.SecurityProvider headerProvider = SecSdkHelper.provider;
                Map<String, String> headers;
                if (headerProvider != null) {
                    headers = ((SdkGlobals.SecurityProviderImpl) headerProvider)
                            .getRequestHeaders("https://api16-access-sg.pangle.io/api/ad/union/sdk/get_ads/?aid=1371&device_platform=android&version_code=4250",
                            payload);
                } else {
                    headers = new HashMap<>();
                }
                // Headers, the fixed request URL and the encrypted text are written only when the
                // provider returned at least one header; a null or empty map leaves just sec_did
                // added.
                if (headers != null && headers.size() > 0) {
                    for (String key : headers.keySet()) {
                        object.put(key, headers.get(key));
                    }
                    object.put("url",
                            "https://api16-access-sg.pangle.io/api/ad/union/sdk/get_ads/?aid=1371&device_platform=android&version_code=4250");
                    object.put("pangle_m", encrypted);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads children of a VAST TrackingEvents element into trackers, returning when the parser
     * reaches the element's END_TAG (event 3). The parser must sit inside that element when
     * called, and IO or XML errors propagate to the caller.
     */
    public static void parseTrackingEvents(XmlPullParser parser, AdData trackers) throws IOException, XmlPullParserException {
        while (true) {
            int next = parser.next();
            // The end check runs before the start-tag check, so a nested element with another name
            // never ends the loop early.
            if (next == 3 && parser.getName().equals("TrackingEvents")) {
                return;
            }
            // Event type 2 is START_TAG; text, end tags and other events fall through to the next
            // iteration.
            if (parser.getEventType() != 2) {
                continue;
            }
            // Each Tracking element is dispatched on its event attribute, and unknown events are
            // ignored while the loop keeps reading.
            if ("Tracking".equals(parser.getName())) {
                String event = parser.getAttributeValue(null, "event");
                // A Tracking element with no event attribute is skipped to its closing tag, so its
                // URL text is never read.
                if (TextUtils.isEmpty(event)) {
                    VastParser.skipToEndTag(parser, "Tracking", 3);
                    continue;
                }
                // Quartile events become fractional trackers at 0.25, 0.5 and 0.75 of playback,
                // and the simple events are appended to their matching lists on the trackers
                // object.
                switch (event) {
                    case "midpoint":
                        trackers.addFractionalTracker(VastParser.readText(parser, "Tracking"), 0.5F);
                        break;
                    case "thirdQuartile":
                        trackers.addFractionalTracker(VastParser.readText(parser, "Tracking"), 0.75F);
                        break;
                    case "resume":
                        trackers.resumeTrackers.addAll(VastParser.readTrackers(parser, "Tracking"));
                        break;
                    case "unmute":
                        trackers.unmuteTrackers.addAll(VastParser.readTrackers(parser, "Tracking"));
                        break;
                    case "complete":
                        trackers.completeTrackers.addAll(VastParser.readTrackers(parser, "Tracking"));
                        break;
                    case "mute":
                        trackers.muteTrackers.addAll(VastParser.readTrackers(parser, "Tracking"));
                        break;
                    case "skip":
                        trackers.skipTrackers.addAll(VastParser.readTrackers(parser, "Tracking"));
                        break;
                    case "close":
                        trackers.closeTrackers.addAll(VastParser.readTrackers(parser, "Tracking"));
                        break;
                    case "pause":
                        trackers.pauseTrackers.addAll(VastParser.readTrackers(parser, "Tracking"));
                        break;
                    // Both start and creativeView become an absolute tracker at 0 ms, so they fire
                    // as soon as playback begins; an empty URL adds nothing.
                    case "start":
                    case "creativeView": {
                        String url = VastParser.readText(parser, "Tracking");
                        Objects.requireNonNull(trackers);
                        if (!TextUtils.isEmpty(url)) {
                            trackers.addAbsoluteTrackers(Collections.singletonList(new AbsoluteTracker(0L, url,
                                    VastTracker.MessageType.TRACKING_URL, Boolean.FALSE)));
                        }
                        break;
                    }
                    case "firstQuartile":
                        trackers.addFractionalTracker(VastParser.readText(parser, "Tracking"), 0.25F);
                        break;
                    default:
                        break;
                }
                continue;
            }
            if (parser.getEventType() == 4) {
                parser.nextTag();
                continue;
            }
            // Any other child element is skipped as a whole, nested content included.
            VastParser.skip(parser);
        }
    }

    /**
     * An activity counts as alive only when it is non-null, not destroyed and not finishing;
     * openUrl relies on this gate.
     */
    public static boolean isActivityAlive(Activity activity) {
        return activity != null && !activity.isDestroyed() && !activity.isFinishing();
    }

    /**
     * Decides whether a view is visible enough to count. containerVisibilityPct is a percentage
     * from 0 to 100, and innerVisibility picks the mode: 1 climbs to the express container first,
     * and 3 demands a large view. Any Throwable yields false.
     */
    public static boolean checkViewVisible(View target, int containerVisibilityPct, int innerVisibility) {
        try {
            if (innerVisibility == 1) {
                // Walks up to the express ad container; the container is then checked below
                for (; target != null; target = (View) target.getParent()) {
                    if (target.getVisibility() != 0) {
                        return false;
                    }
                    if (target instanceof NativeExpressView || target instanceof BannerExpressView) {
                        break;
                    }
                }
            }
            // utils.e_2.a must return true before any geometry is checked; otherwise the view is
            // reported not visible.
            if (!com.bytedance.sdk.openadsdk.utils.e_2.a()) {
                return false;
            }
            // In mode 1, if no express container was found while climbing, target has become null
            // and the result is false.
            if (target == null || !target.isShown()) {
                return false;
            }
            // Mode 3 requires at least 70% of screen width and half the screen height, for example
            // 756 by 1170 pixels on a 1080 by 2340 screen; other modes only require 20 by 20
            // pixels.
            int thresholdW = innerVisibility == 3 ? (int) (DimensionUtils.getScreenWidth(target.getContext().getApplicationContext()) * 0.7) : 20;
            int thresholdH = innerVisibility == 3 ? DimensionUtils.getScreenHeight(target.getContext().getApplicationContext()) / 2 : 20;
            if (target.getWidth() >= thresholdW && target.getHeight() >= thresholdH) {
                float visibleRatio = getVisibleRatio(target);
                // A ratio of -1 from getVisibleRatio always fails. With pct 50, a view showing 60%
                // of its area passes (0.6 >= 0.5), while one showing 40% does not.
                return visibleRatio > 0.0F && visibleRatio >= containerVisibilityPct / 100.0F;
            }
            return false;
        } catch (Throwable throwable) {
            return false;
        }
    }

    /**
     * Returns null when security is disabled. Otherwise it tries, in order, the in-memory value,
     * the cached value, the provider's signature and a SHA-1 computed from the app context. The
     * first value that passes isValidSha1 is upper-cased and cached; on total failure the result
     * is "".
     */
    public static String getAppSha1() {
        if (AppContext.getSettings().isSecurityEnabled()) {
            SecSdkHelper helper = SecSdkHelper.Holder.instance;
            Objects.requireNonNull(helper);
            try {
                // The in-memory value is returned as is, without being checked again by
                // isValidSha1.
                if (!TextUtils.isEmpty(helper.appSha1)) {
                    return helper.appSha1;
                }
                // The second argument, 2592000000 ms, equals 30 days; a cached value is returned
                // if getCached yields a non-empty string.
                if (!TextUtils.isEmpty(helper.appSha1 = SdkGlobals.getCached("sdk_app_sha1", 2592000000L))) {
                    return helper.appSha1;
                }
                SdkGlobals.SecurityProvider provider = SecSdkHelper.provider;
                if (provider != null) {
                    helper.appSha1 = ((SdkGlobals.SecurityProviderImpl) provider).getAppSignature();
                }
                // Upper-casing before caching means later cache and memory hits are already in
                // upper case.
                if (helper.isValidSha1(helper.appSha1)) {
                    SdkGlobals.putCached("sdk_app_sha1", helper.appSha1 = helper.appSha1.toUpperCase());
                    return helper.appSha1;
                }
                // Falls back to computing the signature from the application context when the
                // provider is missing or returned an invalid value.
                if (helper.isValidSha1(helper.appSha1 = SignatureUtils.getSha1(AppContext.getContext()))) {
                    SdkGlobals.putCached("sdk_app_sha1", helper.appSha1 = helper.appSha1.toUpperCase());
                    return helper.appSha1;
                }
            } catch (Exception ignored) {
            }
            // Exceptions during lookup are swallowed, so callers see "" both for failure and when
            // no valid signature exists.
            return "";
        }
        return null;
    }

    /**
     * Returns "" for null or empty input; otherwise encodes the platform-default bytes of the
     * string.
     */
    public static String base64Encode(String plain) {
        if (TextUtils.isEmpty(plain)) {
            return "";
        }
        // Flag 10 is Base64.URL_SAFE (8) plus Base64.NO_WRAP (2), giving '-' and '_' in place of
        // '+' and '/' and no line breaks; padding is kept.
        return Base64.encodeToString(plain.getBytes(), 10);
    }

    // Diagnostic checks; their results are not reported anywhere
    public static void checkManifestPermissions() {
        Context context = AppContext.getContext();
        if (context == null) {
            return;
        }
        if (!LogSwitch.enabled) {
            return;
        }
        try {
            int myPid = android.os.Process.myPid();
            // The loop below only walks the running-process list until it meets this process's
            // pid; a null list throws NullPointerException, which the catch absorbs.
            ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
            if (activityManager != null) {
                Iterator<ActivityManager.RunningAppProcessInfo> iterator = activityManager.getRunningAppProcesses()
                        .iterator();
                while (iterator.hasNext() && iterator.next().pid != myPid) {}
            }
        } catch (Throwable ignored) {
        }
        String packageName = context.getPackageName();
        int targetSdkVersion = context.getApplicationInfo().targetSdkVersion;
        PackageManager packageManager = context.getPackageManager();
        try {
            // 4096 is PackageManager.GET_PERMISSIONS, which fills requestedPermissions from the
            // manifest.
            String[] requestedPermissions = packageManager.getPackageInfo(packageName, 4096).requestedPermissions;
            if (requestedPermissions != null && requestedPermissions.length > 0) {
                ArrayList<String> missingPermissions = new ArrayList<>();
                missingPermissions.add("android.permission.INTERNET");
                missingPermissions.add("android.permission.ACCESS_NETWORK_STATE");
                missingPermissions.add("android.permission.WAKE_LOCK");
                for (String permission : requestedPermissions) {
                    if (permission != null) {
                        // Each declared permission is struck off the required list, so whatever
                        // remains is required but undeclared.
                        missingPermissions.remove(permission);
                    }
                }
                if (!missingPermissions.isEmpty()) {
                    for (String permission : missingPermissions) {}
                }
            }
        } catch (Throwable ignored) {
        }
        try {
            int sdkInt = Build.VERSION.SDK_INT;
        } catch (Throwable ignored) {
        }
    }

    /**
     * Sets WebViewFactory's sDataDirectorySuffix through reflection, but only when the current
     * value is empty; any failure, including a missing field, is ignored.
     */
    public static void setWebViewDataSuffix(String suffix) {
        try {
            // forName and getDeclaredField are themselves looked up reflectively on Class, and the
            // Field is reached through them rather than through direct calls.
            Method forNameMethod = Class.class.getDeclaredMethod("forName", String.class);
            Method getDeclaredFieldMethod = Class.class.getDeclaredMethod("getDeclaredField", String.class);
            getDeclaredFieldMethod.setAccessible(true);
            Class webViewFactoryClass = (Class)forNameMethod.invoke(null, "android.webkit.WebViewFactory");
            Field suffixField = (Field)getDeclaredFieldMethod.invoke(webViewFactoryClass, "sDataDirectorySuffix");
            suffixField.setAccessible(true);
            // An existing non-empty suffix is never overwritten, so the first suffix set in the
            // process is the one that stays.
            if (TextUtils.isEmpty((String)suffixField.get(webViewFactoryClass))) {
                suffixField.set(webViewFactoryClass, suffix);
            }
        } catch (Throwable e) {
        }
    }

    public static boolean hasLogger() {
        return logger != null;
    }

    // Base content URI of the SDK database provider
    public static String getDbUri() {
        StringBuilder builder = new StringBuilder();
        // The result ends with the database name and a slash, so callers such as insertRecord
        // append a table or operation path directly.
        StringBuilders.appendAll(builder, MultiProcessProvider.authority, "/", "", "/");
        return StringBuilders.appendAndBuild(builder, "ttopensdk.db", "/");
    }

    /**
     * Returns the fraction of the view's own area that is visible on screen, from 0 to 1, or -1
     * when it is invisible, detached, fully off screen, of zero area or fails.
     */
    public static float getVisibleRatio(View view) {
        try {
            if (view == null || view.getVisibility() != View.VISIBLE || view.getParent() == null) {
                return -1.0F;
            }
            Rect rect = new Rect();
            if (!view.getGlobalVisibleRect(rect)) {
                return -1.0F;
            }
            // Both areas use long multiplication so large views cannot overflow int; for example a
            // 100 by 200 view showing 100 by 100 gives 10000 / 20000 = 0.5.
            long visibleArea = (long) rect.height() * rect.width();
            long targetArea = (long) view.getHeight() * view.getWidth();
            // A view not yet laid out has zero width or height, and -1 here avoids division by
            // zero.
            if (targetArea <= 0) {
                return -1.0F;
            }
            return ((float) visibleArea) / targetArea;
        } catch (Throwable ignored) {
            return -1.0F;
        }
    }

    /**
     * Records the time shown, material data and tag of the last shown ad under one preferences
     * name; failures are swallowed.
     */
    public static void saveLastShownAd(String materialData, String showTag) {
        try {
            // With multi-process support the values go through MultiProcessPrefs so other
            // processes read the same data; otherwise plain app preferences are written
            // asynchronously with apply.
            if (isMultiProcessEnabled()) {
                MultiProcessPrefs.putLong("sp_last_ad_show_cache_show_ad", "show_time", System.currentTimeMillis());
                MultiProcessPrefs.putString("sp_last_ad_show_cache_show_ad", "material_data", materialData);
                MultiProcessPrefs.putString("sp_last_ad_show_cache_show_ad", "show_ad_tag", showTag);
                return;
            }
            SharedPreferences preferences = getSharedPreferences("sp_last_ad_show_cache_show_ad");
            if (preferences != null) {
                preferences.edit().putLong("show_time", System.currentTimeMillis()).putString("material_data", materialData)
                        .putString("show_ad_tag", showTag).apply();
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Checks the permission for this process's pid and uid. A null permission throws
     * IllegalArgumentException despite the NonNull annotation.
     */
    public static int checkSelfPermission(@NonNull Context context, @NonNull String permission) {
        if (permission == null) {
            throw new IllegalArgumentException("permission is null");
        }
        try {
            return context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid());
        } catch (Throwable t) {
            t.printStackTrace();
            // If checkPermission itself throws, the answer depends on API level: denied from API
            // 23 up, granted below.
            if (Build.VERSION.SDK_INT >= 23) {
                return PackageManager.PERMISSION_DENIED;
            } else {
                return PackageManager.PERMISSION_GRANTED;
            }
        }
    }

    /**
     * Lazily builds the batch stats queue with the non-default config. It locks on
     * AppContext.class, the same lock the other queue getters use, so their first creations cannot
     * run at the same time.
     */
    public static AdTaskDispatcher<StatsManager.VideoAdModel> getBatchStatsQueue() {
        if (batchStatsQueue == null) {
            synchronized (AppContext.class) {
                if (batchStatsQueue == null) {
                    batchStatsQueue = createStatsQueue("ttad_bk_batch_stats", "AdStatsEventBatchThread", false);
                }
            }
        }
        return batchStatsQueue;
    }

    /**
     * Updates rows under the given table path and returns the count from the manager, or 0 when
     * the values are null, the path is empty, no manager exists or the call throws.
     */
    public static synchronized int updateRecord(Context context, String str, ContentValues contentValues,
                                                String selection, String[] selectionArgs) {
        if (contentValues != null && !TextUtils.isEmpty(str)) {
            try {
                IListenerManager listenerManagerService = getListenerManager(context);
                if (listenerManagerService != null) {
                    return listenerManagerService.update(Uri.parse(getDbUri() + str), contentValues, selection, selectionArgs);
                }
            } catch (Throwable ignored) {
            }
            return 0;
        }
        return 0;
    }

    /**
     * Turns one ad JSON object into an AdInfo, filling defaults for missing fields. A serialized
     * adslot takes precedence over slot, and loadParams only supplies the default render control.
     * VAST ads are rebuilt from vast_json or raw XML, and null is returned when object is null or
     * the VAST data cannot be produced.
     */
    @Nullable
    public static AdInfo parseAdInfo(JSONObject object, AdSlot slot, AdLoadParams loadParams) {
        if (object == null) {
            return null;
        }
        AdInfo ad = new AdInfo();
        ad.interactionType = object.optInt("interaction_type");
        ad.targetUrl = object.optString("target_url");
        ad.adId = object.optString("");
        ad.appLogUrl = object.optString("app_log_url");
        ad.source = object.optString("source");
        ad.dislikeControl = object.optInt("dislike_control", 0);
        ad.playBarShowTime = object.optInt("play_bar_show_time", -200);
        ad.geckoId = object.optString("gecko_id");
        // Only the values 1 and 2 are accepted for each click type: any other primary value
        // becomes 2 and any other secondary value becomes 1, so 3.0 yields 2 and 1.0 stays 1.
        if (object.has("set_click_type")) {
            JSONObject clickTypeJson = object.optJSONObject("set_click_type");
            double primaryType = clickTypeJson.optDouble("", 2.0);
            ad.primaryClickType = primaryType != 2.0 && primaryType != 1.0 ? 2 : (int) primaryType;
            double otherType = clickTypeJson.optDouble("other", 1.0);
            ad.otherClickType = otherType != 2.0 && otherType != 1.0 ? 1 : (int) otherType;
        }
        ad.extension = object.optJSONObject("extension");
        JSONObject iconJson = object.optJSONObject("icon");
        ad.screenshot = object.optBoolean("screenshot", false);
        ad.playBarStyle = object.optInt("play_bar_style", 0);
        String templateTag = "";
        ad.marketUrl = object.optString("market_url", "");
        ad.videoAdaptation = object.optInt("video_adaptation", 0);
        ad.feedVideoOpenType = object.optInt("feed_video_opentype", 0);
        ad.sessionParams = object.optJSONObject("session_params");
        ad.auctionPrice = object.optString("auction_price", "");
        JSONObject renderJson = object.optJSONObject("render");
        if (renderJson != null) {
            ad.renderSequence = renderJson.optInt("render_sequence", 0);
            ad.backupRenderControl = renderJson.optInt("backup_render_control", 1);
        }
        // A missing render_control uses the caller's loadParams value, or 1 when loadParams is
        // null.
        ad.renderControl = object.optInt("render_control", loadParams != null ? loadParams.renderControl : 1);
        if (iconJson != null) {
            ImageInfo icon = new ImageInfo();
            icon.url = iconJson.optString("url");
            icon.height = iconJson.optInt("height");
            icon.width = iconJson.optInt("width");
            ad.icon = icon;
        }
        JSONObject rewardJson = object.optJSONObject("reward_data");
        if (rewardJson != null) {
            ad.rewardAmount = rewardJson.optInt("reward_amount", 0);
            ad.rewardName = rewardJson.optString("reward_name", "");
        }
        JSONObject coverJson = object.optJSONObject("cover_image");
        if (coverJson != null) {
            ImageInfo cover = new ImageInfo();
            cover.url = coverJson.optString("url");
            cover.height = coverJson.optInt("height");
            cover.width = coverJson.optInt("width");
            ad.coverImage = cover;
        }
        // Image entries are appended in array order to ad.images, each keeping its URL, size,
        // preview flag and cache key.
        JSONArray imageArray = object.optJSONArray("image");
        if (imageArray != null) {
            for (int i = 0; i < imageArray.length(); i++) {
                ImageInfo image = new ImageInfo();
                JSONObject imageJson = imageArray.optJSONObject(i);
                image.url = imageJson.optString("url");
                image.height = imageJson.optInt("height");
                image.width = imageJson.optInt("width");
                image.preview = imageJson.optBoolean("image_preview");
                image.imageKey = imageJson.optString("image_key");
                ad.images.add(image);
            }
        }
        JSONArray showUrlArray = object.optJSONArray("show_url");
        if (showUrlArray != null) {
            for (int i = 0; i < showUrlArray.length(); i++) {
                ad.showUrls.add(showUrlArray.optString(i));
            }
        }
        JSONArray clickUrlArray = object.optJSONArray("click_url");
        if (clickUrlArray != null) {
            for (int i = 0; i < clickUrlArray.length(); i++) {
                ad.clickUrls.add(clickUrlArray.optString(i));
            }
        }
        JSONArray playStartArray = object.optJSONArray("play_start");
        if (playStartArray != null) {
            for (int i = 0; i < playStartArray.length(); i++) {
                ad.playStartUrls.add(playStartArray.optString(i));
            }
        }
        JSONObject clickAreaJson = object.optJSONObject("click_area");
        if (clickAreaJson != null) {
            ClickArea clickArea = new ClickArea();
            clickArea.upperContentArea = clickAreaJson.optBoolean("click_upper_content_area", true);
            clickArea.upperNonContentArea = clickAreaJson.optBoolean("click_upper_non_content_area", true);
            clickArea.lowerContentArea = clickAreaJson.optBoolean("click_lower_content_area", true);
            clickArea.lowerNonContentArea = clickAreaJson.optBoolean("click_lower_non_content_area", true);
            clickArea.buttonArea = clickAreaJson.optBoolean("click_button_area", true);
            clickArea.videoArea = clickAreaJson.optBoolean("click_video_area", true);
            ad.clickArea = clickArea;
        }
        JSONObject slotJson = object.optJSONObject("adslot");
        AdSlot adSlot;
        // When the JSON carries its own adslot, a new AdSlot is rebuilt from its serialized fields
        // and the caller's slot is ignored.
        if (slotJson != null) {
            String codeId = slotJson.optString("", "");
            int imgWidth = slotJson.optInt("mImgAcceptedWidth", 0);
            int imgHeight = slotJson.optInt("mImgAcceptedHeight", 0);
            float expressWidth = (float) slotJson.optDouble("mExpressViewAcceptedWidth", 0.0);
            float expressHeight = (float) slotJson.optDouble("mExpressViewAcceptedHeight", 0.0);
            int adCount = slotJson.optInt("mAdCount", 6);
            boolean supportDeepLink = slotJson.optBoolean("mSupportDeepLink", true);
            String rewardName = slotJson.optString("mRewardName", "");
            int rewardAmount = slotJson.optInt("mRewardAmount", 0);
            String mediaExtra = slotJson.optString("mMediaExtra", "");
            String userId = slotJson.optString("", "");
            slotJson.optInt("mOrientation", 2);
            int nativeAdType = slotJson.optInt("mNativeAdType", 0);
            boolean autoPlay = slotJson.optBoolean("mIsAutoPlay", false);
            boolean expressAd = slotJson.optBoolean("", false);
            String bid = slotJson.optString("", "");
            adSlot = new AdSlot.Builder().setCodeId(codeId).setImageAcceptedSize(imgWidth, imgHeight)
                    .setExpressViewAcceptedSize(expressWidth, expressHeight).setAdCount(adCount).setSupportDeepLink(supportDeepLink)
                    .setRewardName(rewardName).setRewardAmount(rewardAmount).setMediaExtra(mediaExtra).setUserID(userId).setNativeAdType(nativeAdType)
                    .setIsAutoPlay(autoPlay).isExpressAd(expressAd).withBid(bid).build();
        } else {
            // With no adslot in the JSON, the slot passed by the caller, possibly null, is stored.
            adSlot = slot;
        }
        ad.adSlot = adSlot;
        ad.interceptFlag = object.optInt("intercept_flag", 0);
        ad.phoneNum = object.optString("phone_num");
        ad.title = object.optString("title");
        ad.description = object.optString("description");
        ad.buttonText = object.optString("button_text");
        ad.adLogo = object.optInt("ad_logo", 1);
        ad.customText = object.optString("");
        ad.coverClickArea = object.optInt("cover_click_area", 0);
        ad.imageMode = object.optInt("image_mode");
        ad.orientation = object.optInt("orientation", 1);
        ad.aspectRatio = (float) object.optDouble("aspect_ratio", 100.0);
        ad.coverClickArea = object.optInt("cover_click_area", 0);
        JSONObject appJson = object.optJSONObject("app");
        JSONObject deepLinkJson = object.optJSONObject("deep_link");
        AppDownloadInfo appInfo;
        if (appJson == null) {
            appInfo = null;
        } else {
            appInfo = new AppDownloadInfo();
            appInfo.appName = appJson.optString("app_name");
            appInfo.packageName = appJson.optString("package_name");
            appInfo.downloadUrl = appJson.optString("download_url");
            double score = appJson.optDouble("score", -1.0);
            // The score is kept only within 1 to 5; for example 4.5 is kept while 0.5 or 7 becomes
            // -1, and a missing score is also -1.
            if (!(score < 1) && !(score > 5)) {
                appInfo.score = score;
            } else {
                appInfo.score = -1.0;
            }
            int commentNum = appJson.optInt("comment_num", -1);
            // Zero or negative comment counts are normalised to -1.
            if (commentNum <= 0) {
                appInfo.commentNum = -1;
            } else {
                appInfo.commentNum = commentNum;
            }
            appInfo.appSize = appJson.optInt("app_size", 0);
        }
        ad.appInfo = appInfo;
        JSONObject interactionJson = object.optJSONObject("interaction_method_params");
        InteractionMethodParams interactionParams = new InteractionMethodParams();
        // Without interaction_method_params the defaults are 10 for the loading time, 20 for the
        // landing page show time and empty loading text, matching the fallbacks used when the
        // object exists.
        if (interactionJson == null) {
            interactionParams.setLoadingMaxTime(10L);
            interactionParams.setLandingPageShowTime(20L);
            interactionParams.loadingText = "";
        } else {
            interactionParams.setLoadingMaxTime(interactionJson.optLong("onlylp_loading_maxtime", 10L));
            interactionParams.setLandingPageShowTime(interactionJson.optLong("straight_lp_showtime", 20L));
            interactionParams.loadingText = interactionJson.optString("loading_text", "");
        }
        ad.interactionMethodParams = interactionParams;
        DeepLinkInfo deepLink;
        if (deepLinkJson == null) {
            deepLink = null;
        } else {
            deepLink = new DeepLinkInfo();
            deepLink.deeplinkUrl = deepLinkJson.optString("deeplink_url");
            deepLink.fallbackUrl = deepLinkJson.optString("fallback_url");
            deepLink.fallbackType = deepLinkJson.optInt("fallback_type");
        }
        ad.deepLink = deepLink;
        // The full original JSON is kept in a wrapper, so helpers such as isPlayable can read
        // fields not copied into AdInfo.
        ad.jsonWrapper = new AdJsonWrapper(object);
        JSONArray filterWordArray = object.optJSONArray("filter_words");
        // Only filter words that parse and report isValid are kept; parseFilterWord applies the
        // same rule to nested options.
        if (filterWordArray != null) {
            for (int i = 0; i < filterWordArray.length(); i++) {
                FilterWord word = parseFilterWord(filterWordArray.optJSONObject(i));
                if (word != null && word.isValid()) {
                    ad.filterWords.add(word);
                }
            }
        }
        ad.countDown = object.optInt("count_down");
        ad.expirationTime = object.optLong("expiration_time");
        ad.videoEncodeType = object.optInt("video_encode_type", 0);
        ad.playerType = object.optInt("player_type", 0);
        JSONObject videoJson = object.optJSONObject("video");
        // Each video object is parsed the same way by parseVideoInfo; the H.265 variant is stored
        // separately in h265Video.
        if (videoJson != null) {
            ad.video = parseVideoInfo(videoJson);
        }
        JSONObject h265Json = object.optJSONObject("h265_video");
        if (h265Json != null) {
            ad.h265Video = parseVideoInfo(h265Json);
        }
        JSONObject downloadConfJson = object.optJSONObject("download_conf");
        if (downloadConfJson != null) {
            DownloadConf downloadConf = new DownloadConf();
            downloadConf.sendClick = downloadConfJson.optInt("if_send_click", 0);
            ad.downloadConf = downloadConf;
        }
        // media_ext is copied key by key into a plain map, skipping empty keys, and notifyWinUrl
        // and notifyLossUrl later read sdk_bidding_type, nurl and lurl from it.
        JSONObject mediaExtJson = object.optJSONObject("media_ext");
        HashMap<String, Object> mediaExt;
        if (mediaExtJson == null) {
            mediaExt = null;
        } else {
            mediaExt = new HashMap<>();
            Iterator<String> iterator = mediaExtJson.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                if (TextUtils.isEmpty(key)) {
                    continue;
                }
                mediaExt.put(key, mediaExtJson.opt(key));
            }
        }
        ad.mediaExt = mediaExt;
        JSONObject templateJson = object.optJSONObject("");
        // A render template is stored on the ad, and when its id is non-empty a SaveTemplateTask
        // is queued on TaskExecutor with priority argument 10, so saving happens off this thread.
        if (templateJson != null) {
            AdInfo.TemplateInfo template = new AdInfo.TemplateInfo();
            template.id = templateJson.optString("");
            template.hash = templateJson.optString("");
            template.url = templateJson.optString("url");
            template.data = templateJson.optString("data");
            template.diffData = templateJson.optString("diff_data");
            template.dynamicCreative = templateJson.optString("dynamic_creative");
            String version = template.version = templateJson.optString("version");
            ad.renderTemplate = template;
            String templateId = template.id;
            String templateUrl = template.url;
            String templateHash = template.hash;
            String templateData = template.data;
            String slotTypeTag = "" + DeviceUtils.getSlotType(ad);
            Object cacheConfig = TemplateCacheConfig.config;
            TemplateManager templateManager = TemplateManager.getInstance();
            Objects.requireNonNull(templateManager);
            // templateTag receives the app version only when a template provider is configured;
            // otherwise it keeps its initial value.
            if (DynamicConfig.getInstance().templateProvider != null) {
                Objects.requireNonNull((TemplateBridge.Provider) DynamicConfig.getInstance().templateProvider);
                templateTag = SdkGlobals.appInfo.getAppVersion();
            }
            String tag = TextUtils.isEmpty(slotTypeTag) ? templateTag : slotTypeTag;
            if (!TextUtils.isEmpty(templateId)) {
                TaskExecutor.execute(new SaveTemplateTask(templateManager, "saveTemplate", templateId, templateUrl, templateHash,
                        templateData, version, tag), 10);
            }
        }
        ad.creativeExtra = object.optString("creative_extra");
        ad.blockLandingPage = object.optInt("if_block_lp", 0);
        ad.cacheSort = object.optInt("cache_sort", 1);
        ad.splashCache = object.optInt("if_sp_cache", 0);
        JSONObject splashJson = object.optJSONObject("splash_control");
        if (splashJson != null) {
            int clickArea = splashJson.optInt("splash_clickarea", 2);
            int layoutId = splashJson.optInt("splash_layout_id", 1);
            SplashControl splashControl = new SplashControl();
            splashControl.clickArea = clickArea;
            splashControl.layoutId = layoutId;
            ad.splashControl = splashControl;
        }
        ad.packageOpen = object.optInt("is_package_open", 1);
        ad.adInfo = object.optString("ad_info", null);
        ad.uaPolicy = object.optInt("ua_policy", 2);
        ad.playableDurationTime = object.optInt("playable_duration_time", 20);
        ad.playableEndcardCloseTime = object.optInt("playable_endcard_close_time", -1);
        ad.endcardCloseTime = object.optInt("endcard_close_time", -1);
        ad.setInteractionMethod(object.optInt("interaction_method"), -1);
        ad.htmlAd = object.optBoolean("is_html");
        ad.htmlContent = object.optString("");
        // VAST ads take one of two routes: a prebuilt vast_json object, or raw XML parsed by
        // VastParser. Both must end with a non-null model or the whole ad is discarded.
        if (object.optBoolean("is_vast", false)) {
            VastModel vast;
            // vast_json present but not an object leaves the model null, which discards the ad
            // further down.
            if (object.has("vast_json")) {
                JSONObject vastJson = object.optJSONObject("vast_json");
                if (vastJson == null) {
                    vast = null;
                } else {
                    vast = new VastModel();
                    AdData trackers = vast.trackers;
                    // Every tracker list is rebuilt from the videoTrackers arrays; pause, resume,
                    // mute and unmute pass true as the extra argument to fromJsonArray.
                    JSONObject videoTrackers = vastJson.optJSONObject("videoTrackers");
                    Objects.requireNonNull(trackers);
                    VastTracker.MessageType trackingType = VastTracker.MessageType.TRACKING_URL;
                    trackers.errorTrackers.addAll(VastTracker.fromJsonArray(videoTrackers.optJSONArray("errorTrackers")));
                    trackers.impressionTrackers.addAll(VastTracker.fromJsonArray(videoTrackers.optJSONArray("impressionTrackers")));
                    trackers.pauseTrackers.addAll(VastTracker.fromJsonArray(videoTrackers.optJSONArray("pauseTrackers"), true));
                    trackers.resumeTrackers.addAll(VastTracker.fromJsonArray(videoTrackers.optJSONArray("resumeTrackers"), true));
                    trackers.completeTrackers.addAll(VastTracker.fromJsonArray(videoTrackers.optJSONArray("completeTrackers")));
                    trackers.closeTrackers.addAll(VastTracker.fromJsonArray(videoTrackers.optJSONArray("closeTrackers")));
                    trackers.skipTrackers.addAll(VastTracker.fromJsonArray(videoTrackers.optJSONArray("skipTrackers")));
                    trackers.clickTrackers.addAll(VastTracker.fromJsonArray(videoTrackers.optJSONArray("clickTrackers")));
                    trackers.muteTrackers.addAll(VastTracker.fromJsonArray(videoTrackers.optJSONArray("muteTrackers"), true));
                    trackers.unmuteTrackers.addAll(VastTracker.fromJsonArray(videoTrackers.optJSONArray("unMuteTrackers"), true));
                    JSONArray fractionalArray = videoTrackers.optJSONArray("fractionalTrackers");
                    ArrayList fractionalTrackers = new ArrayList<>();
                    if (fractionalArray != null) {
                        for (int i = 0; i < fractionalArray.length(); i++) {
                            JSONObject trackerJson = fractionalArray.optJSONObject(i);
                            if (trackerJson != null) {
                                String content = trackerJson.optString("content");
                                float fraction = (float) trackerJson.optDouble("trackingFraction", 0.0);
                                fractionalTrackers.add(new FractionalTracker(fraction, content, trackingType, Boolean.FALSE, null));
                            }
                        }
                    }
                    trackers.fractionalTrackers.addAll(fractionalTrackers);
                    // Fractional trackers are sorted into their natural order after loading, so
                    // later processing sees them in order whatever order the JSON listed them.
                    Collections.sort(trackers.fractionalTrackers);
                    JSONArray absoluteArray = videoTrackers.optJSONArray("absoluteTrackers");
                    ArrayList absoluteTrackers = new ArrayList<>();
                    if (absoluteArray != null) {
                        for (int i = 0; i < absoluteArray.length(); i++) {
                            JSONObject trackerJson = absoluteArray.optJSONObject(i);
                            if (trackerJson != null) {
                                String content = trackerJson.optString("content");
                                long millis = trackerJson.optLong("trackingMilliseconds", 0L);
                                absoluteTrackers.add(new AbsoluteTracker(millis, content, trackingType, Boolean.FALSE));
                            }
                        }
                    }
                    trackers.absoluteTrackers.addAll(absoluteTrackers);
                    // Absolute trackers are sorted the same way after loading.
                    Collections.sort(trackers.absoluteTrackers);
                    JSONObject vastIconJson = vastJson.optJSONObject("vastIcon");
                    CompanionAd iconAd = CompanionAd.fromJson(vastIconJson);
                    VastIcon vastIcon;
                    if (iconAd == null) {
                        vastIcon = null;
                    } else {
                        // Offset and duration default to -1 when missing from the icon JSON, while
                        // size, resource and trackers come from the parsed CompanionAd.
                        long offset = vastIconJson.optLong("offset", -1L);
                        long duration = vastIconJson.optLong("duration", -1L);
                        vastIcon = new VastIcon(iconAd.width, iconAd.height, offset, duration, iconAd.creativeType,
                                iconAd.resourceType, iconAd.resource, iconAd.clickTrackers, iconAd.trackingEvents,
                                iconAd.clickThroughUrl);
                    }
                    vast.icon = vastIcon;
                    vast.endCard = CompanionAd.fromJson(vastJson.optJSONObject("endCard"));
                    vast.title = vastJson.optString("title");
                    vast.description = vastJson.optString("description");
                    vast.clickThroughUrl = vastJson.optString("clickThroughUrl");
                    vast.videoUrl = vastJson.optString("videoUrl");
                    vast.duration = vastJson.optDouble("videDuration");
                    vast.tag = vastJson.optString("tag");
                }
            } else {
                // The raw-XML route: a missing XML string is passed to e_2.t with reason_code -1
                // and the whole ad is discarded by returning null.
                String adTypeTag = DeviceUtils.getAdTypeTag(DeviceUtils.getAdSlotType(ad));
                String vastXml = object.optString("");
                boolean empty = TextUtils.isEmpty(vastXml);
                String label = "";
                if (empty) {
                    try {
                        JSONObject error = new JSONObject();
                        error.put("reason_code", -1);
                        e_2.t(AppContext.getContext(), ad, adTypeTag, "load_vast_fail", error);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return null;
                }
                long vastLoadStart = System.currentTimeMillis();
                int adOrientation = ad.getOrientation();
                if (TextUtils.isEmpty(vastXml)) {
                    vast = null;
                } else {
                    int width = DimensionUtils.getScreenWidth(AppContext.getContext());
                    int height = DimensionUtils.getScreenHeight(AppContext.getContext());
                    // When the ad's orientation is 2, screen width and height are swapped before
                    // the parser receives them, for example 1080 by 2340 becomes 2340 by 1080.
                    if (adOrientation == 2) {
                        int swap = height;
                        height = width;
                        width = swap;
                    }
                    vast = new VastParser(AppContext.getContext(), width, height).parse(vastXml, new ArrayList<>());
                }
                try {
                    JSONObject extra = new JSONObject();
                    if (vast != null) {
                        // A parsed model counts as complete only with a media URL, a click-through
                        // URL and a positive duration; otherwise reason_code -3 is recorded,
                        // though the model is still used.
                        if (!TextUtils.isEmpty(vast.getMediaUrl()) && !TextUtils.isEmpty(vast.clickThroughUrl) && !(vast.duration <= 0.0)) {
                            extra.put("duration", System.currentTimeMillis() - vastLoadStart);
                            label = "";
                        } else {
                            extra.put("reason_code", -3);
                        }
                    } else {
                        // A null model records reason_code -2 along with
                        // VastLoaderBase.lastErrorCode, and then leads to the null return below.
                        extra.put("reason_code", -2);
                        extra.put("error_code", VastLoaderBase.lastErrorCode);
                    }
                    e_2.t(AppContext.getContext(), ad, adTypeTag, label, extra);
                } catch (Exception ignored) {
                }
                // The ad type tag is copied to both the model and its trackers so that later
                // tracking can identify the ad type.
                if (vast != null) {
                    vast.tag = adTypeTag;
                    vast.trackers.tag = adTypeTag;
                }
            }
            // Both VAST routes meet here; a missing model drops the ad.
            if (vast == null) {
                return null;
            }
            vast.trackers.ad = ad;
            int interactionType = ad.interactionType;
            // Interaction types other than 2 and 3 are forced to 2, and render control is forced
            // to 1 for every VAST ad.
            if (interactionType != 2 && interactionType != 3) {
                ad.interactionType = 2;
            }
            ad.renderControl = 1;
            ad.vastAd = true;
            ad.vastModel = vast;
            // VAST title and description replace the JSON values only when non-empty, but the
            // target URL is always replaced by the click-through URL, even an empty one.
            if (!TextUtils.isEmpty(vast.title)) {
                ad.title = vast.title;
            }
            if (!TextUtils.isEmpty(vast.description)) {
                ad.description = vast.description;
            }
            // App download info is cleared, so a VAST ad never takes the interaction-type-4 path
            // in validateAd.
            ad.targetUrl = vast.clickThroughUrl;
            ad.appInfo = null;
            VideoInfo video = ad.video;
            if (video == null) {
                video = new VideoInfo();
            }
            // The existing video info, or a new one, takes the VAST URL and duration, and its
            // cover URL and end card are cleared.
            video.videoUrl = vast.videoUrl;
            video.duration = vast.duration;
            video.coverUrl = null;
            video.endcard = null;
            ad.video = video;
            CompanionAd vastIconAd = vast.icon;
            ImageInfo iconImage;
            // The ad icon becomes the VAST icon's resource URL and size, or null when the VAST
            // data has no icon.
            if (vastIconAd != null) {
                iconImage = new ImageInfo();
                iconImage.url = vastIconAd.getResourceUrl();
                CompanionAd currentIcon = vast.icon;
                iconImage.width = currentIcon.width;
                iconImage.height = currentIcon.height;
            } else {
                iconImage = null;
            }
            ad.icon = iconImage;
        }
        return ad;
    }

    /**
     * Deletes rows under the given table path and returns the manager's count, or 0 for an empty
     * path, a missing manager or any failure.
     */
    public static synchronized int deleteRecord(Context context, String str, String selection, String[] selectionArgs) {
        if (TextUtils.isEmpty(str)) {
            return 0;
        }
        try {
            IListenerManager listenerManagerService = getListenerManager(context);
            if (listenerManagerService != null) {
                return listenerManagerService.delete(Uri.parse(getDbUri() + str), selection, selectionArgs);
            }
        } catch (Throwable ignored) {
        }
        return 0;
    }

    /**
     * Reverses base64Encode: flag 10 is URL_SAFE plus NO_WRAP, and the bytes are decoded with the
     * platform charset. Malformed input throws IllegalArgumentException to the caller.
     */
    public static String base64Decode(String encoded) {
        if (TextUtils.isEmpty(encoded)) {
            return "";
        }
        byte[] decoded = Base64.decode(encoded, 10);
        return new String(decoded);
    }

    // Returns 200 when the ad data is usable, otherwise a validation error code
    public static int validateAd(AdInfo ad) {
        if (ad == null) {
            return 401;
        }
        // An ad id of one character or none fails with 402 at the end of the method.
        if (!TextUtils.isEmpty(ad.adId)) {
            int length = ad.adId.length();
            if (length > 1) {
                DeepLinkInfo deepLink = ad.deepLink;
                int imageCode = 200;
                int code;
                // A deep link, when present, needs a URL (else 403), a fallback URL (else 404) and
                // a fallback type of 1 or 2 (else 405); ads without a deep link pass this step.
                if (deepLink != null) {
                    if (TextUtils.isEmpty(deepLink.deeplinkUrl)) {
                        code = 403;
                    } else if (TextUtils.isEmpty(deepLink.fallbackUrl)) {
                        code = 404;
                    } else {
                        int fallbackType = deepLink.fallbackType;
                        if (fallbackType != 1 && fallbackType != 2) {
                            code = 405;
                        } else {
                            code = 200;
                        }
                    }
                } else {
                    code = 200;
                }
                if (code != 200) {
                    return code;
                }
                // An HTML ad with no HTML content is passed to e_2.t with a fixed label and
                // rejected with 401.
                if (ad.htmlAd && TextUtils.isEmpty(ad.htmlContent)) {
                    e_2.t(AppContext.getContext(), ad, "banner_ad", "load_html_fail", null);
                    return 401;
                }
                int interactionType = ad.interactionType;
                // Interaction type 4 requires app info (else 407) with a download URL (else 408).
                // Types 2 and 3 require a target URL (else 406) unless the ad is VAST or HTML, and
                // other types skip both checks.
                if (interactionType != 2 && interactionType != 3) {
                    if (interactionType == 4) {
                        AppDownloadInfo appInfo = ad.appInfo;
                        if (appInfo == null) {
                            code = 407;
                        } else if (TextUtils.isEmpty(appInfo.downloadUrl)) {
                            code = 408;
                        } else {
                            code = 200;
                        }
                        if (code != 200) {
                            return code;
                        }
                    }
                } else if (!ad.vastAd && !ad.htmlAd && TextUtils.isEmpty(ad.targetUrl)) {
                    return 406;
                }
                // VAST ads skip the media checks entirely and return the code reached so far,
                // which is 200 at this point.
                boolean vastAd = ad.vastAd;
                if (!vastAd) {
                    int imageMode = ad.imageMode;
                    // Video image modes 5, 15 and 50 need video info (else 413), a video URL (else
                    // 414) and a cover URL (else 415).
                    if (imageMode == 5 || imageMode == 15 || imageMode == 50) {
                        VideoInfo video = ad.video;
                        if (video == null) {
                            code = 413;
                        } else if (TextUtils.isEmpty(video.videoUrl)) {
                            code = 414;
                        } else if (!vastAd && TextUtils.isEmpty(video.coverUrl)) {
                            code = 415;
                        } else {
                            code = 200;
                        }
                        return code;
                    }
                    // Image modes other than 2, 3, 4 and 16 need no media and return 200 here.
                    if (imageMode != 2 && imageMode != 3 && imageMode != 4 && imageMode != 16) {
                        return code;
                    }
                    List<ImageInfo> images = ad.images;
                    // Image modes 2, 3, 4 and 16 need a non-null list (else 409) that is non-empty
                    // (else 410); for example mode 3 with an empty list returns 410.
                    if (images == null) {
                        imageCode = 409;
                    } else if (images.size() > 0) {
                        // Entries are scanned in order and the first problem decides the code: a
                        // null entry gives 411 and an empty URL gives 412.
                        for (ImageInfo image : images) {
                            if (image == null) {
                                imageCode = 411;
                                break;
                            }
                            if (TextUtils.isEmpty(image.url)) {
                                imageCode = 412;
                                break;
                            }
                        }
                    } else {
                        imageCode = 410;
                    }
                    code = imageCode;
                }
                return code;
            }
        }
        return 402;
    }

    /**
     * Checks the WebView data directory of this app, whose name is built from the WebViewFactory
     * suffix read by reflection. If an exclusive lock on it cannot be taken, the file is replaced
     * by an empty one through recreateFile.
     */
    public static void lockWebViewDataDir(Context context) {
        FileChannel channel = null;
        RandomAccessFile raf = null;
        String suffix = null;
        try {
            Method forName = Class.class.getDeclaredMethod("forName", String.class);
            Method getDeclaredField = Class.class.getDeclaredMethod("getDeclaredField", String.class);
            getDeclaredField.setAccessible(true);
            Class<?> webViewFactoryClass = (Class<?>) forName.invoke(null, "android.webkit.WebViewFactory");
            suffix = (String) ((Field) getDeclaredField.invoke(webViewFactoryClass, "sDataDirectorySuffix")).get(webViewFactoryClass);
        } catch (Throwable ignored) {
        }
        // A failed reflective read or a null suffix both fall back to an empty suffix.
        if (TextUtils.isEmpty(suffix)) {
            suffix = "";
        }
        File dataDir = new File(context.getDir("" + suffix, 0).getPath(), "");
        dataDir.getAbsolutePath();
        // Nothing is checked or recreated when the directory path does not exist.
        if (!dataDir.exists()) {
            return;
        }
        try {
            try {
                // Any exception while opening or locking, including OverlappingFileLockException
                // from tryLock, is caught below and also leads to recreateFile.
                raf = new RandomAccessFile(dataDir, "");
                channel = raf.getChannel();
                FileLock lock = null;
                if (channel != null) {
                    lock = channel.tryLock();
                }
                // A lock that is obtained is released at once; the lock only tests whether another
                // holder is present.
                if (lock != null) {
                    lock.close();
                } else {
                    // tryLock returns null when another process holds the lock, and then the file
                    // is deleted and recreated.
                    recreateFile(dataDir);
                }
            } catch (Exception ignored) {
                recreateFile(dataDir);
            }
        } finally {
            // The channel and the file are closed in the finally block on every path, and close
            // errors are ignored.
            if (channel != null) {
                try {
                    channel.close();
                } catch (Throwable t) {
                    t.getMessage();
                }
            }
            if (raf != null) {
                try {
                    raf.close();
                } catch (Throwable t) {
                    t.getMessage();
                }
            }
        }
    }

    /**
     * Maps an ad type string to its numeric report code, with 5 for any unlisted type; a null
     * argument throws NullPointerException.
     */
    public static int getAdTypeCode(String adType) {
        switch (adType) {
            case "banner_ad":
                return 1;
            case "rewarded_video":
                return 7;
            case "open_ad":
                return 3;
            case "fullscreen_interstitial_ad":
                return 8;
            case "interaction":
                return 2;
            case "draw_ad":
                return 9;
            default:
                return 5;
        }
    }

    /**
     * 获取广告信息上报队列
     */
    public static AdTaskDispatcher<StatsManager.VideoAdModel> getStatsQueueInstance() {
        if (statsQueue == null) {
            synchronized (AppContext.class) {
                if (statsQueue == null) {
                    // Unlike the batch queue, this one uses the default upload config and a plain
                    // StatsEventStore.
                    statsQueue = createStatsQueue("ttad_bk_stats", "AdStatsEventThread", true);
                }
            }
        }
        return statsQueue;
    }

    /**
     * Returns the named private preferences (mode 0) of the app context, or null when there is no
     * context or the lookup throws.
     */
    @Nullable
    public static SharedPreferences getSharedPreferences(String name) {
        try {
            if (AppContext.getContext() != null) {
                return AppContext.getContext().getSharedPreferences(name, 0);
            }
        } catch (Throwable ignored) {
        }
        return null;
    }

    /**
     * Reads the multi-process flag from multi-process prefs once and caches it, defaulting to
     * false.
     */
    public static boolean isMultiProcessEnabled() {
        // The check-then-set is unsynchronized; parallel first calls may each read the prefs,
        // though they store the same value.
        if (!multiProcessChecked) {
            multiProcessSupported = MultiProcessPrefs.getBoolean("sp_multi_info", "is_support_multi_process", false);
            multiProcessChecked = true;
        }
        return multiProcessSupported;
    }

    /**
     * Builds an image request for the image's URL with its width, height and cache key preset. The
     * shared loader must be a DefaultImageLoader and its builder an ImageRequest.Builder,
     * otherwise the casts throw ClassCastException.
     */
    public static ImageRequestBuilder buildImageRequest(ImageInfo image) {
        ImageLoader loader = ImageLoaderHolder.loader;
        String url = image.url;
        ImageRequestBuilder requestBuilder = ((DefaultImageLoader) loader).load(url);
        int width = image.width;
        ImageRequest.Builder builder = (ImageRequest.Builder) requestBuilder;
        builder.width = width;
        builder.height = image.height;
        builder.cacheKey = image.imageKey;
        // When image logging is switched on, an ImageLogInterceptor is attached to the request.
        if (ImageLogSwitch.isEnabled()) {
            builder.interceptor = new ImageLogInterceptor();
        }
        return builder;
    }

    /**
     * Wraps a code and message in an AdError with the mediation adapter's fixed domain string.
     */
    @NonNull
    public static AdError createAdapterError(int errorCode, @NonNull String errorMessage) {
        return new AdError(errorCode, errorMessage, "com.google.ads.mediation.pangle");
    }

    public static ImageRequestBuilder buildImageRequestForUrl(String url) {
        DefaultImageLoader loader = (DefaultImageLoader) ImageLoaderHolder.loader;
        ImageRequest.Builder builder = new ImageRequest.Builder(loader.config);
        builder.url = url;
        if (ImageLogSwitch.isEnabled()) {
            builder.interceptor = new ImageLogInterceptor();
        }
        return builder;
    }

    /**
     * Same as createAdapterError except for the domain argument.
     */
    @NonNull
    public static AdError createSimpleAdapterError(int errorCode, @NonNull String errorMessage) {
        return new AdError(errorCode, errorMessage, "");
    }

    /**
     * Returns the cached manager, creating it on the first call. In multi-process mode it is built
     * from the binder that BinderPool returns for code 5, and otherwise it is the local in-process
     * singleton.
     */
    public static IListenerManager getListenerManager(Context context) {
        try {
            if (context == null) {
                AppContext.getContext();
            }
            // Once a manager is cached it is reused, so a later change of the multi-process flag
            // does not switch implementations.
            if (listenerManager == null) {
                if (isMultiProcessEnabled()) {
                    listenerManager = IListenerManager.Stub.asInterface(BinderPool.instance.queryBinder(5));
                } else {
                    listenerManager = BinderPool.LocalListenerManager.getInstance();
                }
            }
        } catch (Throwable e) {
            // On failure a MultiLogTask is queued with priority argument 5, and the method returns
            // whatever is cached, which may be null; callers check for null.
            ExecutorService executor = DeviceUtils.executor;
            TaskExecutor.execute(new MultiLogTask("reportMultiLog", "binder error"), 5);
        }
        return listenerManager;
    }

    /**
     * Lazily builds the event upload queue from an AdEventStore, the app's net API, the default
     * upload config and a new BackoffStrategy, using the same AppContext.class lock as the stats
     * queues.
     */
    public static AdTaskDispatcher<AdEventRequest> getEventQueue() {
        if (eventQueue == null) {
            synchronized (AppContext.class) {
                if (eventQueue == null) {
                    eventQueue = new AdTaskDispatcher<>(
                            new AdEventStore(AppContext.getContext()),
                            AppContext.getNetApi(),
                            EventUploadThread.Config.defaultConfig(),
                            new BackoffStrategy());
                }
            }
        }
        return eventQueue;
    }

    /**
     * Checks loggability at level 3, which is Log.DEBUG, for the tag produced by getLogTag.
     */
    public static void logVerbose(String tag, String msg, Object arg) {
        if (Log.isLoggable(getLogTag(tag), 3)) {
            String.format(msg, arg);
        }
    }

    /**
     * Builds a stats upload queue. The default variant uses StatsEventStore with the default
     * config; the batch variant uses BatchStatsEventStore with an explicit Config.
     */
    public static AdTaskDispatcher<StatsManager.VideoAdModel> createStatsQueue(String name, String threadName, boolean useDefaultConfig) {
        StatsEventStore dbQueue;
        EventUploadThread.Config config;
        // The store and config are chosen together, so each queue's upload thread and dispatcher
        // share one config.
        if (useDefaultConfig) {
            dbQueue = new StatsEventStore(AppContext.getContext());
            config = EventUploadThread.Config.defaultConfig();
        } else {
            config = new EventUploadThread.Config(3, 120000L, 15000L, 5, 172800000L, 300000L);
            dbQueue = new BatchStatsEventStore(AppContext.getContext());
        }
        BackoffStrategy strategy = new BackoffStrategy();
        // The dispatcher and its StatsUploadThread receive the same config and backoff strategy
        // instance, and the dispatcher's first argument is null.
        return new AdTaskDispatcher<>(null, config, strategy, new StatsUploadThread(name, threadName, dbQueue, null, config, strategy));
    }

    /**
     * Works like logVerbose but takes varargs for the format; the level checked is again Log.DEBUG
     * (3).
     */
    public static void logDebugArgs(String tag, String msg, Object... args) {
        if (Log.isLoggable(getLogTag(tag), 3)) {
            String.format(msg, args);
        }
    }

    /**
     * Checks loggability at level 6, which is Log.ERROR, for the prefixed tag.
     */
    public static void logThrowable(String tag, String msg, Throwable throwable) {
        Log.isLoggable(getLogTag(tag), 6);
    }

    /**
     * Picks the best companion from a CompanionAds element. Only companions of at least 300 by 250
     * are considered; each resource is scored against the screen size in dp, and the best scorer
     * is returned, or null if none qualifies. Reading stops at the CompanionAds END_TAG.
     */
    public static CompanionAd parseCompanionAds(Context context, XmlPullParser parser) throws IOException, XmlPullParserException {
        VastTracker.MessageType trackingType = VastTracker.MessageType.TRACKING_URL;
        CreativeTypes.CreativeType noneType = CreativeTypes.CreativeType.NONE;
        CreativeTypes.ResourceType htmlType = CreativeTypes.ResourceType.HTML_RESOURCE;
        // Without a context no scoring is possible, so the whole element is skipped and null
        // returned.
        if (context == null) {
            VastParser.skip(parser);
            return null;
        }
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int widthPixels = displayMetrics.widthPixels;
        int heightPixels = displayMetrics.heightPixels;
        float density = displayMetrics.density;
        // Pixels are converted to dp, for example 1080 by 2340 at density 2.75 becomes 392 by 850.
        int screenWidthDp = (int) (widthPixels / density);
        int screenHeightDp = (int) (heightPixels / density);
        CompanionAd best = null;
        // Float.MIN_VALUE is the smallest positive float, not a negative one, so a resource must
        // score above roughly zero to be chosen.
        float bestScore = Float.MIN_VALUE;
        while (parser.getEventType() != 3 || !parser.getName().equals("CompanionAds")) {
            parser.next();
            if (parser.getEventType() == 2 && parser.getName().equals("Companion")) {
                int width = VastParser.parseDimension(parser.getAttributeValue(null, "width"));
                int height = VastParser.parseDimension(parser.getAttributeValue(null, "height"));
                // Smaller companions are skipped as a whole by the skip call at the end of this
                // branch.
                if (width >= 300 && height >= 250) {
                    ArrayList<VastTracker> clickTrackers = new ArrayList<>();
                    ArrayList<VastTracker> trackingEvents = new ArrayList<>();
                    CreativeTypes.CreativeType creativeType = null;
                    CreativeTypes.ResourceType resourceType = null;
                    String resource = null;
                    String clickThrough = null;
                    float score = Float.MIN_VALUE;
                    // The inner loop reads children until this Companion's END_TAG (event 3),
                    // keeping the last accepted resource and its types.
                    while (parser.getEventType() != 3 || !parser.getName().equals("Companion")) {
                        parser.next();
                        if (parser.getEventType() != 2) {
                            continue;
                        }
                        String name = parser.getName();
                        switch (name) {
                            case "IFrameResource": {
                                Point point = CreativeTypes.getScaledSize(context, width, height, htmlType);
                                int scaledWidth = point.x;
                                int scaledHeight = point.y;
                                CreativeTypes.ResourceType iframeType = CreativeTypes.ResourceType.IFRAME_RESOURCE;
                                score = CompanionAd.calculateScore(screenWidthDp, screenHeightDp, scaledWidth, scaledHeight, iframeType, noneType);
                                // A resource that cannot beat the current best skips the rest of
                                // the companion, so its tracking and click data are not read
                                // either.
                                if (score <= bestScore) {
                                    VastParser.skipToEndTag(parser, "Companion", 3);
                                    continue;
                                }
                                resource = VastParser.readText(parser, "IFrameResource");
                                resourceType = iframeType;
                                creativeType = noneType;
                                continue;
                            }
                            case "CompanionClickThrough":
                                clickThrough = VastParser.readText(parser, "CompanionClickThrough");
                                continue;
                            case "TrackingEvents":
                                // Every Tracking child becomes a plain tracking-URL tracker,
                                // whatever its event attribute.
                                while (parser.next() != 3 || !parser.getName().equals("TrackingEvents")) {
                                    if (parser.getEventType() == 2 && parser.getName().equals("Tracking")) {
                                        String url = VastParser.readText(parser, "Tracking");
                                        trackingEvents.add(new VastTracker(url, trackingType, Boolean.FALSE));
                                    }
                                }
                                continue;
                            case "StaticResource": {
                                // The creativeType attribute is lower-cased, so a missing
                                // attribute throws NullPointerException to the caller; types in
                                // the image set count as images and all others as JavaScript.
                                String type = parser.getAttributeValue(null, "creativeType").toLowerCase();
                                Set<String> imageTypes = CreativeTypes.imageTypes;
                                CreativeTypes.CreativeType staticCreativeType;
                                if (imageTypes.contains(type)) {
                                    staticCreativeType = CreativeTypes.CreativeType.IMAGE;
                                } else {
                                    staticCreativeType = CreativeTypes.CreativeType.JAVASCRIPT;
                                }
                                CreativeTypes.ResourceType staticType = CreativeTypes.ResourceType.STATIC_RESOURCE;
                                Point point = CreativeTypes.getScaledSize(context, width, height, staticType);
                                score = CompanionAd.calculateScore(screenWidthDp, screenHeightDp, point.x, point.y, staticType, staticCreativeType);
                                String value;
                                // Text is read only for known image or JavaScript types, and an
                                // unknown type yields null, which rejects the resource.
                                if (!imageTypes.contains(type) && !CreativeTypes.javascriptTypes.contains(type)) {
                                    value = null;
                                } else {
                                    value = VastParser.readText(parser, "StaticResource");
                                }
                                // A static resource is accepted only when it beats the current
                                // best and has text; otherwise the companion is skipped to its
                                // end.
                                if (!(score <= bestScore) && !TextUtils.isEmpty(value)) {
                                    resource = value;
                                    creativeType = staticCreativeType;
                                    resourceType = staticType;
                                } else {
                                    VastParser.skipToEndTag(parser, "Companion", 3);
                                }
                                continue;
                            }
                            // Each click-tracking URL is collected, and the break leads back into
                            // the inner loop.
                            case "CompanionClickTracking": {
                                String url = VastParser.readText(parser, "CompanionClickTracking");
                                clickTrackers.add(new VastTracker(url, trackingType, Boolean.FALSE));
                                break;
                            }
                            case "HTMLResource": {
                                Point point = CreativeTypes.getScaledSize(context, width, height, htmlType);
                                score = CompanionAd.calculateScore(screenWidthDp, screenHeightDp, point.x, point.y, htmlType, noneType);
                                if (score <= bestScore) {
                                    VastParser.skipToEndTag(parser, "Companion", 3);
                                } else {
                                    resource = VastParser.readText(parser, "HTMLResource");
                                    creativeType = noneType;
                                    resourceType = htmlType;
                                }
                                continue;
                            }
                            // Any other child element is skipped as a whole.
                            default:
                                VastParser.skip(parser);
                                break;
                        }
                    }
                    // Uses >= so a later companion whose score ties the best replaces it; the
                    // score from the companion's last scored resource is compared.
                    if (!TextUtils.isEmpty(resource) && score >= bestScore) {
                        best = new CompanionAd(width, height, creativeType, resourceType, resource, clickTrackers, trackingEvents, clickThrough);
                        bestScore = score;
                    }
                    continue;
                }
                VastParser.skip(parser);
            }
        }
        return best;
    }

    /**
     * Prefixes tags with "TRuntime.", and below API 26 cuts the result to the 23-character tag
     * limit of older Android versions.
     */
    public static String getLogTag(String tag) {
        if (Build.VERSION.SDK_INT < 26) {
            String logTag = "TRuntime." + tag;
            // The prefix takes 9 characters, leaving 14 for the tag, so "CctTransportBackend"
            // becomes "TRuntime.CctTransportBa".
            return logTag.length() > 23 ? logTag.substring(0, 23) : logTag;
        }
        return "TRuntime." + tag;
    }

    /**
     * Lazily creates one StatsManager using double-checked locking on StatsManager.class.
     */
    public static StatsManager getStatsManager() {
        if (statsManager == null) {
            synchronized (StatsManager.class) {
                if (statsManager == null) {
                    statsManager = new StatsManager();
                }
            }
        }
        return statsManager;
    }

    /**
     * Copies the video fields of one JSON object into a new VideoInfo with defaults for missing
     * keys. The object must be non-null, and the method never returns null despite the annotation.
     */
    @Nullable
    public static VideoInfo parseVideoInfo(JSONObject object) {
        VideoInfo video = new VideoInfo();
        video.coverHeight = object.optInt("cover_height");
        video.coverWidth = object.optInt("cover_width");
        video.resolution = object.optString("resolution");
        video.size = object.optLong("size");
        video.duration = object.optDouble("video_duration", 0.0);
        video.coverUrl = object.optString("cover_url");
        video.videoUrl = object.optString("video_url");
        video.endcard = object.optString("endcard");
        video.playableDownloadUrl = object.optString("playable_download_url");
        video.fileHash = object.optString("file_hash");
        video.playableLoadingShow = object.optInt("if_playable_loading_show", 0);
        video.removeLoadingPageType = object.optInt("remove_loading_page_type", 0);
        video.fallbackEndcardJudge = object.optInt("fallback_endcard_judge", 0);
        // The preload size defaults to 307200 when the key is missing.
        video.preloadSize = object.optInt("video_preload_size", 307200);
        video.rewardVideoCachedType = object.optInt("reward_video_cached_type", 0);
        video.executeCachedType = object.optInt("execute_cached_type", 0);
        // endcard_render is read as a double and only an exact 1.0 maps to 1; every other value,
        // 2.0 included, maps to 0.
        video.endcardRender = object.optDouble("endcard_render", 0.0) == 1.0 ? 1 : 0;
        return video;
    }

    /**
     * Lazily creates the ad cache over an AdCacheStore, locking on AdCache.class.
     */
    public static AdCache getCacheManager() {
        if (cacheManager == null) {
            synchronized (AdCache.class) {
                if (cacheManager == null) {
                    cacheManager = new AdCacheImpl(AppContext.getContext(), new AdCacheStore(AppContext.getContext()));
                }
            }
        }
        return cacheManager;
    }

    /**
     * Checks loggability at level 4, which is Log.INFO.
     */
    public static void logInfo(String tag, String msg, Object arg) {
        if (Log.isLoggable(getLogTag(tag), 4)) {
            String.format(msg, arg);
        }
    }

    /**
     * Picks a LimitedDownloadHandler when DeviceUtils.useLimitedDownload says so for this context,
     * otherwise the default handler, with the same arguments in both cases.
     */
    public static DownloadHandler createDownloadHandler(Context context, AdInfo ad, String tag) {
        return DeviceUtils.useLimitedDownload(context) ? new LimitedDownloadHandler(context, ad, tag) : new DefaultDownloadHandler(context, ad, tag);
    }

    /**
     * Interleaves two strings character by character, starting with l; l must be as long as r or
     * one character longer.
     */
    public static String interleaveStrings(String l, String r) {
        int diff = l.length() - r.length();
        // A diff outside 0 to 1 throws IllegalArgumentException, so r one character longer than l
        // also fails.
        if (diff < 0 || diff > 1) {
            throw new IllegalArgumentException("Invalid input received");
        }
        StringBuilder sb = new StringBuilder(l.length() + r.length());
        // Example: "ace" and "bd" give a, b, c, d, e, producing "abcde"; r is exhausted when i
        // reaches its length.
        for (int i = 0; i < l.length(); i++) {
            sb.append(l.charAt(i));
            if (r.length() > i) {
                sb.append(r.charAt(i));
            }
        }
        return sb.toString();
    }

    /**
     * Returns a stream for a cached image, trying every memory cache and then every disk cache. It
     * returns null when the loader has no config, when neither key nor URL is given, or when no
     * cache holds the key.
     */
    public static InputStream getCachedStream(String url, String cacheKey) {
        DefaultImageLoader manager = (DefaultImageLoader) ImageLoaderHolder.loader;
        ImageConfig cacheContainer = manager.config;
        InputStream stream = null;
        if (cacheContainer != null) {
            // An empty cacheKey is derived from the URL with the same generator requests use, so
            // both paths look up the same entry.
            if (TextUtils.isEmpty(cacheKey)) {
                if (TextUtils.isEmpty(url)) {
                    return stream;
                }
                cacheKey = ImageRequest.KeyGenerator.generate(url);
            }
            // Memory hits come back as a byte-array stream over the cached bytes; the first cache
            // with an entry wins, in the map's iteration order.
            Collection<MemoryCache> memoryConfigs = manager.config.memoryCaches.values();
            if (memoryConfigs != null) {
                for (MemoryCache memory : memoryConfigs) {
                    byte[] cached = memory.get(cacheKey);
                    if (cached != null) {
                        return new ByteArrayInputStream(cached);
                    }
                }
            }
            // Disk caches are consulted only after every memory cache misses.
            Collection<DiskCache> diskConfigs = manager.config.diskCaches.values();
            if (diskConfigs != null) {
                for (DiskCache disk : diskConfigs) {
                    InputStream diskStream = disk.open(cacheKey);
                    if (diskStream != null) {
                        return diskStream;
                    }
                }
            }
        }
        return stream;
    }

    /**
     * Sends the request and follows redirects while allowed. maxRetries limits the total number of
     * requests, so 3 allows at most two redirects to be followed. The response of the last request
     * sent is returned, and exceptions of type TException propagate.
     */
    public static <TInput, TResult, TException extends Throwable> TResult requestWithRedirect(
            int maxRetries,
            TInput request,
            d.j.b.b.h.b<TInput, TResult, TException> requester,
            d.j.b.b.i.b0.a<TInput, TResult> redirectResolver) throws TException {
        // With maxRetries below 1, exactly one request is sent and redirects are not examined.
        if (maxRetries < 1) {
            return (TResult) requester.a(request);
        }
        // The request and response are cast to the concrete types below, so other implementations
        // throw ClassCastException.
        int retries = maxRetries;
        while (true) {
            TResult response = (TResult) requester.a(request);
            d.j.b.b.h.d_2.a httpRequest = (d.j.b.b.h.d_2.a) request;
            URL newURL = ((d.j.b.b.h.d_2.b) response).b;
            TInput newRequest = null;
            // A non-null URL on the response is logged as a redirect, and a new request is built
            // for it, copying two further fields from the current request.
            if (newURL != null) {
                logVerbose("CctTransportBackend", "Following redirect to: %s", newURL);
                newRequest = (TInput) new d.j.b.b.h.d_2.a(((d.j.b.b.h.d_2.b) response).b, httpRequest.b, httpRequest.c);
            }
            request = newRequest;
            // The loop ends when there is no redirect or the retry budget is used up; for
            // maxRetries 1 the first response is returned even if it redirects.
            if (newRequest == null || --retries < 1) {
                return response;
            }
        }
    }

    /**
     * Checks loggability at level 5, which is Log.WARN.
     */
    public static void logWarn(String tag, String msg, Object arg) {
        if (Log.isLoggable(getLogTag(tag), 5)) {
            String.format(msg, arg);
        }
    }

    /**
     * Maps a numeric SDK error code to a message. Most codes resolve a named string resource
     * through ResourceHelper, a few return fixed English text, and unlisted codes get the generic
     * unknown-error resource.
     */
    public static String getErrorMessage(int errorCode) {
        switch (errorCode) {
            case -100:
                return ResourceHelper.getString(AppContext.getContext(), "tt_init_setting_config_not_complete");
            case 113:
                return "dynamic1 parse error";
            case 123:
                return "dynamic2 parse error";
            case 20001:
                return ResourceHelper.getString(AppContext.getContext(), "");
            case 50001:
                return ResourceHelper.getString(AppContext.getContext(), "");
            case 60007:
                return ResourceHelper.getString(AppContext.getContext(), "tt_error_verify_reward");
            case -16:
                return ResourceHelper.getString(AppContext.getContext(), "tt_error_ad_able_false_msg");
            case -15:
                return ResourceHelper.getString(AppContext.getContext(), "tt_lack_android_manifest_configuration");
            case 117:
                return "dynamic1 render time_out";
            case 118:
                return "dynamic1 render error";
            case 127:
                return "dynamic2 render time_out";
            case 128:
                return "dynamic2 render error";
            case 201:
                return ResourceHelper.getString(AppContext.getContext(), "tt_load_creative_icon_response_error");
            case 202:
                return ResourceHelper.getString(AppContext.getContext(), "tt_load_creative_icon_error");
            case 10002:
                return "load time out";
            case 10003:
                return "resource error";
            case -12:
                return ResourceHelper.getString(AppContext.getContext(), "tt_splash_not_have_cache_error");
            case -11:
                return ResourceHelper.getString(AppContext.getContext(), "tt_splash_cache_expired_error");
            case -10:
                return ResourceHelper.getString(AppContext.getContext(), "tt_splash_cache_parse_error");
            case -9:
                return ResourceHelper.getString(AppContext.getContext(), "tt_request_body_error");
            case -8:
                return ResourceHelper.getString(AppContext.getContext(), "tt_frequent_call_erroe");
            case -7:
                return ResourceHelper.getString(AppContext.getContext(), "tt_splash_ad_load_image_error");
            case -6:
                return ResourceHelper.getString(AppContext.getContext(), "tt_insert_ad_load_image_error");
            case -5:
                return ResourceHelper.getString(AppContext.getContext(), "tt_banner_ad_load_image_error");
            case -4:
                return ResourceHelper.getString(AppContext.getContext(), "tt_ad_data_error");
            case -3:
                return ResourceHelper.getString(AppContext.getContext(), "");
            case -2:
                return ResourceHelper.getString(AppContext.getContext(), "tt_net_error");
            case -1:
                return ResourceHelper.getString(AppContext.getContext(), "tt_parse_fail");
            case 101:
                return ResourceHelper.getString(AppContext.getContext(), "tt_render_render_parse_error");
            case 102:
                return ResourceHelper.getString(AppContext.getContext(), "tt_render_main_template_invalid");
            case 103:
                return ResourceHelper.getString(AppContext.getContext(), "tt_render_diff_template_invalid");
            case 104:
                return ResourceHelper.getString(AppContext.getContext(), "tt_render_fail_meta_invalid");
            case 105:
                return ResourceHelper.getString(AppContext.getContext(), "tt_render_fail_template_parse_error");
            case 106:
                return ResourceHelper.getString(AppContext.getContext(), "tt_render_fail_unknown");
            case 107:
                return ResourceHelper.getString(AppContext.getContext(), "tt_render_fail_timeout");
            case 108:
                return ResourceHelper.getString(AppContext.getContext(), "tt_reder_ad_load_timeout");
            case 109:
                return ResourceHelper.getString(AppContext.getContext(), "tt_template_load_fail");
            case 40000:
                return ResourceHelper.getString(AppContext.getContext(), "tt_content_type");
            case 40001:
                return ResourceHelper.getString(AppContext.getContext(), "tt_request_pb_error");
            case 40002:
                return ResourceHelper.getString(AppContext.getContext(), "tt_app_empty");
            case 40003:
                return ResourceHelper.getString(AppContext.getContext(), "");
            case 40004:
                return ResourceHelper.getString(AppContext.getContext(), "tt_adslot_empty");
            case 40005:
                return ResourceHelper.getString(AppContext.getContext(), "tt_adslot_size_empty");
            case 40006:
                return ResourceHelper.getString(AppContext.getContext(), "tt_adslot_id_error");
            case 40007:
                return ResourceHelper.getString(AppContext.getContext(), "tt_error_code_adcount_error");
            case 40008:
                return ResourceHelper.getString(AppContext.getContext(), "tt_error_image_size");
            case 40009:
                return ResourceHelper.getString(AppContext.getContext(), "tt_error_media_id");
            case 40010:
                return ResourceHelper.getString(AppContext.getContext(), "tt_error_media_type");
            case 40011:
                return ResourceHelper.getString(AppContext.getContext(), "tt_error_ad_type");
            // Codes 40012 and 40017 share one message.
            case 40012:
            case 40017:
                return ResourceHelper.getString(AppContext.getContext(), "tt_error_access_method_pass");
            case 40013:
                return ResourceHelper.getString(AppContext.getContext(), "tt_error_splash_ad_type");
            case 40014:
                return ResourceHelper.getString(AppContext.getContext(), "tt_error_redirect");
            case 40015:
                return ResourceHelper.getString(AppContext.getContext(), "tt_error_request_invalid");
            case 40016:
                return ResourceHelper.getString(AppContext.getContext(), "tt_error_slot_id_app_id_differ");
            case 40018:
                return ResourceHelper.getString(AppContext.getContext(), "tt_error_package_name");
            case 40019:
                return ResourceHelper.getString(AppContext.getContext(), "tt_error_adtype_differ");
            case 40020:
                return ResourceHelper.getString(AppContext.getContext(), "tt_error_new_register_limit");
            case 40021:
                return ResourceHelper.getString(AppContext.getContext(), "tt_error_apk_sign_check_error");
            case 40022:
                return ResourceHelper.getString(AppContext.getContext(), "tt_error_origin_ad_error");
            case 40023:
                return ResourceHelper.getString(AppContext.getContext(), "tt_error_union_os_error");
            case 40024:
                return ResourceHelper.getString(AppContext.getContext(), "tt_error_union_sdk_too_old");
            case 60001:
                return ResourceHelper.getString(AppContext.getContext(), "tt_ror_code_show_event_error");
            case 60002:
                return ResourceHelper.getString(AppContext.getContext(), "tt_error_code_click_event_error");
            // Any code not listed above, positive or negative, lands here.
            default:
                return ResourceHelper.getString(AppContext.getContext(), "tt_error_unknow");
        }
    }

    /**
     * Returns "" for a null WebView or an empty user agent; otherwise the agent with two fixed
     * tokens appended.
     */
    public static String buildUserAgent(WebView webView, int version) {
        String ua;
        if (webView == null) {
            return "";
        }
        ua = webView.getSettings().getUserAgentString();
        if (TextUtils.isEmpty(ua)) {
            return "";
        }
        // For version 5, "UA" becomes "UA open_news open_news_u_s/5".
        return new StringBuilder(ua)
                .append(" open_news")
                .append(" open_news_u_s/").append(version).toString();
    }

    /**
     * Serializes the render input into one JSON string holding templateInfo, adInfo and appInfo
     * sections. Failures inside are swallowed, so a partly built object may be returned.
     */
    public static String buildRenderData(RenderInfo renderInfo, AdInfo ad) {
        JSONObject templateInfo = renderInfo.templateInfo;
        String identifier = renderInfo.identifier;
        String downloadUrl = renderInfo.downloadUrl;
        String logExtra = renderInfo.logExtra;
        boolean showDislike = renderInfo.showDislike;
        int videoAdaptation = renderInfo.videoAdaptation;
        JSONObject object = new JSONObject();
        try {
            // The settings are written into the caller's templateInfo object itself, so the
            // caller's object is changed too; a null templateInfo is stored as is.
            if (templateInfo != null) {
                templateInfo.put("setting", buildRenderSettings(logExtra, showDislike, videoAdaptation, ad));
            }
            object.put("templateInfo", templateInfo);
            JSONObject adInfoJson = new JSONObject();
            // Only non-empty identifier, log extra and download URL values are added, and a
            // failure there still leaves an adInfo section in the output.
            try {
                if (!TextUtils.isEmpty(identifier)) {
                    adInfoJson.put("", identifier);
                }
                if (!TextUtils.isEmpty(logExtra)) {
                    adInfoJson.put("log_extra", logExtra);
                }
                if (!TextUtils.isEmpty(downloadUrl)) {
                    adInfoJson.put("download_url", downloadUrl);
                }
            } catch (Exception ignored) {
            }
            object.put("adInfo", adInfoJson);
            object.put("appInfo", new AppInfoBuilder().build());
        } catch (Exception ignored) {
        }
        return object.toString();
    }

    /**
     * Replaces every [ss_random] with one random long, which may be negative, and every
     * [ss_timestamp] with the current time in milliseconds; null or empty URLs are returned
     * unchanged.
     */
    public static String replaceRandomMacros(String url) {
        if (!TextUtils.isEmpty(url)) {
            try {
                // A new SecureRandom is made for each call, so all occurrences in one URL share a
                // value, while separate URLs get different values.
                url = url.replace("[ss_random]", String.valueOf(new SecureRandom().nextLong()));
                url = url.replace("[ss_timestamp]", String.valueOf(System.currentTimeMillis()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return url;
    }

    /**
     * Returns a new list with macros filled in, in the input's order; a null list gives an empty
     * list. The user id is fetched once for all URLs.
     */
    public static List<String> replaceUrlMacros(List<String> urls, boolean replaceRandom) {
        String userId = UserIdHelper.getUserId(AppContext.getContext());
        if (urls == null) {
            return new ArrayList<>();
        }
        ArrayList<String> result = new ArrayList<>();
        for (String url : urls) {
            if (url.contains("") || url.contains("")) {
                long currentTimeMillis = System.currentTimeMillis();
                url = url.replace("", String.valueOf(currentTimeMillis))
                        .replace("", String.valueOf(currentTimeMillis));
            }
            // UID macros are replaced only when a user id exists; otherwise they remain in the
            // URL.
            if ((url.contains("{UID}") || url.contains("__UID__")) && !TextUtils.isEmpty(userId)) {
                url = url.replace("{UID}", userId).replace("__UID__", userId);
            }
            // Random and timestamp macros are filled last, through replaceRandomMacros.
            if (replaceRandom) {
                url = replaceRandomMacros(url);
            }
            result.add(url);
        }
        return result;
    }

    /**
     * Works like replaceUrlMacros but also fills ad-specific macros from the ad; a null ad skips
     * them.
     */
    public static List<String> replaceAdUrlMacros(List<String> urls, boolean replaceRandom, AdInfo ad) {
        String userId = UserIdHelper.getUserId(AppContext.getContext());
        if (urls == null) {
            return new ArrayList<>();
        }
        ArrayList<String> result = new ArrayList<>();
        for (String url : urls) {
            if (url.contains("") || url.contains("")) {
                long currentTimeMillis = System.currentTimeMillis();
                url = url.replace("", String.valueOf(currentTimeMillis))
                        .replace("", String.valueOf(currentTimeMillis));
            }
            if ((url.contains("{UID}") || url.contains("__UID__")) && !TextUtils.isEmpty(userId)) {
                url = url.replace("{UID}", userId).replace("__UID__", userId);
            }
            if (url.contains("") && ad != null && !TextUtils.isEmpty(ad.adId)) {
                url = url.replace("", ad.adId);
            }
            // __CTYPE__ maps image mode to a creative type: 2, 3 and 4 map to themselves, 5 and 15
            // map to 5, and any other mode maps to -1, so mode 15 gives 5 and mode 16 gives -1.
            if (url.contains("__CTYPE__") && ad != null) {
                int imageMode = ad.imageMode;
                int creativeType = 2;
                if (imageMode != 2) {
                    creativeType = 3;
                    if (imageMode != 3) {
                        creativeType = 4;
                        if (imageMode != 4) {
                            creativeType = 5;
                            if (imageMode != 5 && imageMode != 15) {
                                creativeType = -1;
                            }
                        }
                    }
                }
                url = url.replace("__CTYPE__", String.valueOf(creativeType));
            }
            // __GAID__ takes the value held by the AdvertisingIdManager singleton.
            if (url.contains("__GAID__")) {
                url = url.replace("__GAID__", AdvertisingIdManager.getInstance().getGaid());
            }
            if (url.contains("")) {
                url = url.replace("", "0");
            }
            if (url.contains("")) {
                url = url.replace("", URLEncoder.encode(DeviceUtils.getUserAgent()));
            }
            if (replaceRandom) {
                url = replaceRandomMacros(url);
            }
            result.add(url);
        }
        return result;
    }

    /**
     * Runs a query through the manager on the given table path and returns its Map result, or null
     * for an empty path, a missing manager or any failure.
     */
    public static synchronized Map query(Context context, String str, String[] strArr, String str2, String[] strArr2, String str3) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        try {
            IListenerManager listenerManagerService = getListenerManager(context);
            if (listenerManagerService != null) {
                return listenerManagerService.query(Uri.parse(getDbUri() + str), strArr, str2, strArr2, str3);
            }
        } catch (Throwable ignored) {
        }
        return null;
    }

    /**
     * Builds per-slot-type render settings from the app settings. The result is empty when
     * settings are null, and an exception partway leaves only the keys put so far.
     */
    public static JSONObject buildRenderSettings(String logExtra, boolean showDislike, int videoAdaptation, AdInfo ad) {
        JSONObject object = new JSONObject();
        if (AppContext.getSettings() != null) {
            try {
                // The slot type is converted to a string for the skip-time and skip-show lookups,
                // while voice control takes the int directly.
                int slotType = DeviceUtils.getSlotType(ad);
                int skipTime = AppContext.getSettings().getRewardSkipTime(String.valueOf(slotType));
                boolean skipShown = AppContext.getSettings().isFullVideoSkipShown(String.valueOf(slotType));
                object.put("voice_control", AppContext.getSettings().getVoiceControl(slotType));
                object.put("rv_skip_time", skipTime);
                object.put("fv_skip_show", skipShown);
                object.put("show_dislike", showDislike);
                object.put("video_adaptation", videoAdaptation);
            } catch (Exception ignored) {
            }
        }
        return object;
    }

    /**
     * Parses one filter word and its options recursively, keeping only options that parse and
     * report isValid. Null input or any Throwable gives null.
     */
    public static FilterWord parseFilterWord(JSONObject object) {
        if (object == null) {
            return null;
        }
        try {
            FilterWord word = new FilterWord();
            word.setId(object.optString(""));
            word.setName(object.optString("name"));
            word.setIsSelected(object.optBoolean("is_selected"));
            JSONArray options = object.optJSONArray("options");
            // Options are parsed with this same method, so nested levels follow the same rules.
            if (options != null && options.length() > 0) {
                for (int i = 0; i < options.length(); i++) {
                    FilterWord option = parseFilterWord(options.optJSONObject(i));
                    if (option != null && option.isValid()) {
                        word.addOption(option);
                    }
                }
            }
            return word;
        } catch (Throwable ignored) {
            return null;
        }
    }

    /**
     * Parses with no caller slot and no load params, so the slot comes only from the JSON and
     * render control defaults to 1.
     */
    @Nullable
    public static AdInfo parseAdInfo(JSONObject object) {
        return parseAdInfo(object, null, null);
    }

    /**
     * Decrypts a string with TextCipher, decodes it as default Base64 (flag 0) into
     * platform-charset text, and drops the first two characters. A decoded value shorter than two
     * characters throws StringIndexOutOfBoundsException.
     */
    public static String decodeConfigValue() {
        String encoded = TextCipher.decrypt("");
        byte[] decoded = Base64.decode(encoded, 0);
        String value = new String(decoded);
        return value.substring(2);
    }
}
