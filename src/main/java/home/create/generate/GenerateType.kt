/*
 * Generate button states, and PENDING makes GenerateButtonClickListener ignore taps.
 */
package home.create.generate

enum class GenerateType {
    NORMAL,
    MEMBER,
    REWARD,
    PENDING
}
