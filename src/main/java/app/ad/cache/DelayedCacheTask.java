/*
 * When run, posts a DelayedEventReporter built from the held tracker and index, with null as its
 * third argument, to the main thread handler.
 */
package app.ad.cache;

import app.ad.core.base.thread.MainHandler;

public class DelayedCacheTask implements Runnable {
    public final AdEventTracker tracker;
    public final int index;

    public DelayedCacheTask(AdEventTracker adEventTracker, int i) {
        this.tracker = adEventTracker;
        this.index = i;
    }

    public void run() {
        MainHandler.get().post(new DelayedEventReporter(this.tracker, this.index, null));
    }
}
