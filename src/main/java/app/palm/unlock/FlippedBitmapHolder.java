/*
 * Serves two lock-screen background bitmaps from a lazily created shared instance. Both images are
 * decoded once from app resources when the instance is first requested. When isMirrored is false,
 * each getter builds a horizontally flipped copy on first use and caches it. Changing isMirrored
 * later does not clear those caches.
 */
package app.palm.unlock;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import com.tortalia.cartoon.editor.R;

import app.common.AppContext;

public class FlippedBitmapHolder {
    /**
     * Set by getInstance on first use, which decodes both resources at that moment.
     */
    public static FlippedBitmapHolder instance;

    public boolean isMirrored;
    public Bitmap  original;
    public Bitmap  mirroredOriginal;
    public Bitmap  originalAlt;
    public Bitmap  mirroredAlt;

    public FlippedBitmapHolder() {
        // While isMirrored is true, the getters return the decoded bitmaps unflipped. Flipped copies
        // are made only when it is false.
        this.isMirrored = true;

        Resources      res     = AppContext.application.getResources();

        this.original =
                BitmapFactory.decodeResource(res, R.drawable.recognizing_result_lock_background);
        this.originalAlt =
                BitmapFactory.decodeResource(res, R.drawable.recognizing_result_lock_background_alt);
    }

    // Returns a horizontally flipped copy, or the source itself if the copy could not be made
    private Bitmap mirrorBitmap(Bitmap source) {
        if (source != null) {
            Matrix matrix = new Matrix();
            // Scaling x by -1 flips the image left to right; createBitmap shifts the result back
            // into positive coordinates.
            matrix.postScale(-1, 1);

            Bitmap output;
            try {
                output = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
            } catch (OutOfMemoryError error) {
                output = null;
            }

            // If memory runs out, the source is returned, so the caller's cache then holds the
            // unflipped bitmap and later calls do not retry.
            return output != null ? output : source;
        } else {
            return null;
        }
    }

    public static FlippedBitmapHolder getInstance() {
        if (instance == null) {
            instance = new FlippedBitmapHolder();
        }

        return instance;
    }

    public Bitmap getOriginal() {
        if (this.isMirrored) {
            return this.original;
        } else {
            // The flipped copy is made only once; after that, each call returns the same cached
            // bitmap.
            if (this.mirroredOriginal == null) {
                this.mirroredOriginal = this.mirrorBitmap(this.original);
            }

            return this.mirroredOriginal;
        }
    }

    public Bitmap getOriginalAlt() {
        if (this.isMirrored) {
            return this.originalAlt;
        } else {
            if (this.mirroredAlt == null) {
                this.mirroredAlt = this.mirrorBitmap(this.originalAlt);
            }

            return this.mirroredAlt;
        }
    }
}
