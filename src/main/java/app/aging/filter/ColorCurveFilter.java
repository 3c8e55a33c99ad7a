package app.aging.filter;

import android.opengl.GLES20;

/**
 * Moves each weighted channel from the colour layer (the texture) to the filtered image by the
 * strength adjust: 0 keeps the colour layer, 1 the filtered image.
 */
public class ColorCurveFilter extends BaseLookupFilter {
    /**
     * Per-channel mix: with channel (1,0,0) and adjust 0.5, red lies halfway between layer and
     * image, while green and blue are the layer's.
     */
    public static final String CURVE_FRAGMENT_SHADER = "varying highp vec2 textureCoordinate;\nvarying highp vec2 textureCoordinate2;\n\nuniform sampler2D inputImageTexture;\nuniform sampler2D inputImageTexture2;\nuniform lowp vec3 channel;\nuniform lowp float adjust;\n\nvoid main()\n{\n    lowp vec4 color = texture2D(inputImageTexture, textureCoordinate);\n    lowp vec4 layer = texture2D(inputImageTexture2, textureCoordinate2);\n    gl_FragColor = vec4(mix(layer.rgb, color.rgb, channel * adjust), color.a);\n}";

    public float adjust = 1.0f;
    public int channel = 0;
    public int adjustLocation;
    public int channelLocation;
    private ColorAdjustCallback adjustCallback;

    public ColorCurveFilter() {
        super(CURVE_FRAGMENT_SHADER);
    }

    @Override // app.aging.filter.BaseLookupFilter
    public void onInit() {
        super.onInit();
        this.adjustLocation = GLES20.glGetUniformLocation(this.programId, "adjust");
        this.channelLocation = GLES20.glGetUniformLocation(this.programId, "channel");
    }

    @Override // app.aging.filter.BaseLookupFilter
    public void onDrawArraysPre() {
        super.onDrawArraysPre();
        // A set callback wins. Otherwise a new one is built each draw from the current fields, so
        // changes to channel or adjust show at the next draw.
        ColorAdjustCallback callback = this.adjustCallback;
        if (callback == null) {
            callback = new ColorAdjustCallback(this, this.channel, this.adjust);
        }
        callback.run();
    }

    /**
     * The callback sets the uniforms at each draw, in place of channel and adjust.
     */
    public void setAdjustCallback(ColorAdjustCallback callback) {
        // Passing null goes back to using channel and adjust.
        this.adjustCallback = callback;
    }
}
