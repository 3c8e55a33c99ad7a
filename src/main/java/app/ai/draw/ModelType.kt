/*
 * Maps each model to a path string, returned by getValue, such as "txt2img/comic" for Comic or
 * "login" for Login.
 */
package app.ai.draw

enum class ModelType(private val value: String) {
    Login("login"),
    Realman("txt2img/realman"),
    Hyperreal("txt2img/28d"),
    Comic("txt2img/comic"),
    ImgReal("img2img/realman"),
    ImgHyperreal("img2img/28d"),
    ImgComic("img2img/comic");

    fun getValue(): String {
        return value
    }

}
