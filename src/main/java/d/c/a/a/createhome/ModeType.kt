package d.c.a.a.createhome

/**
 * Four modes, each with a fixed integer value; UnKnown carries -1.
 */
enum class ModeType(val value: Int) {
    Art(0),
    Swap(1),
    Ai(2),
    UnKnown(-1);

    companion object
}
