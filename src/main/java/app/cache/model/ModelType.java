/*
 * Lists the model kinds, each tied to the file name that getFileName returns; PreloadTask goes
 * through every constant to preload it.
 */
package app.cache.model;

public enum ModelType {
    SwapAsiaVertical("swap_asia_vertical_new.model"),
    SwapEuropeVertical("swap_europe_vertical_new.model"), CartoonVertical("cartoon_vertical_new.model"), BgVertical("bg_vertical_new.model"), HairVertical("hair_vertical_new.model"), PalmVertical("palm_vertical_new.model"), AgingVertical("aging_vertical_new.model");

    private String value;
    public String getFileName() {
        return this.value;
    }

    private ModelType(String value) {
        this.value = value;
    }
}
