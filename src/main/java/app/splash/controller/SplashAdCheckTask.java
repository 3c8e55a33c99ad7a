/*
 * Runs on the UI thread from showAdWhenReady: it asks the shared manager to show its cached ad in
 * the controller's activity and sets adDisplayed only when a show started.
 */
package app.splash.controller;

import app.splash.ads.SplashAdManager;

public final class SplashAdCheckTask implements Runnable {
    public final SplashAdController task;

    @Override
    public final void run() {
        SplashAdController task = this.task;
        task.getClass();
        if (!SplashAdManager.INSTANCE.showAd(task.activity)) {
            return;
        }
        task.adDisplayed = true;
    }

    public SplashAdCheckTask(SplashAdController splashAdController) {
        this.task = splashAdController;
    }
}
