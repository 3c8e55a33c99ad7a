/*
 * Receives the result of ResourceUtils.getResourceById for the fragment. It stores the result as
 * pendingResource only when it is a SceneResource, and ignores errors and progress.
 */
package app.editor.bgfg

import app.editor.resource.SceneResource
import app.resource.ResourceUtils

class ImageLoadCallback(private val fragment: SceneFragment) :
    ResourceUtils.ImageLoadListener {

    override fun onSuccess(resource: Any) {
        if (resource is SceneResource) {
            fragment.pendingResource = resource
        }
    }

    override fun onError(message: String?) {}

    override fun onProgress(progress: Int) {}
}
