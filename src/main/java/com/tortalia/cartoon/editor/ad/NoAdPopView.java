package com.tortalia.cartoon.editor.ad;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class NoAdPopView extends FrameLayout {
    /**
     * Both constructors inflate the same layout and attach it directly to this frame, so the
     * layout's root becomes this view's child.
     */
    public NoAdPopView(@NonNull Context context) {
        super(context);
        LayoutInflater.from(getContext()).inflate(2131427638, this, true);
    }

    public NoAdPopView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(2131427638, this, true);
    }
}
