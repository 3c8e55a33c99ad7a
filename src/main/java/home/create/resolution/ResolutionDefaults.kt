/*
 * Shared resolution setting, starting at low, that CanvasModel.sizeFor reads on each call.
 */
package home.create.resolution

object ResolutionDefaults {
    var defaultResolution = ResolutionType.LowResolution
}
