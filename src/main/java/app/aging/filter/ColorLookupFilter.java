package app.aging.filter;

import java.nio.FloatBuffer;

/**
 * Soft-lights a texture over the image, placed by points: at the image corner dstPoints[j] (0-1,
 * top-left, top-right, bottom-left, bottom-right) the texture is read at srcPoints[j] divided by
 * the output size. The texture's alpha weighs the blend.
 */
public class ColorLookupFilter extends BaseLookupFilter {
    /**
     * Soft light: an overlay of 0.5 leaves the base as it is, and overlay alpha 0 leaves the pixel
     * untouched.
     */
    public static final String COLOR_FRAGMENT_SHADER = "varying highp vec2 textureCoordinate;\nvarying highp vec2 textureCoordinate2;\n\nuniform sampler2D inputImageTexture;\nuniform sampler2D inputImageTexture2;\n\nvoid main()\n{\n    lowp vec4 base = texture2D(inputImageTexture, textureCoordinate);\n    lowp vec4 overlay = texture2D(inputImageTexture2, textureCoordinate2);\n    lowp vec3 soft = 2.0 * base.rgb * overlay.rgb + base.rgb * base.rgb * (1.0 - 2.0 * overlay.rgb);\n    gl_FragColor = vec4(mix(base.rgb, soft, overlay.a), base.a);\n}";

    public float[] srcPoints;
    public float[] dstPoints;

    public ColorLookupFilter(float[] srcPoints, float[] dstPoints) {
        this(COLOR_FRAGMENT_SHADER, srcPoints, dstPoints);
    }

    public ColorLookupFilter(String fragmentShader, float[] srcPoints, float[] dstPoints) {
        super(fragmentShader);
        this.srcPoints = srcPoints;
        this.dstPoints = dstPoints;
    }

    @Override // app.aging.filter.PassThroughFilter
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        // The source points are in pixels, so the coordinates are redone for every new size.
        buildTextureBuffer();
    }

    /**
     * Each strip corner of the overlay coordinates takes the source point of the destination corner
     * it stands on; without points or an output size the overlay covers the image.
     */
    @Override // app.aging.filter.BaseLookupFilter
    public void buildTextureBuffer() {
        super.buildTextureBuffer();
        // A zero size would divide by zero below, so the base coordinates stay.
        if (this.srcPoints == null || this.dstPoints == null || this.width == 0 || this.height == 0) {
            return;
        }
        FloatBuffer coords = this.textureBuffer.asFloatBuffer();
        for (int i = 0; i < 4; i++) {
            float x = coords.get(i * 2);
            float y = coords.get((i * 2) + 1);
            int nearest = 0;
            float nearestDistance = Float.MAX_VALUE;
            // Nearest destination corner by squared distance; on a tie the lower index wins.
            for (int j = 0; j < this.dstPoints.length / 2; j++) {
                float dx = this.dstPoints[j * 2] - x;
                float dy = this.dstPoints[(j * 2) + 1] - y;
                float distance = (dx * dx) + (dy * dy);
                if (distance < nearestDistance) {
                    nearestDistance = distance;
                    nearest = j;
                }
            }
            // Pixels to 0-1: a source x of 540 on a width of 1080 gives 0.5.
            coords.put(i * 2, this.srcPoints[nearest * 2] / this.width);
            coords.put((i * 2) + 1, this.srcPoints[(nearest * 2) + 1] / this.height);
        }
    }
}
