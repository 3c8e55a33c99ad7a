/*
 * Wraps a BackupViewRenderer so that its tryRender runs whenever an executor or handler runs this
 * task.
 */
package app.ad.nativeexpress.render;

public class BackupRenderRunnable implements Runnable {
    public final BackupViewRenderer task;

    public BackupRenderRunnable(BackupViewRenderer task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.tryRender();
    }
}
