/*
 * Tells whether a source makes an image from text or from another image.
 */
package app.inspirations.model

enum class InspirationType(private val value: String) {
    Text2Img("txt2img"),
    Img2Img("img2img");
}
