/*
 * Caches attribution results (user type, channel type, campaign, media source) read from the
 * af_use_info preferences file, shared through a lazily created singleton. ListenerRegistry writes
 * new values straight into the public fields and saves them. Each getter rereads the file while
 * its cached value is still empty or unknown, so a value saved later can still be picked up.
 */
package app.analytics.appsflyer;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class ConfigManager
{
    public Context context;
    public String campaign;
    public String mediaSource;
    public ConfigDetail useType;
    public ConfigInfo channelUseType;

    public ConfigManager(Context context) {
        this.context = context;
        // MODE_MULTI_PROCESS makes a later getSharedPreferences call check the file on disk again,
        // so writes from another process can show up. The -100 defaults match no enum code and map
        // to the unknown constants.
        SharedPreferences afInfo = context.getSharedPreferences("af_use_info", Context.MODE_MULTI_PROCESS);
        this.useType = ConfigDetail.fromValue(afInfo.getInt("UseType", -100));
        this.channelUseType = ConfigInfo.fromValue(afInfo.getInt("ChannelUseType", -100));
        this.campaign = afInfo.getString("Campaign", null);
        this.mediaSource = afInfo.getString("mediaSource", null);
    }

    public static ConfigManager instance = null;

    /**
     * The context from the first call is kept for the singleton's lifetime; context arguments on
     * later calls are ignored.
     */
    public static ConfigManager getInstance(Context context) {
        if (instance == null) {
            instance = new ConfigManager(context);
        }

        return instance;
    }

    /**
     * Treats null, and any object whose string form is empty, as empty; it is used on raw
     * attribution map values, which need not be strings.
     */
    public static boolean isEmpty2(Object objEntry) {
        return objEntry == null || objEntry.toString().isEmpty();
    }

    public String getCampaign() {
        // An empty string also triggers a reread, so a campaign saved as "" is looked up again on
        // every call.
        if (TextUtils.isEmpty(this.campaign)) {
            this.campaign = this.context.getSharedPreferences("af_use_info", Context.MODE_MULTI_PROCESS).getString("Campaign", null);
        }

        return campaign;
    }

    public ConfigInfo getChannelUseType() {
        // Only the unknown value triggers a reread; once a channel type is known it stays cached
        // even if the file changes.
        if (this.channelUseType == ConfigInfo.Type_UnknowUser) {
            this.channelUseType = ConfigInfo.fromValue(this.context.getSharedPreferences("af_use_info", Context.MODE_MULTI_PROCESS).getInt("ChannelUseType", -100));
        }

        return this.channelUseType;
    }

    public String getMediaSource() {
        if (TextUtils.isEmpty(this.mediaSource)) {
            this.mediaSource = this.context.getSharedPreferences("af_use_info", Context.MODE_MULTI_PROCESS).getString("mediaSource", null);
        }

        return mediaSource;
    }

    public ConfigDetail getUseType() {
        if (this.useType == ConfigDetail.Type_Unknow) {
            this.useType = ConfigDetail.fromValue(this.context.getSharedPreferences("af_use_info", Context.MODE_MULTI_PROCESS).getInt("UseType", -100));
        }

        return this.useType;
    }
}
