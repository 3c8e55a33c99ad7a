/*
 * Runs on the UI thread after the splash ad closes and asks the activity's view model to jump to
 * the next page.
 */
package app.splash.controller;

public final class SplashRetryTask implements Runnable {
    public final SplashAdController task;

    @Override
    public final void run() {
        SplashAdController task = this.task;
        task.activity.getViewModel().jumpToPage(task.activity);
    }

    public SplashRetryTask(SplashAdController splashAdController) {
        this.task = splashAdController;
    }
}
