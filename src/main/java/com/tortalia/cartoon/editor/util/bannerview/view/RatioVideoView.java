/*
 * A VideoPlayTextureView that sizes itself to the space its parent offers rather than to the
 * video's own dimensions.
 */
package com.tortalia.cartoon.editor.util.bannerview.view;

import android.content.Context;
import android.util.AttributeSet;

import com.tortalia.cartoon.editor.widget.VideoPlayTextureView;

public class RatioVideoView extends VideoPlayTextureView {
    public RatioVideoView(Context context) {
        super(context);
    }

    public RatioVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RatioVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize with 0 takes the spec size under EXACTLY or AT_MOST, and 0 when the spec
        // is UNSPECIFIED.
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }
}
