package app.aging;

import com.tortalia.cartoon.editor.R;

/**
 * Places a texture on the image: at the image corners dstPoints (0-1, in the order top-left,
 * top-right, bottom-left, bottom-right) the texture is read at srcPoints (its 0-1 position times
 * the image size, same order); strength is how much of the placed effect is applied.
 */
public class WarpShapeParams {
    /**
     * One hair texture is shared by every instance; only the points and strength vary.
     */
    public static final int shapeTexture = R.drawable.texture_hair;

    public float strength = 1.0f;
    public float[] srcPoints;
    public float[] dstPoints;
}
