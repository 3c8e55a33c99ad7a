package app.aging;

/**
 * The strengths of one age: how strongly the age texture is laid over the face and how far the hair
 * colour moves towards grey.
 */
public class AgeParams {
    public final int age;
    public final float warpIntensity;
    public final float shapeStrength;

    /**
     * Values are stored as given; no range is checked here.
     */
    public AgeParams(int age, float warpIntensity, float shapeStrength) {
        this.age = age;
        this.warpIntensity = warpIntensity;
        this.shapeStrength = shapeStrength;
    }
}
