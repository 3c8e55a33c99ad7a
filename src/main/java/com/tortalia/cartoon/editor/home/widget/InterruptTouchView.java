/*
 * A frame layout that claims every touch no child takes, so those touches stop here instead of
 * reaching views behind it.
 */
package com.tortalia.cartoon.editor.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A {@link android.widget.FrameLayout} that consumes all touch events.
 */
public class InterruptTouchView extends FrameLayout {
    public InterruptTouchView(@NonNull Context context) {
        super(context);
    }
    
    public InterruptTouchView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
    
    public InterruptTouchView(@NonNull Context context, @Nullable AttributeSet attrs,
                       int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        
    }
    
    /**
     * Children still get events first through dispatch. Because super is not called, click and
     * long-click handling on this view itself never runs.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Interrupt touch events
        return true;
    }
}
