package app.aging.filter;

import android.opengl.GLES20;

/**
 * Darkens soft lines where the face creases with age: the folds from the nose wings past the mouth
 * corners and the lines under the eyes, found from the landmarks (pixel x,y pairs). Age 30 shows
 * none, age 90 the darkest.
 */
public class AgeWrinkleFilter extends PassThroughFilter {
    /**
     * y is flipped with outputHeight to match landmarks measured from the top. Each pixel darkens
     * by up to 35% times strength, falling off like a Gaussian in lineWidths from the nearest
     * segment. The max() keeps a zero-length segment from dividing by zero.
     */
    public static final String WRINKLE_FRAGMENT_SHADER = "varying highp vec2 textureCoordinate;\n\nuniform sampler2D inputImageTexture;\nuniform highp vec4 segments[4];\nuniform highp float lineWidth;\nuniform highp float outputHeight;\nuniform lowp float strength;\n\nvoid main()\n{\n    lowp vec4 color = texture2D(inputImageTexture, textureCoordinate);\n    highp vec2 p = vec2(gl_FragCoord.x, outputHeight - gl_FragCoord.y);\n    highp float shade = 0.0;\n    for (int i = 0; i < 4; i++) {\n        highp vec2 a = segments[i].xy;\n        highp vec2 ab = segments[i].zw - a;\n        highp float t = clamp(dot(p - a, ab) / max(dot(ab, ab), 0.0001), 0.0, 1.0);\n        highp float d = length(p - a - ab * t) / lineWidth;\n        shade = max(shade, exp(-d * d));\n    }\n    gl_FragColor = vec4(color.rgb * (1.0 - 0.35 * strength * shade), color.a);\n}";

    public float[] landmarks;
    public int age;
    public float strength;
    public float lineWidth;
    public float[] segments;
    public int segmentsLocation;
    public int lineWidthLocation;
    public int outputHeightLocation;
    public int strengthLocation;

    public AgeWrinkleFilter(float[] landmarks, int age) {
        super(NO_FILTER_VERTEX_SHADER, WRINKLE_FRAGMENT_SHADER);
        this.landmarks = landmarks;
        this.age = age;
        // Linear from 0 at age 30 to 1 at age 90, clamped: age 60 gives 0.5, age 20 gives 0.
        this.strength = Math.max(0.0f, Math.min(1.0f, (age - 30) / 60.0f));
        float[] mouthLeft = PointRenderer.getPoint(landmarks, 76);
        float[] mouthRight = PointRenderer.getPoint(landmarks, 82);
        // Points from the right mouth corner to the left. With corners 100 px apart in x, each
        // fold starts 10 px outside its wing and ends 15 px past its corner.
        float mouthX = mouthLeft[0] - mouthRight[0];
        float mouthY = mouthLeft[1] - mouthRight[1];
        float[] noseLeft = PointRenderer.getPoint(landmarks, 55);
        float[] noseRight = PointRenderer.getPoint(landmarks, 59);
        float[] eyeLeftStart = PointRenderer.getPoint(landmarks, 60);
        float[] eyeLeftEnd = PointRenderer.getPoint(landmarks, 64);
        float[] eyeRightStart = PointRenderer.getPoint(landmarks, 68);
        float[] eyeRightEnd = PointRenderer.getPoint(landmarks, 72);
        // The folds start a little outside the nose wings and end 15% of the mouth's width past
        // its corners; the eye lines lie about a third of the eye's width below the eye corners.
        float eyeLeftDrop = 0.35f * Math.abs(eyeLeftEnd[0] - eyeLeftStart[0]);
        float eyeRightDrop = 0.35f * Math.abs(eyeRightEnd[0] - eyeRightStart[0]);
        // Four segments as x1,y1,x2,y2 in pixels, matching the shader's vec4 segments[4]: the two
        // folds, then the two eye lines.
        this.segments = new float[]{
                noseLeft[0] + (0.1f * mouthX), noseLeft[1] + (0.1f * mouthY), mouthLeft[0] + (0.15f * mouthX), mouthLeft[1] + (0.15f * mouthY),
                noseRight[0] - (0.1f * mouthX), noseRight[1] - (0.1f * mouthY), mouthRight[0] - (0.15f * mouthX), mouthRight[1] - (0.15f * mouthY),
                eyeLeftStart[0], eyeLeftStart[1] + eyeLeftDrop, eyeLeftEnd[0], eyeLeftEnd[1] + eyeLeftDrop,
                eyeRightStart[0], eyeRightStart[1] + eyeRightDrop, eyeRightEnd[0], eyeRightEnd[1] + eyeRightDrop};
        // Lines are about 1.2% of the face's width (contour ends 0 and 32) wide, at least a pixel.
        float[] faceLeft = PointRenderer.getPoint(landmarks, 0);
        float[] faceRight = PointRenderer.getPoint(landmarks, 32);
        this.lineWidth = Math.max(1.0f, 0.012f * (float) Math.hypot(faceRight[0] - faceLeft[0], faceRight[1] - faceLeft[1]));
    }

    @Override // app.aging.filter.PassThroughFilter
    public void onInit() {
        super.onInit();
        this.segmentsLocation = GLES20.glGetUniformLocation(this.programId, "segments");
        this.lineWidthLocation = GLES20.glGetUniformLocation(this.programId, "lineWidth");
        this.outputHeightLocation = GLES20.glGetUniformLocation(this.programId, "outputHeight");
        this.strengthLocation = GLES20.glGetUniformLocation(this.programId, "strength");
    }

    @Override // app.aging.filter.PassThroughFilter
    public void onDrawArraysPre() {
        // A count of 4 reads all 16 floats, so segments must always hold exactly four segments.
        GLES20.glUniform4fv(this.segmentsLocation, 4, this.segments, 0);
        GLES20.glUniform1f(this.lineWidthLocation, this.lineWidth);
        // The shader flips gl_FragCoord.y with this, so it must equal the drawn target's height.
        GLES20.glUniform1f(this.outputHeightLocation, this.height);
        GLES20.glUniform1f(this.strengthLocation, this.strength);
    }
}
