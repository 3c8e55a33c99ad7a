/*
 * Passes a label, default value, minimum and maximum to RangeBase, and keeps its own private
 * references to both bounds.
 */
package d.c.a.a.b.e;

public class NumberRange extends RangeBase {
    private final Number maxValue;
    private final Number minValue;

    public NumberRange(LocalizedLabel label, Number defaultValue, Number minValue, Number maxValue) {
        super(label, defaultValue, minValue, maxValue);
        this.minValue = minValue;
        this.maxValue = maxValue;
    }
}
