/*
 * Two generation modes; GenerateParams.toMap picks which fields to send by this value.
 */
package app.ai.draw

enum class GenerateMode {
    Img2img,
    Txt2img
}
