/*
 * Callback that ListenerRegistry runs after an attribution changes the saved user type.
 */
package app.analytics.appsflyer;

public interface ConfigListener
{
    void onReady();
}
