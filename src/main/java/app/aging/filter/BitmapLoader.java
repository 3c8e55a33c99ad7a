package app.aging.filter;

import android.graphics.Bitmap;

import app.gpu.render.util.GlUtils;

/**
 * Uploads the bitmap as the renderer's input texture; queued on the renderer, it runs on the GL
 * thread before the next frame.
 */
public class BitmapLoader implements Runnable {
    private final GlRenderer renderer;
    private final Bitmap bitmap;
    private final boolean recycle;

    public BitmapLoader(GlRenderer renderer, Bitmap bitmap, boolean recycle) {
        this.renderer = renderer;
        this.bitmap = bitmap;
        this.recycle = recycle;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Runs on the GL thread, since loadTexture makes GL calls. The size fields are set before
        // the texture, and the returned id replaces the old one.
        this.renderer.inputBitmap = this.bitmap;
        this.renderer.imageWidth = this.bitmap.getWidth();
        this.renderer.imageHeight = this.bitmap.getHeight();
        this.renderer.textureId = GlUtils.loadTexture(this.bitmap, this.renderer.textureId, this.recycle);
    }
}
