/*
 * Shows a frame-by-frame scan animation cut to the shape of a mask bitmap. The animation is
 * scanTarget's background drawable, which RecognizingConfirmActivity starts and stops.
 * dispatchDraw hides the target in the normal child pass, repaints it into an offscreen layer,
 * then keeps only the pixels inside the mask. All fields are set in onFinishInflate, so the view
 * must be inflated from XML.
 */
package com.tortalia.cartoon.editor.recognizing.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tortalia.cartoon.editor.R;

import app.palm.unlock.FlippedBitmapHolder;

public class RecognizingScanView extends FrameLayout {
    public AnimationDrawable scanAnimation;
    public View scanTarget;
    public Bitmap maskBitmap;
    public Paint paint;
    
    public RecognizingScanView(@NonNull Context context) {
        super(context);
    }
    
    public RecognizingScanView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
    
    public RecognizingScanView(@NonNull Context context, @Nullable AttributeSet attrs,
                        int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    
    public void setCloseListener(View.OnClickListener onClickListener) {
    }
    
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        LayoutInflater.from(getContext()).inflate(R.layout.layout_scan, this, true);
        this.scanTarget = this.findViewById(R.id.id_scan_target);
        // The layout must give scanTarget an animation-list background; any other drawable makes
        // this cast throw.
        this.scanAnimation = (AnimationDrawable) this.scanTarget.getBackground();
        this.maskBitmap = FlippedBitmapHolder.getInstance().getOriginalAlt();
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paint.setColor(-1);
    }
    
    // Draws the scan animation clipped to the shape of the mask bitmap.
    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Alpha 0 hides the child in the normal pass from then on. The direct draw below still
        // paints it, because View.draw does not apply the view's own alpha.
        this.scanTarget.setAlpha(0.0F);
        int count = canvas.saveLayer(0.0F, 0.0F, (float) this.getWidth(), (float) this.getHeight(), this.paint, 31);
        // View.draw paints at the canvas origin, so the canvas is shifted to the child's position
        // here. It is shifted back before the mask, which is drawn with explicit offsets.
        canvas.translate((float) this.scanTarget.getLeft(), (float) this.scanTarget.getTop());
        this.scanTarget.draw(canvas);
        canvas.translate((float) (-this.scanTarget.getLeft()), (float) (-this.scanTarget.getTop()));
        // DST_IN keeps the layer only where the mask is opaque, scaled by the mask's alpha.
        this.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(this.maskBitmap, (float) this.scanTarget.getLeft(), (float) this.scanTarget.getTop(), this.paint);
        this.paint.setXfermode(null);
        canvas.restoreToCount(count);
    }
}
