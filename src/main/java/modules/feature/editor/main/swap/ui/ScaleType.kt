package modules.feature.editor.main.swap.ui

/** How VideoPlayView places the video in its bounds. */
enum class ScaleType {
    /**
     * The only value, so a when over ScaleType needs just this branch.
     */
    FIT_CENTER
}
