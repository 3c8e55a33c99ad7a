package com.tortalia.cartoon.editor.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.tortalia.cartoon.editor.R;

public class RoundImageView extends AppCompatImageView {
    public final Path clipPath = new Path();
    public final float cornerRadius;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView);
        try {
            // Index 0 is the first attribute of the styleable. If it is unset, the radius falls
            // back to 10 pixels.
            cornerRadius = typedArray.getDimension(0, 10);
        } finally {
            // Recycled in finally so the TypedArray is returned even if reading the attribute
            // throws.
            typedArray.recycle();
        }
    }

    @Override
    @SuppressLint("DrawAllocation")
    public void onDraw(Canvas canvas) {
        // The path is rebuilt on every draw so it follows the current size.
        clipPath.reset();
        clipPath.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), cornerRadius, cornerRadius, Path.Direction.CW);
        // The clip must be set before super.onDraw, or the image is drawn with square corners.
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
    }
}
