/*
 * Receives conversion callbacks from the AppsFlyer SDK and sorts the install into a ConfigDetail
 * and ConfigInfo pair based on the attribution map. The pair is saved into the shared
 * ConfigManager only when its priority beats the saved one. After such a change, the class
 * notifies the registered ConfigListener objects under lock and sends a track_af event to Umeng.
 * It then gives the raw map to the analytics sync session and schedules that session to run. While
 * the user type is still unknown, failed conversion fetches restart the SDK, up to three times.
 */
package app.analytics.appsflyer;

import static app.analytics.appsflyer.ConfigManager.isEmpty2;

import android.content.Context;
import android.text.TextUtils;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.umeng.analytics.MobclickAgent;

import analytics.tracking.AfInfoStore;
import analytics.tracking.Analytics;
import analytics.tracking.AnalyticsSession;
import analytics.tracking.AnalyticsSetting;

import app.analytics.AnalyticsEvent;
import app.analytics.EventReporter;
import app.analytics.TrackManager;
import app.common.AppContext;
import app.util.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class ListenerRegistry implements AppsFlyerConversionListener
{
    /**
     * Start time in milliseconds, compared with System.currentTimeMillis when bucketing the first
     * report; it is not assigned in this class, and at 0 the elapsed time is huge and the bucket
     * is always "15+".
     */
    public long installTime;
    /**
     * Held while iterating listeners to notify them.
     */
    public Object lock = new Object();
    public Context context;
    /**
     * Counts onConversionDataFail calls; once it reaches 3, failures are reported instead of
     * retried.
     */
    public int failureCount;
    public List<ConfigListener> listeners;

    /**
     * Registers this object as the conversion listener while initialising the SDK with key,
     * passing the application context rather than the given one.
     */
    public ListenerRegistry(Context context, String key) {
        this.context = context;
        this.listeners = new ArrayList();
        AppsFlyerLib.getInstance().init(key, this, context.getApplicationContext());
        AppsFlyerLib.getInstance().setMinTimeBetweenSessions(1);
    }

    /**
     * Copies each entry into a JSONObject; an entry that JSONObject rejects, such as a non-finite
     * Double, is skipped without notice.
     */
    public final JSONObject toJson(Map<String, ?> info) {
        JSONObject json = new JSONObject();

        for (String key : info.keySet()) {
            try {
                json.put(key, info.get(key));
            } catch (JSONException e) {
            }
        }

        return json;
    }

    public void onAppOpenAttribution(Map<String, String> map) {
        String temp = "AF打开回调：" + this.toJson(map).toString();
    }

    public void onAttributionFailure(String s) {
    }

    public void onConversionDataFail(String s) {
        ConfigManager df = ConfigManager.getInstance(this.context);
        // The first three failures (counts 0, 1 and 2) start the SDK again while no user type is
        // known. A fourth failure, or any failure once a type is known, is sent to Umeng as
        // track_af with the error text.
        if (df.getUseType() == ConfigDetail.Type_Unknow && this.failureCount < 3) {
            AppsFlyerLib.getInstance().start(AppContext.context);
        } else {
            HashMap<String, String> map = new HashMap();
            map.put("fail", s);
            MobclickAgent.onEvent(AppContext.context, "track_af", map);
        }

        ++this.failureCount;
    }

    public void onConversionDataSuccess(Map<String, Object> map) {
        if (LogUtils.enabled) {
            String oTemp = "AF原始数据为： [" + this.toJson(map) + "]";
        }

        ConfigManager df = ConfigManager.getInstance(this.context);
        // Defaults kept when no branch below overrides them.
        ConfigDetail useType = ConfigDetail.Type_Quqntity;
        ConfigInfo channelUseType = ConfigInfo.Type_OriginUser;
        boolean changed = false;
        boolean fromChannel = false;

        try {
            // A missing from_channel key makes toString throw; the exception is caught and
            // fromChannel stays false.
            fromChannel = Boolean.parseBoolean(map.get("from_channel").toString());
        } catch (Exception e) {
            ;
        }

        Object fromBundleId = map.get("from_boundleId");
        Object mediaSource = map.get("media_source");
        Object agency = map.get("agency");
        Object isFb = map.get("is_fb");
        Object campaign = map.get("campaign");
        // Branches are tested in order: Facebook with is_fb set, then AdWords without an agency,
        // then any agency with an empty or AdWords source, then the unpaid cases.
        if (!isEmpty2(isFb) && "Facebook Ads".equals(mediaSource)) {
            // The whole campaign must match ry.*_.*: for example "ry01_test" gives Type_FBUser,
            // while "summer" gives Type_NonFBUser.
            channelUseType = !isEmpty2(campaign) && Pattern.matches("ry.*_.*", campaign.toString()) ? ConfigInfo.Type_FBUser : ConfigInfo.Type_NonFBUser;
            useType = ConfigDetail.Type_BuyingUser;
        } else if ("googleadwords_int".equals(mediaSource) && isEmpty2(agency)) {
            channelUseType = ConfigInfo.Type_AdwordsUser;
            useType = ConfigDetail.Type_BuyingUser;
        } else if (!isEmpty2(agency) && (isEmpty2(mediaSource) || "googleadwords_int".equals(mediaSource))) {
            channelUseType = ConfigInfo.Type_NonAdwordsUser;
            useType = ConfigDetail.Type_BuyingUser;
        } else {
            // With no media source: from_channel true plus a bundle id gives Type_OriginCapUser, a
            // bundle id without from_channel gives Type_NonOriginCapUser, and no bundle id gives
            // Type_Physical. The first two keep the default Type_Quqntity.
            if (isEmpty2(mediaSource)) {
                if (fromChannel || isEmpty2(fromBundleId)) {
                    if (fromChannel && !isEmpty2(fromBundleId)) {
                        channelUseType = ConfigInfo.Type_OriginCapUser;
                    } else {
                        useType = ConfigDetail.Type_Physical;
                    }
                } else {
                    channelUseType = ConfigInfo.Type_NonOriginCapUser;
                }
            } else {
                // Any other non-empty media source becomes Type_GAUser as a buying user.
                channelUseType = ConfigInfo.Type_GAUser;
                useType = ConfigDetail.Type_BuyingUser;
            }

        }

        String temp = "AF回调后用户类型为：" + useType + ", " + channelUseType;
        String currentT = "当前用户类型：" + df.channelUseType + ", af返回用户类型: " + channelUseType;
        // Compares against the field directly, so no preference reread happens here. Equal
        // priority never rewrites anything: a saved Type_AdwordsUser (4) is replaced by
        // Type_FBUser (6) but not by Type_GAUser (2).
        if (channelUseType.getPriority() > df.channelUseType.getPriority()) {
            // An empty campaign is stored as "" and an empty media source as "organic", so the
            // saved strings are never null.
            df.campaign = isEmpty2(campaign) ? "" : campaign.toString();
            df.mediaSource = isEmpty2(mediaSource) ? "organic" : mediaSource.toString();
            df.useType = useType;
            df.channelUseType = channelUseType;
            temp = "用户覆盖：" + df.useType + ", " + df.channelUseType;
            // The fields are set before the edit, so readers in this process see the new values at
            // once; apply then writes to disk asynchronously.
            AppContext.getPreferences(df.context).edit().putString("Campaign", df.campaign).putString("mediaSource", df.mediaSource)
                    .putInt("UseType", df.useType.getValue()).putInt("ChannelUseType", df.channelUseType.getValue()).apply();
            changed = true;
        }

        AnalyticsEvent analyticsEvent = AnalyticsEvent.StartUserType;
        // Skipped when EventReporter already records this event. Elapsed seconds since installTime
        // are bucketed: 7 seconds gives "5-10" and 15 or more gives "15+".
        if (!EventReporter.isReported(analyticsEvent)) {
            long locationNum = (System.currentTimeMillis() - this.installTime) / 1000L;
            String location = "15+";
            if (locationNum < 5L) {
                location = "0-5";
            } else if (locationNum < 10L) {
                location = "5-10";
            } else if (locationNum < 15L) {
                location = "10-15";
            }

            TrackManager.getInstance();
            EventReporter reporter = new EventReporter(analyticsEvent);
            reporter.value = location;
            reporter.send();
        }

        if (changed) {
            // Listeners run one after another on the calling thread while lock is held.
            synchronized(this.lock) {
                for (ConfigListener listener : this.listeners) {
                    listener.onReady();
                }
            }

            Map<String, String> eventMap = new HashMap();
            // The event key is useType_channelType, for example Type_BuyingUser_Type_FBUser, and
            // the value is mediaSource||campaign||agency, with "null" when the agency is empty.
            String mode = df.getUseType() + "_" + df.getChannelUseType();
            String detail = df.getMediaSource() + "||" + df.getCampaign() + "||";
            Object agencyObj = map.get("agency");
            if (isEmpty2(agencyObj) && !TextUtils.isEmpty(null)) {
                agencyObj = map.get(null);
            }

            detail = detail + (isEmpty2(agencyObj) ? "null" : agencyObj.toString().trim());
            eventMap.put(mode, detail);
            MobclickAgent.onEvent(AppContext.context, "track_af", eventMap);
            JSONObject json = new JSONObject();

            for (String key : map.keySet()) {
                try {
                    json.put(key, map.get(key));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // The sync session's settings get a new AfInfoStore built from the raw attribution
            // map, and scheduleRun then queues the session.
            AnalyticsSession session = Analytics.INSTANCE.syncTask;
            AnalyticsSetting setting = session.request;
            setting.afInfo = new AfInfoStore(setting.context, setting.config, map);
            session.scheduleRun();
        }

    }
}
