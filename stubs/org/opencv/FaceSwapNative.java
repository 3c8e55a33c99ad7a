// Stand-in for the OpenCV face swap native library (Android-only .so): a plain warp of the user's face onto the template.
package org.opencv;

import android.graphics.Bitmap;

public class FaceSwapNative {

    /**
     * Returns a copy of the template whose face region (the convex hull of the template points) is
     * filled from the user photo, mapped through the similarity transform that best takes the
     * template points to the user points.
     */
    public static Bitmap a(Bitmap user, Bitmap template, int[] userX, int[] userY, int[] templateX, int[] templateY) {
        int n = Math.min(userX.length, templateX.length);
        // Least squares for u = a*t - b*t' + c, v = b*t + a*t' + d, centred on both point means.
        double tmx = 0, tmy = 0, umx = 0, umy = 0;
        for (int i = 0; i < n; i++) {
            tmx += templateX[i]; tmy += templateY[i]; umx += userX[i]; umy += userY[i];
        }
        tmx /= n; tmy /= n; umx /= n; umy /= n;
        double sxx = 0, sa = 0, sb = 0;
        for (int i = 0; i < n; i++) {
            double tx = templateX[i] - tmx, ty = templateY[i] - tmy, ux = userX[i] - umx, uy = userY[i] - umy;
            sxx += tx * tx + ty * ty;
            sa += tx * ux + ty * uy;
            sb += tx * uy - ty * ux;
        }
        double a = sxx == 0 ? 1 : sa / sxx, b = sxx == 0 ? 0 : sb / sxx;

        int[] hull = convexHull(templateX, templateY, n);
        int w = template.getWidth(), h = template.getHeight();
        int uw = user.getWidth(), uh = user.getHeight();
        int[] out = new int[w * h];
        template.getPixels(out, 0, w, 0, 0, w, h);
        int[] src = new int[uw * uh];
        user.getPixels(src, 0, uw, 0, 0, uw, uh);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                if (!inside(hull, templateX, templateY, x, y)) continue;
                double tx = x - tmx, ty = y - tmy;
                int ux = (int) Math.round(a * tx - b * ty + umx), uy = (int) Math.round(b * tx + a * ty + umy);
                if (ux >= 0 && uy >= 0 && ux < uw && uy < uh) out[y * w + x] = src[uy * uw + ux];
            }
        }
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(out, 0, w, 0, 0, w, h);
        return result;
    }

    /** Indices of the hull points, counter-clockwise (monotone chain). */
    private static int[] convexHull(int[] xs, int[] ys, int n) {
        Integer[] order = new Integer[n];
        for (int i = 0; i < n; i++) order[i] = i;
        java.util.Arrays.sort(order, (p, q) -> xs[p] != xs[q] ? Integer.compare(xs[p], xs[q]) : Integer.compare(ys[p], ys[q]));
        int[] hull = new int[2 * n];
        int k = 0;
        for (int pass = 0; pass < 2; pass++) {
            int start = k;
            for (int j = 0; j < n; j++) {
                int i = order[pass == 0 ? j : n - 1 - j];
                while (k >= start + 2 && cross(xs, ys, hull[k - 2], hull[k - 1], i) <= 0) k--;
                hull[k++] = i;
            }
            k--;
        }
        return java.util.Arrays.copyOf(hull, Math.max(k, 0));
    }

    private static long cross(int[] xs, int[] ys, int o, int p, int q) {
        return (long) (xs[p] - xs[o]) * (ys[q] - ys[o]) - (long) (ys[p] - ys[o]) * (xs[q] - xs[o]);
    }

    private static boolean inside(int[] hull, int[] xs, int[] ys, int x, int y) {
        if (hull.length < 3) return false;
        for (int i = 0; i < hull.length; i++) {
            int p = hull[i], q = hull[(i + 1) % hull.length];
            if ((long) (xs[q] - xs[p]) * (y - ys[p]) - (long) (ys[q] - ys[p]) * (x - xs[p]) < 0) return false;
        }
        return true;
    }
}
