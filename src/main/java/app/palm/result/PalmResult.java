/*
 * Carries the three fortunes plus the composed images, with single-mask bitmaps stored under
 * integer keys.
 */
package app.palm.result;

import android.graphics.Bitmap;

import java.util.HashMap;

public class PalmResult {
    public Fortune love;
    public Fortune life;
    public Fortune wisdom;
    public Bitmap background;
    public HashMap<Integer, Bitmap> bitmaps;

    public PalmResult(Bitmap background, Fortune love, Fortune wisdom, Fortune life) {
        this.love = love;
        this.wisdom = wisdom;
        this.life = life;

        this.background = null;
        this.bitmaps = new HashMap<>();
    }

    /**
     * Returns null for a key with no bitmap; PalmReader fills keys 1, 2 and 3.
     */
    public Bitmap getBitmap(int key) {
        return this.bitmaps.get(key);
    }
}
