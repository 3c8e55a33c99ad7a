/*
 * Dims the whole view with translucent black except inside the shape of a mask bitmap placed at
 * the target image view's top-left. The mask, paint and target are set in onFinishInflate, so the
 * view must come from XML before it draws. Each draw composites into its own layer, so the cut-out
 * removes only the dark overlay and never the children drawn beneath it.
 */
package com.tortalia.cartoon.editor.recognizing.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tortalia.cartoon.editor.R;

import app.palm.unlock.FlippedBitmapHolder;

public class RecognizingMaskView extends FrameLayout {
    public Bitmap maskBitmap;
    public ImageView targetView;
    public Paint maskPaint;
    
    public RecognizingMaskView(@NonNull Context context) {
        super(context);
    }
    
    public RecognizingMaskView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
    
    public RecognizingMaskView(@NonNull Context context, @Nullable AttributeSet attrs,
                        int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    
    // Darkens the whole view and cuts the mask bitmap's shape out of the dark layer.
    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        Bitmap maskBg = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        // An alpha of 0x80 out of 0xFF gives black at about half opacity.
        maskBg.eraseColor(Color.parseColor("#80000000"));
        // Drawing into an offscreen layer means DST_OUT below erases only this layer's dark
        // pixels, not the children super.dispatchDraw already painted.
        int count = canvas.saveLayer(0.0F, 0.0F, (float) getWidth(), (float) getHeight(), this.maskPaint, 31);
        canvas.drawBitmap(maskBg, 0.0F, 0.0F, this.maskPaint);
        // DST_OUT clears the destination by the source alpha: opaque mask pixels cut a clear hole,
        // and transparent ones leave the dark layer intact.
        this.maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        // getLeft and getTop are relative to targetView's own parent, so the hole lines up only
        // when that parent sits at this view's origin.
        canvas.drawBitmap(this.maskBitmap, (float) this.targetView.getLeft(), (float) this.targetView.getTop(), this.maskPaint);
        // Reset so that the next draw paints its overlay normally.
        this.maskPaint.setXfermode(null);
        canvas.restoreToCount(count);
    }
    
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        LayoutInflater.from(getContext()).inflate(R.layout.layout_recognizing_mask, this, true);
        this.maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.maskPaint.setColor(-1);
        this.maskBitmap = FlippedBitmapHolder.getInstance().getOriginalAlt();
        this.targetView = (ImageView) this.findViewById(R.id.id_mask_target);
    }
}
