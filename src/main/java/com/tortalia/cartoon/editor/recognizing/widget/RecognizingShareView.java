/*
 * A scrollable layout that shows one PalmResult as a score panel and three line rows.
 * onFinishInflate inflates the layout and finds the four child views. setData passes the whole
 * result to the score view and gives each row one mask bitmap and one Fortune. Only the XML
 * constructor exists, so setData relies on inflation having run.
 */
package com.tortalia.cartoon.editor.recognizing.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.tortalia.cartoon.editor.R;

import app.palm.result.PalmResult;

public class RecognizingShareView extends NestedScrollView {
    /**
     * The no-argument Handler binds to the looper of the thread that builds this view, and it
     * throws if that thread has none.
     */
    public final Handler handler = new Handler();
    public Bitmap bitmap;
    public RecognizingLineDescView firstLineView;
    public RecognizingLineDescView secondLineView;
    public RecognizingLineDescView thirdLineView;
    public RecognizingScoreView scoreView;

    public RecognizingShareView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        LayoutInflater.from(this.getContext()).inflate(R.layout.layout_recognizing_share, this, true);
        this.firstLineView = (RecognizingLineDescView) this.findViewById(R.id.id_first_line);
        this.secondLineView = (RecognizingLineDescView) this.findViewById(R.id.id_second_line);
        this.thirdLineView = (RecognizingLineDescView) this.findViewById(R.id.id_third_line);
        this.scoreView = (RecognizingScoreView) this.findViewById(R.id.id_score_view);
    }

    public void setData(PalmResult result) {
        // Calling setData again resets the scores but adds more labels to each row, since bindData
        // appends.
        this.scoreView.setData(result);
        // The slot order RecognizingScoreView uses; the masks are keyed as PalmReader builds them:
        // 3 is love, 1 is life and 2 is wisdom.
        this.firstLineView.bindData(result.getBitmap(3), result.love);
        this.secondLineView.bindData(result.getBitmap(1), result.life);
        this.thirdLineView.bindData(result.getBitmap(2), result.wisdom);
    }

    public interface SnapshotCallback {
        void saveBitmap(Bitmap bitmap);
    }
}
