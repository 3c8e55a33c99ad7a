/*
 * Lists the style kinds; StyleSource matches its style_model string against value.
 */
package app.create.style

enum class StyleType constructor(val value: String) {
    Realistic("realistic"),
    Anime("anime"),
    Cg3d("hyperreal")
    ;

    companion object
}
