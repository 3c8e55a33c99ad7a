/*
 * Callbacks for splash ad load results, display and closing.
 */
package app.splash.ads;

public interface AdStateListener {
    void onAdClosed(boolean isRetry);

    void onAdShown();

    void onAdLoadResult(boolean success);
}
