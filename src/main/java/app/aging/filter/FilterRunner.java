/*
 * Runs a bitmap through a GPU filter offscreen and returns the rendered result, falling back to
 * the input bitmap on any failure. It also holds indexMap, a table from one landmark numbering to
 * another, built in the constructor.
 */
package app.aging.filter;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

public class FilterRunner {
    public Map<Integer, Integer> indexMap = new HashMap<>();

    public FilterRunner() {
        // Keys 0 to 37 map to themselves, and keys 76 to 95 are shifted by 8 at the end (for
        // example, 80 maps to 88). The rest are listed one by one; keys 62 and 66 both map to 73,
        // so the map is not one-to-one.
        for (int i = 0; i < 38; i++) {
            this.indexMap.put(Integer.valueOf(i), Integer.valueOf(i));
        }
        this.indexMap.put(38, 67);
        this.indexMap.put(39, 66);
        this.indexMap.put(40, 65);
        this.indexMap.put(41, 64);
        this.indexMap.put(42, 38);
        this.indexMap.put(43, 39);
        this.indexMap.put(44, 40);
        this.indexMap.put(45, 41);
        this.indexMap.put(46, 42);
        this.indexMap.put(47, 71);
        this.indexMap.put(48, 70);
        this.indexMap.put(49, 69);
        this.indexMap.put(50, 68);
        this.indexMap.put(60, 52);
        this.indexMap.put(61, 53);
        this.indexMap.put(62, 73);
        this.indexMap.put(63, 54);
        this.indexMap.put(64, 55);
        this.indexMap.put(65, 56);
        this.indexMap.put(66, 73);
        this.indexMap.put(67, 57);
        this.indexMap.put(96, 104);
        this.indexMap.put(68, 58);
        this.indexMap.put(69, 59);
        this.indexMap.put(70, 75);
        this.indexMap.put(71, 60);
        this.indexMap.put(72, 61);
        this.indexMap.put(73, 62);
        this.indexMap.put(74, 76);
        this.indexMap.put(75, 63);
        this.indexMap.put(97, 105);
        this.indexMap.put(51, 43);
        this.indexMap.put(52, 44);
        this.indexMap.put(53, 45);
        this.indexMap.put(54, 46);
        this.indexMap.put(98, 78);
        this.indexMap.put(99, 80);
        this.indexMap.put(55, 82);
        this.indexMap.put(56, 48);
        this.indexMap.put(57, 49);
        this.indexMap.put(58, 51);
        this.indexMap.put(59, 83);
        this.indexMap.put(101, 81);
        this.indexMap.put(100, 79);
        for (int i2 = 76; i2 < 96; i2++) {
            this.indexMap.put(Integer.valueOf(i2), Integer.valueOf(i2 + 8));
        }
    }

    /**
     * Renders the bitmap offscreen through every filter of the chain in turn.
     */
    public static Bitmap run(Bitmap bitmap, FilterChain chain) {
        return applyFilter(bitmap, chain);
    }

    /**
     * Builds a renderer for the filter, queues the bitmap load on it, sizes an offscreen surface
     * to the bitmap and reads the pixels back. Any Throwable, including the one raised when
     * srcBitmap is null, prints its trace and returns srcBitmap itself. The filter, renderer and
     * offscreen renderer are released on both paths, so the filter passed in is released after
     * every call.
     */
    public static Bitmap applyFilter(Bitmap srcBitmap, PassThroughFilter glFilter) {
        Bitmap ret;
        GlRenderer glRenderer = null;
        OffscreenRenderer or = null;
        try {
            glRenderer = new GlRenderer(glFilter, null, false);
            if (srcBitmap != null && !srcBitmap.isRecycled()) {
                glRenderer.queueEvent(new BitmapLoader(glRenderer, srcBitmap, false));
            }
            or = new OffscreenRenderer(srcBitmap.getWidth(), srcBitmap.getHeight());
            or.renderer = glRenderer;
            // Run the surface callbacks right away when already on the offscreen renderer's thread
            if (Thread.currentThread().getName().equals(or.threadName)) {
                or.renderer.onSurfaceCreated(or.gl, or.eglConfig);
                or.renderer.onSurfaceChanged(or.gl, or.width, or.height);
            }
            ret = or.readBitmap();
        } catch (Throwable th) {
            th.printStackTrace();
            glFilter.release();
            if (glRenderer != null) {
                glRenderer.release();
            }
            if (or != null) {
                or.release();
            }
            return srcBitmap;
        }
        glFilter.release();
        glRenderer.release();
        or.release();
        return ret;
    }
}
