/*
 * Runnable that, when proceed is true, marks the splash activity as held and asks the shared ad
 * manager to show its cached ad; when false, it finishes the activity.
 */
package app.consent.splash;

import com.tortalia.cartoon.editor.splash.OpenSplashActivity;

import app.splash.ads.SplashAdManager;

public final class SplashNavigationTask implements Runnable {
    public final OpenSplashActivity activity;
    public final boolean proceed;

    @Override
    public final void run() {
        OpenSplashActivity activity = this.activity;
        boolean success = this.proceed;
        if (success) {
            // splashHold is set before the call and stays set whether or not showAd finds an ad to
            // show.
            activity.splashHold = true;
            SplashAdManager.INSTANCE.showAd(activity);
        } else {
            activity.finish();
        }
    }

    public SplashNavigationTask(OpenSplashActivity activity, boolean success) {
        this.activity = activity;
        this.proceed = success;
    }
}
