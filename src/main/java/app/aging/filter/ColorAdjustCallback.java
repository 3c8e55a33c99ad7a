package app.aging.filter;

import android.opengl.GLES20;

/**
 * Sets a curve filter's channel and strength uniforms; handed to the filter, it runs on the GL
 * thread with the filter's program in use.
 */
public class ColorAdjustCallback implements Runnable {
    private final ColorCurveFilter filter;
    private final int channel;
    private final float strength;

    public ColorAdjustCallback(ColorCurveFilter filter, int channel, float strength) {
        this.filter = filter;
        this.channel = channel;
        this.strength = strength;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Channel 0 weighs red, green and blue alike; 1, 2 and 3 only red, green or blue.
        float[] weights = {1.0f, 1.0f, 1.0f};
        if (this.channel > 0) {
            weights = new float[3];
            // A channel below 1 weighs all three alike. A channel above 3 indexes past the array
            // and throws.
            weights[this.channel - 1] = 1.0f;
        }
        // The uniforms go to whichever program is bound, so the filter's program must be in use.
        GLES20.glUniform3fv(this.filter.channelLocation, 1, weights, 0);
        GLES20.glUniform1f(this.filter.adjustLocation, this.strength);
    }
}
