/*
 * Collects the settings for one generation request and turns them into a string map of form
 * fields. Most fields are mutable defaults, while the control fields are fixed values. toMap
 * always adds the shared fields, then adds either the size fields or the denoising fields,
 * depending on mode.
 */
package app.ai.draw

import app.ai.config.AiConfig
import app.create.style.StyleType
import home.create.canvas.CanvasType

class GenerateParams {
    var mode = GenerateMode.Txt2img
    var style = StyleType.Realistic
    var layout = CanvasType.LayoutOne.value
    var prompt = ""
    /**
     * Read from AiConfig once, when the instance is created, so a later change to the limit does
     * not reach an existing object.
     */
    var nsfw = AiConfig.getAiCreateLimit().toString() + ""
    var count = 1
    val ctrlMode = "None"
    val ctrlModel = "None"
    val ctrlId = -1
    var ctrlImage = "None"
    var denoising = 0.6f
    var faceModel = "None"
    var width = 480
    var height = 480
    val size: String
        get() = "$width:$height"
    val isImg2img: Boolean
        get() = mode == GenerateMode.Img2img
    val toMap: HashMap<String, String>
        get() {
            val params = HashMap<String, String>()
            params["count"] = count.toString()
            params["nsfw"] = nsfw
            params["vip"] = 0.toString()
            params["ctrl_mode"] = ctrlMode
            params["ctrl_id"] = ctrlId.toString()
            params["restore_face"] = 0.toString()
            params["prompts"] = prompt
            // Txt2img sends width and height; img2img sends denoising and inpainting_fill instead.
            // Style, layout, ctrlModel, ctrlImage and faceModel never go into the map.
            if (mode == GenerateMode.Txt2img) {
                params["width"] = width.toString()
                params["height"] = height.toString()
            } else {
                params["denoising"] = denoising.toString()
                params["inpainting_fill"] = 0.toString()
            }
            return params
        }

}
