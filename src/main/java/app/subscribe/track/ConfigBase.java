/*
 * Base class for config entries, each keyed by a cache key that the subclass supplies.
 * getConfigValue reads that key from a remote config blob. The blob is downloaded, passed through
 * AppContext.processBytes and parsed as JSON, then kept in the static ConfigHolder that every
 * subclass shares. Later calls read from that JSON. readCacheFile and saveCacheFile keep a text
 * file per key, named cfg_ plus the key, under ProductKind.cachePath.
 */
package app.subscribe.track;

import android.content.Context;
import android.content.SharedPreferences;

import app.analytics.AnalyticsEvent;
import app.analytics.EventReporter;
import app.analytics.TrackManager;
import app.common.AppContext;
import app.oss.OssHelper;
import app.subscribe.ProductKind;
import app.util.FileUtils;
import app.util.LogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ConfigBase {
    /**
     * Shared by all subclasses and used as the lock, so only one thread fetches at a time. Its
     * json stays null until a parse succeeds, so a failed fetch is tried again on the next call.
     */
    public static ConfigHolder cache = new ConfigHolder();

    public SharedPreferences getSharedPrefs() {
        return AppContext.context.getSharedPreferences("cfg_bs_info", Context.MODE_PRIVATE);
    }

    /**
     * Returns the whole file as UTF-8 text, or null when the file is missing or cannot be read.
     * The stream is closed in finally in both cases, and close errors are only printed.
     */
    public String readCacheFile() {
        String cacheFile = ProductKind.cachePath + File.separator + "cfg_" + getCacheKey();
        if (cacheFile != null && !"".equals(cacheFile)) {
            File file = new File(cacheFile);
            if (file.exists()) {
                FileInputStream inputStream = null;
                String content = null;
                try {
                    inputStream = new FileInputStream(file);
                    content = FileUtils.readStreamText(inputStream, "UTF-8");
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (inputStream != null) {
                            inputStream.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                return content;
            }
        }
        return null;
    }

    public String getConfigValue() {
        String cacheKey = getCacheKey();
        String[] keys = new String[]{
                cacheKey
        };
        Map<String, String> config = null;
        synchronized (cache) {
            // optString returns an empty string, not null, when the key is missing.
            if (cache.json != null) {
                config = new HashMap<>();
                for (String key : keys) {
                    config.put(key, cache.json.optString(key));
                }
            } else {
                long start = System.currentTimeMillis();
                byte[] source = OssHelper.loadBytes("Android/TortaLia/conf/v4/config.data");
                // A null download leaves config null, so the method returns null and the next call
                // tries again.
                if (source != null) {
                    String decrypted = new String(AppContext.processBytes(false, source));
                    try {
                        config = new HashMap<>();
                        JSONObject jsonObject = new JSONObject(decrypted);
                        if (LogUtils.enabled) {
                            jsonObject.toString();
                        }
                        for (String key : keys) {
                            config.put(key, jsonObject.optString(key));
                        }
                        // Stored only after the parse succeeds. A JSONException leaves config as
                        // an empty map, so the method returns null.
                        cache.json = jsonObject;
                        AnalyticsEvent event = AnalyticsEvent.StartGetConfig;
                        // Report how long the config fetch took, unless already reported
                        if (!EventReporter.isReported(event)) {
                            // Counts whole seconds, rounded down: a 7.9 s fetch gives 7 and falls
                            // in the under-10 branch.
                            long seconds = (System.currentTimeMillis() - start) / 1000L;
                            String duration = "";
                            if (seconds < 5L) {
                                duration = "";
                            } else if (seconds < 10L) {
                                duration = "";
                            } else if (seconds < 15L) {
                                duration = "";
                            }
                            Objects.requireNonNull(TrackManager.getInstance());
                            EventReporter reporter = new EventReporter(event);
                            reporter.value = duration;
                            reporter.report();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Null when nothing was loaded, and an empty string when the key is missing from the JSON.
        return config == null ? null : config.get(cacheKey);
    }

    /**
     * Writes content in the platform's default charset to the same path that readCacheFile reads,
     * and returns what FileUtils.writeBytes reports. A null content throws NullPointerException.
     */
    public boolean saveCacheFile(String content) {
        String cacheFile = ProductKind.cachePath + File.separator + "cfg_" + getCacheKey();
        return FileUtils.writeBytes(content.getBytes(), cacheFile);
    }

    /**
     * Chooses both the JSON field and the cache file name.
     */
    public abstract String getCacheKey();
}
