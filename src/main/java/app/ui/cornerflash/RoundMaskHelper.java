/*
 * Gives a View rounded corners by drawing its content into an offscreen layer and keeping only the
 * pixels covered by a rounded-rectangle mask bitmap. The host view implements MaskDrawable, sends
 * its drawing through draw, and calls updateMask once its size and radius are set. Until a mask
 * exists, content is drawn without clipping.
 */
package app.ui.cornerflash;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.view.View;

/**
 * 通过bitmap绘制圆角视图
 */
public class RoundMaskHelper {

    public MaskDrawable view;

    public Bitmap mask;

    public Paint paint;

    /**
     * DST_IN keeps destination pixels only where the mask is opaque, scaled by the mask's alpha.
     */
    public Xfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);

    public final Paint clearPaint = new Paint();

    public float radius;

    public RoundMaskHelper(MaskDrawable bind) {
        // The helper casts bind to View throughout, so anything that is not a View is rejected
        // here.
        if (!View.class.isInstance(bind)) {
            throw new IllegalArgumentException("view is not a View - -b, you know what I mean, don't you?");
        }
        this.view = bind;
        View v = (View) view;
        // Makes the view run its own drawing even without a background; ViewGroups skip drawing by
        // default.
        v.setWillNotDraw(false);

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setColor(0xffffffff);
    }

    public void draw(Canvas canvas) {
        if (mask != null) {
            final View v = (View) view;
            // The offscreen layer confines DST_IN to this view's content, leaving whatever is
            // already on the canvas beneath untouched.
            int layer = canvas.saveLayer(0, 0, v.getWidth(), v.getHeight(), clearPaint, Canvas.ALL_SAVE_FLAG);
            view.drawContent(canvas);

            paint.setXfermode(xfermode);
            canvas.drawBitmap(mask, 0f, 0f, paint);
            // Clearing the xfermode lets updateMask reuse paint for ordinary drawing.
            paint.setXfermode(null);

            canvas.restoreToCount(layer);
        } else {
            view.drawContent(canvas);
        }
    }

    public final void updateMask() {
        final View v = (View) view;

        // Before layout the size is 0 and no bitmap can be created, so the method returns early
        // and keeps any old mask; a zero or negative radius does the same.
        if (v.getWidth() == 0 || v.getHeight() == 0) {
            return;
        }

        if (radius <= 0) {
            return;
        }

        // The old bitmap is recycled before the new one is allocated, which frees its pixel memory
        // first.
        if (mask != null && !mask.isRecycled()) {
            mask.recycle();
            mask = null;
        }

        // If allocation fails, mask stays null and draw falls back to unclipped drawing.
        try {
            mask = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (Throwable t) {
            t.printStackTrace();
        }
        if (mask == null) {
            return;
        }
        Canvas maskCanvas = new Canvas(mask);
        final RectF rectF = new RectF(0f, 0f, mask.getWidth(), mask.getHeight());

        // The rounded rectangle is drawn opaque white with anti-aliasing, so edge pixels get
        // partial alpha and the corners look soft after DST_IN.
        maskCanvas.drawRoundRect(rectF, radius, radius, paint);
    }


    public interface MaskDrawable {
        void drawContent(Canvas canvas);
    }
}
