package app.palm.result;

/**
 * Posted to the reader's handler when a reading fails; the listener reports the error.
 */
public final class ResultDismissTask implements Runnable {

    public final PalmReader reader;

    public ResultDismissTask(PalmReader reader) {
        this.reader = reader;

    }

    @Override
    public final void run() {
        PalmReader.ResultListener listener = reader.listener;

        if (null != listener) {
            listener.onLoadJsonError(null);
        }
    }
}
