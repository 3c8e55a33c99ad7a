/*
 * Holds the creation page's GenerateParams, which the methods fill with the prompt, canvas size
 * and layout, generation mode and control image. It also checks the prompt against configured stop
 * words and reports a page-show analytics event.
 */
package app.home.viewmodel

import androidx.lifecycle.ViewModel
import app.analytics.AnalyticsEvent
import app.analytics.EventReporter
import app.analytics.TrackManager
import app.ai.draw.AiConfigManager
import app.ai.draw.GenerateMode
import app.ai.draw.GenerateParams
import app.ai.config.AiConfig
import home.create.canvas.CanvasModel
import inspiration.loader.InspirationLoader
import app.inspirations.model.StyleSource
import app.ui.like.ReviewConfig

class HomeViewModel : ViewModel() {
    var updatedAt: Long = 0
    val createParams: GenerateParams = GenerateParams()
    var loadingState: StyleSource? = null

    val styleTags: List<String>
        get() {
            val loader = InspirationLoader.INSTANCE
            // AiConfig.canUseAi() is read on every access, so the returned list can change between
            // calls.
            return if (AiConfig.canUseAi()) loader.jijinPrompts else loader.putongPrompts
        }

    fun hasSensitiveWord(): Boolean {
        val manager = AiConfigManager.instance
        val prompt = this.createParams.prompt
        var found = false
        val filter = manager.stopWordConfig
        for (word in filter.stopWords) {
            // Each stop word is wrapped in word boundaries; (?is) makes matching case-insensitive
            // and lets . span newlines. For example, stop word "cat" matches "A Cat sat" but not
            // "concatenate".
            if (Regex("(?is).*\\b" + word + "\\b.*").matches(prompt) || Regex("(?is).*\\b" + word + "\\b\\s.*").matches(prompt)) {
                found = true
                break
            }
        }
        // With no stop words the loop never runs and the result is false.
        return found
    }

    fun reportCreatePageShow() {
        TrackManager.getInstance()
        val reporter = EventReporter(AnalyticsEvent.AiCreatePageShow)
        reporter.extraParam = ReviewConfig.getSubscriptionStatus()
        reporter.report()
    }

    fun updateImageSize(canvasModel: CanvasModel?) {
        if (canvasModel != null) {
            this.createParams.width = canvasModel.getSize().width.toInt()
            this.createParams.height = canvasModel.getSize().height.toInt()
            val params = this.createParams
            val type = canvasModel.type
            params.layout = type.value
        }
    }

    fun setInfo(info: String, force: Boolean) {
        // Without force, the prompt is kept while a loadingState is set.
        if (force || this.loadingState == null) {
            this.createParams.prompt = info
        }
    }

    fun setGenerationMode(ctrlImage: String?) {
        var generationMode: GenerateMode = GenerateMode.Txt2img
        if (ctrlImage != null) {
            generationMode = GenerateMode.Img2img
        }
        this.createParams.mode = generationMode
        // With no control image the mode is Txt2img and ctrlImage is the literal string "None".
        this.createParams.ctrlImage = ctrlImage ?: "None"
    }
}
