/*
 * Enumerates the selectable aging levels, each with its integer age.
 */
package app.edit.timer

enum class AgeLevel(val value: Int) {
    Age07(7),
    Age15(15),
    Age50(50),
    Age70(70),
    Age90(90),
}
