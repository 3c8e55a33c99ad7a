/*
 * Sends one splash-tracking analytics event that tags the key as first or repeat sighting, then
 * records the key in the splash_track preferences so later runs count as repeats.
 */
package app.consent.splash;

import android.content.Context;
import android.content.SharedPreferences;

import com.umeng.analytics.MobclickAgent;

import app.analytics.TrackManager;
import app.common.AppContext;
import app.util2.StringBuilders;

public final class SplashTrackTask implements Runnable {
    public final Context context;
    public final String key;

    @Override
    public final void run() {
        Context context = this.context;
        String key = this.key;
        SharedPreferences sharedPreferences = context.getSharedPreferences("splash_track", 0);
        boolean firstTime = sharedPreferences.getBoolean(key, true);
        TrackManager trackManager = TrackManager.getInstance();
        // For key k the event is "k||f_time" on the first run and "k||nf_time" on every later one.
        String event = StringBuilders.concatTwo(key, "||").append(firstTime ? "f_time" : "nf_time").toString();
        trackManager.getClass();
        // The event goes out with the application context; the stored context is used only to open
        // the preferences.
        MobclickAgent.onEvent(AppContext.context, "splash_track", event);
        if (firstTime) {
            // The flag flips only after the event is sent, and commit writes synchronously; if the
            // write fails, the next run reports f_time again.
            sharedPreferences.edit().putBoolean(key, false).commit();
        }
    }

    public SplashTrackTask(Context context, String key) {
        this.context = context;
        this.key = key;
    }
}
