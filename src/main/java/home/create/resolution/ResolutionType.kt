/*
 * Two resolution levels: sizeFor uses 540/960 sides for low and 720/1280 for high.
 */
package home.create.resolution

enum class ResolutionType {
    LowResolution,
    HighResolution
}
