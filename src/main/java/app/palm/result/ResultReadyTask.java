/*
 * Delivers a finished PalmResult to the reader's listener when the reader's handler runs it.
 */
package app.palm.result;

public final class ResultReadyTask implements Runnable {

    public final PalmReader reader;
    public final PalmResult result;

    public ResultReadyTask(PalmReader reader, PalmResult result) {
        this.reader = reader;
        this.result = result;

    }

    @Override
    public final void run() {
        PalmReader              callOwner     = this.reader;
        PalmResult              palmResult    = this.result;
        // The listener is read at run time, not at post time. A listener set or cleared after
        // posting decides whether the result is delivered; with none set, it is dropped.
        PalmReader.ResultListener readListener = callOwner.listener;

        if (readListener != null) {
            readListener.onResultJsonDecoded(palmResult);
        }

    }
}
