package com.tortalia.cartoon.editor.subscribe.style

import app.subscribe.track.SubscribeConfigLoader

/**
 * The letter styles of the retention pages; the key is what the pages pass on and report.
 */
enum class SubscribeStyle(private val key: String) {
    /**
     * Keys are compared exactly with the config's style. Renaming one stops current() from finding
     * it.
     */
    C("C"),
    D("D"),
    P("P"),
    X("X");

    fun key(): String = key

    companion object {
        /**
         * The style the remote paywall config has chosen, or null when it names none of these.
         */
        fun current(): SubscribeStyle? = values().firstOrNull { it.key == SubscribeConfigLoader.config?.style }
    }
}
