/*
 * Carries a render level and a scale factor, which default to 1 and 1.0.
 */
package app.ad.nativeexpress.render;

public class RenderParams {
    public int level = 1;
    public float scale = 1.0f;

    public RenderParams(int level, float percentage, int viewSizeW, int viewSizeH) {
        this.level = level;
        this.scale = percentage;
    }
}
