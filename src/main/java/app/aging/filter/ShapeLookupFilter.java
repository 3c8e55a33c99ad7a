package app.aging.filter;

/**
 * Keeps the image's shape (its luminance) and drops its colour; where the strand texture has alpha
 * it screens the texture over that grey, so strands catch the light.
 */
public class ShapeLookupFilter extends BaseLookupFilter {
    /**
     * Example: a grey of 0.5 under a strand texel (0.5, 0.5, 0.5) with alpha 1 screens to 1 -
     * 0.5*0.5 = 0.75, while alpha 0 leaves it at 0.5.
     */
    public static final String SHAPE_FRAGMENT_SHADER = "varying highp vec2 textureCoordinate;\nvarying highp vec2 textureCoordinate2;\n\nuniform sampler2D inputImageTexture;\nuniform sampler2D inputImageTexture2;\n\nvoid main()\n{\n    lowp vec4 base = texture2D(inputImageTexture, textureCoordinate);\n    lowp vec4 shape = texture2D(inputImageTexture2, textureCoordinate2);\n    lowp vec3 grey = vec3(dot(base.rgb, vec3(0.2125, 0.7154, 0.0721)));\n    lowp vec3 screen = vec3(1.0) - (vec3(1.0) - grey) * (vec3(1.0) - shape.rgb);\n    gl_FragColor = vec4(mix(grey, screen, shape.a), base.a);\n}";

    public ShapeLookupFilter() {
        super(SHAPE_FRAGMENT_SHADER);
    }
}
