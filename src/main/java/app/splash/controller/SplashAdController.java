/*
 * Drives the ad for one splash activity: start registers the controller with the shared manager,
 * then either shows a cached ad at once or loads the scene's ad units one at a time. Load results
 * come back through onAdLoadResult, which tries the next unit on failure and schedules a show on
 * success; when the ad closes, the activity jumps to the next page. Both callbacks do nothing once
 * the view model reports a jump has already happened.
 */
package app.splash.controller;

import android.app.Activity;

import com.tortalia.cartoon.editor.splash.SplashActivity;

import ad.model.AdEntrance;
import app.ad.config.AdParamConfig.AdTarget;
import app.common.AppContext;
import app.consent.splash.SplashViewModel;
import app.splash.ads.AdStateListener;
import app.splash.ads.SplashAdManager;

import java.util.List;

public class SplashAdController implements AdStateListener {
    public boolean adDisplayed;
    public SplashActivity activity;
    public List<AdTarget> pendingAds;

    public void start(SplashActivity activity, AdEntrance scene) {
        this.activity = activity;
        SplashAdManager manager = SplashAdManager.INSTANCE;
        // Scene and registration are set before showAd, so the show counters and analytics use
        // this scene.
        synchronized (manager) {
            manager.adScene = scene;
            manager.listeners.add(this);
        }
        if (manager.showAd(activity)) {
            adDisplayed = true;
        } else {
            // no cached ad to show yet: load the configured ad units one after another
            pendingAds = AppContext.getAdTargets(scene);
            showNextAd();
        }
    }

    @Override
    public void onAdLoadResult(boolean success) {
        if (activity != null && !((SplashViewModel) activity.getViewModel()).hasJumped) {
            if (success) {
                // For FirstSplash, a loaded ad is shown only if splashAdShown is already set;
                // otherwise it stays cached, though canNavigate is still set.
                if (SplashAdManager.INSTANCE.adScene == AdEntrance.FirstSplash) {
                    ((SplashViewModel) activity.getViewModel()).canNavigate = true;
                    if (((SplashViewModel) activity.getViewModel()).splashAdShown) {
                        showAdWhenReady();
                    }
                } else {
                    ((SplashViewModel) activity.getViewModel()).canNavigate = true;
                    showAdWhenReady();
                }
            } else {
                // When the list runs out, nothing more is loaded and no navigation starts from
                // here.
                showNextAd();
            }
        }
    }

    public void showAdWhenReady() {
        Activity activity = this.activity;
        if (activity != null) {
            activity.runOnUiThread(new SplashAdCheckTask(this));
        }
    }

    /**
     * Takes the head of pendingAds, so a unit that failed to load is not tried again. True only
     * means loadAd returned normally; if a load is already in flight, loadAd ignores the call.
     */
    public final boolean showNextAd() {
        if (pendingAds == null || pendingAds.isEmpty()) {
            return false;
        }
        AdTarget info = pendingAds.remove(0);
        if (info == null) {
            return false;
        }
        try {
            SplashAdManager.INSTANCE.loadAd(activity, info.getAdId());
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void onAdClosed(boolean isRetry) {
        adDisplayed = false;
        if (activity != null) {
            if (((SplashViewModel) activity.getViewModel()).hasJumped) {
                return;
            }
            // Any close leads to a jump on the UI thread unless the view model has already jumped.
            activity.runOnUiThread(new SplashRetryTask(this));
        }
    }

    @Override
    public void onAdShown() {
    }
}
