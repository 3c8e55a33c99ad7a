/*
 * Shows three score texts and a cover image from a PalmResult. setData fills love, life and wisdom
 * in that order and uses the result's background as the cover. When its flag is true, applyMask
 * overwrites all three texts with question marks and swaps the cover. The child views come from
 * onFinishInflate, so the view must be inflated from XML first.
 */
package com.tortalia.cartoon.editor.recognizing.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tortalia.cartoon.editor.R;

import app.palm.result.PalmResult;

/**
 * Layout of result's score view.
 */
public class RecognizingScoreView extends FrameLayout {
    public ImageView coverImage;
    public TextView valueOne;
    public TextView valueTwo;
    public TextView valueThree;
    
    public RecognizingScoreView(@NonNull Context context) {
        super(context);
    }
    
    public RecognizingScoreView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
    
    public RecognizingScoreView(@NonNull Context context, @Nullable AttributeSet attrs,
                         int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    
    /**
     * Must run after setData to have any effect, since setData overwrites the texts and the cover.
     * With false nothing changes and the real scores stay visible.
     */
    public void applyMask(boolean isVip, Bitmap original) {
        if (isVip) {
            this.valueOne.setText("?");
            this.valueTwo.setText("?");
            this.valueThree.setText("?");
            this.coverImage.setImageBitmap(original);
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        LayoutInflater.from(getContext()).inflate(R.layout.layout_recognizing_score, this, true);
        this.coverImage = (ImageView) this.findViewById(R.id.id_score_image);
        this.valueOne = (TextView) this.findViewById(R.id.id_score_one);
        this.valueTwo = (TextView) this.findViewById(R.id.id_score_two);
        this.valueThree = (TextView) this.findViewById(R.id.id_score_three);
    }
    
    public void setData(PalmResult result) {
        this.valueOne.setText(result.love.scoreText);
        this.valueTwo.setText(result.life.scoreText);
        this.valueThree.setText(result.wisdom.scoreText);
        // Scores are copied as already formatted text; no number formatting happens here.
        this.coverImage.setImageBitmap(result.background);
    }
}
