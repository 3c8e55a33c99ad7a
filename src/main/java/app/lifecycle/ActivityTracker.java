/*
 * Counts started activities to tell when the app comes back to the foreground. When the count
 * rises from zero to one and a SplashCondition was supplied, it opens OpenSplashActivity from the
 * started activity. It skips this when that activity is itself a splash screen, when no Splash
 * entrance config exists, or when SplashAdManager's cached app-open ad is showing. A drop back to
 * zero marks the move to the background and only runs a logging check.
 */
package app.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ad.cache.AdCache;
import ad.model.AdEntrance;
import app.common.AppContext;
import app.splash.ads.SplashAdManager;
import app.splash.controller.SplashAdListenerBase;
import app.util.LogUtils;
import com.tortalia.cartoon.editor.splash.OpenSplashActivity;
import com.tortalia.cartoon.editor.splash.SplashActivity;

import java.util.Objects;

public class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Each onStart adds one and each onStop takes one away, so the count is zero only while no
     * activity is started.
     */
    public int startedCount;
    public SplashCondition splashCondition;

    public ActivityTracker(SplashCondition splashCondition) {
        this.splashCondition = splashCondition;
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) { }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        startedCount++;
        // Only the change from zero to one counts, so switching between the app's own activities
        // does not open the splash, since the next activity starts before the previous one stops.
        if (startedCount == 1) {
            if (splashCondition != null) {
                // The cast throws ClassCastException unless the condition is a
                // SplashAdListenerBase.
                Objects.requireNonNull((SplashAdListenerBase) splashCondition);
                if (LogUtils.enabled) {
                    activity.getClass().getSimpleName();
                }
                // Back in the foreground: open the splash unless one is already shown or the ad is on screen
                if (!SplashActivity.class.isInstance(activity) && !OpenSplashActivity.class.isInstance(activity)
                        && AppContext.getEntranceConfig(AdEntrance.Splash) != null
                        && !((AdCache) SplashAdManager.INSTANCE.loader).showing) {
                    activity.startActivity(new Intent(activity, OpenSplashActivity.class));
                }
            }
        }
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) { }

    @Override
    public void onActivityPaused(@NonNull Activity activity) { }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        startedCount--;
        if (startedCount == 0) {
            if (splashCondition != null) {
                Objects.requireNonNull((SplashAdListenerBase) splashCondition);
                if (LogUtils.enabled) {
                    activity.getClass().getSimpleName();
                }
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) { }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) { }
}
