package app.aging.filter;

import android.opengl.GLES20;

import app.aging.WarpShapeParams;

/**
 * Lays the age texture over the face: the texture is stretched onto the box around the landmarks
 * (pixel x,y pairs) and overlay-blended inside it with the opacity intensity.
 */
public class LandmarkWarpFilter extends ColorLookupFilter {
    /**
     * inside is 1 only where the texture coordinate is within 0-1, so outside the landmark box the
     * image stays as it is. The overlay blend multiplies on dark bases and screens on light ones.
     */
    public static final String AGE_FRAGMENT_SHADER = "varying highp vec2 textureCoordinate;\nvarying highp vec2 textureCoordinate2;\n\nuniform sampler2D inputImageTexture;\nuniform sampler2D inputImageTexture2;\nuniform lowp float intensity;\n\nvoid main()\n{\n    lowp vec4 base = texture2D(inputImageTexture, textureCoordinate);\n    lowp vec4 age = texture2D(inputImageTexture2, textureCoordinate2);\n    highp vec2 inside = step(vec2(0.0), textureCoordinate2) * step(textureCoordinate2, vec2(1.0));\n    lowp vec3 overlay = mix(2.0 * base.rgb * age.rgb, vec3(1.0) - 2.0 * (vec3(1.0) - base.rgb) * (vec3(1.0) - age.rgb), step(0.5, base.rgb));\n    gl_FragColor = vec4(mix(base.rgb, overlay, intensity * age.a * inside.x * inside.y), base.a);\n}";

    public float[] landmarks;
    public float intensity = 1.0f;
    public WarpShapeParams params = new WarpShapeParams();
    public int intensityLocation;

    public LandmarkWarpFilter(float[] landmarks) {
        super(AGE_FRAGMENT_SHADER, null, null);
        this.landmarks = landmarks;
        // The destination corners are the image corners in strip order, so each corner gets its
        // own source point.
        this.params.dstPoints = new float[]{0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f};
    }

    @Override // app.aging.filter.BaseLookupFilter
    public void onInit() {
        super.onInit();
        this.intensityLocation = GLES20.glGetUniformLocation(this.programId, "intensity");
    }

    /**
     * The texture spans the landmarks' box: at an image corner it is read at that corner's place
     * relative to the box, e.g. -0.5 when the box starts halfway across the image's width.
     */
    @Override // app.aging.filter.ColorLookupFilter
    public void onOutputSizeChanged(int width, int height) {
        float left = Float.MAX_VALUE;
        float top = Float.MAX_VALUE;
        float right = -Float.MAX_VALUE;
        float bottom = -Float.MAX_VALUE;
        // The landmarks must span a box of nonzero width and height, since the divisions below
        // rely on it.
        for (int i = 0; i < this.landmarks.length / 2; i++) {
            left = Math.min(left, this.landmarks[i * 2]);
            right = Math.max(right, this.landmarks[i * 2]);
            top = Math.min(top, this.landmarks[(i * 2) + 1]);
            bottom = Math.max(bottom, this.landmarks[(i * 2) + 1]);
        }
        float[] dst = this.params.dstPoints;
        float[] src = new float[8];
        for (int i = 0; i < 4; i++) {
            // Width 1000 with the box from 250 to 750: corner x 0 gives -500 px and corner x 1
            // gives 1500 px, which become -0.5 and 1.5.
            src[i * 2] = (((dst[i * 2] * width) - left) / (right - left)) * width;
            src[(i * 2) + 1] = (((dst[(i * 2) + 1] * height) - top) / (bottom - top)) * height;
        }
        // Set before super, because its buildTextureBuffer reads srcPoints and dstPoints.
        this.params.srcPoints = src;
        this.srcPoints = src;
        this.dstPoints = dst;
        super.onOutputSizeChanged(width, height);
    }

    @Override // app.aging.filter.BaseLookupFilter
    public void onDrawArraysPre() {
        super.onDrawArraysPre();
        GLES20.glUniform1f(this.intensityLocation, this.intensity);
    }
}
