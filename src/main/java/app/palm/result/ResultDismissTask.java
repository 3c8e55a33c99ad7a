package app.palm.result;

import android.view.View;

import com.tortalia.cartoon.editor.recognizing.RecognizingResultActivity;

/**
 * Posted to the reader's handler when a reading fails. It closes the loading dialog and replaces
 * the three line views with the placeholder summary and the error view.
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
            // The cast requires the listener to be the activity's ReaderListener. Any other
            // ResultListener throws ClassCastException here.
            RecognizingResultActivity.ReaderListener readerListener = (RecognizingResultActivity.ReaderListener) listener;
            readerListener.activity.loadingDialog.dismiss();

            // Hide the palm lines and show the failure state
            RecognizingResultActivity activity = readerListener.activity;
            activity.loveView.setVisibility(View.GONE);
            activity.wisdomView.setVisibility(View.GONE);
            activity.lifeView.setVisibility(View.GONE);
            activity.summaryView.showPlaceholder(true, RecognizingResultActivity.placeholderData);
            activity.errorView.setVisibility(View.VISIBLE);
            readerListener.activity.hasResult = false;
        }
    }
}
