/*
 * Five canvas layouts, each carrying the aspect-ratio text used as its label.
 */
package home.create.canvas

enum class CanvasType(val value: String) {
    LayoutOne("1:1"),
    LayoutTwo("9:16"),
    LayoutThree("16:9"),
    LayoutFour("3:4"),
    LayoutFive("4:3");

    companion object
}
