/*
 * Callback contract for a backup render's lifecycle: start, progress, finish, release, visibility
 * and integer state.
 */
package app.ad.nativeexpress.render;

public interface BackupRenderCallback {
    long getDuration();

    int getState();

    void setState(int state);

    void onFinish();

    void setVisible(boolean visible);

    void onStart();

    void onProgress(int progress);

    void onRelease();
}
