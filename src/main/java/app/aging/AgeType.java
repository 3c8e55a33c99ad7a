package app.aging;

/**
 * The ages the on-device filters produce.
 */
public enum AgeType {
    /**
     * Declaration order runs from youngest to oldest, and ordinals follow it.
     */
    age50,
    age70,
    age90
}
