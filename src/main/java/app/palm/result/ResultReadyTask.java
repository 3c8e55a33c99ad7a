package app.palm.result;

import com.tortalia.cartoon.editor.recognizing.RecognizingResultActivity;

/**
 * Posted to the reader's handler once a PalmResult is built, so every view update runs on that
 * handler's thread.
 */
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
        PalmReader.ResultListener readListener = callOwner.listener;

        if (readListener != null) {
            RecognizingResultActivity.ReaderListener readerListener = (RecognizingResultActivity.ReaderListener) readListener;
            readerListener.activity.loadingDialog.dismiss();
            readerListener.activity.showEmptyState(false);

            RecognizingResultActivity activity = readerListener.activity;
            activity.previewView.setData(palmResult);
            activity.summaryView.setData(palmResult);
            // The keys match PalmReader.composeBitmap: 3 is love, 2 is wisdom and 1 is life. Each
            // view gets the photo with only its own line drawn.
            activity.loveView.bind(palmResult.getBitmap(3), palmResult.love);
            activity.wisdomView.bind(palmResult.getBitmap(2), palmResult.wisdom);
            activity.lifeView.bind(palmResult.getBitmap(1), palmResult.life);
            activity.applyState("unlock");
            readerListener.activity.hasResult = true;
        }

    }
}
