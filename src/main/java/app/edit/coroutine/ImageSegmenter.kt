/*
 * Places, replaces and removes bitmap elements on picture layers of the shared editor canvas, and
 * runs image processing in coroutines tied to this ViewModel's scope. The element methods find a
 * layer by id and an element by tag, change the layer, then ask the context to render again. The
 * add methods first remove any element of the same kind with the same tag, so that tag ends up on
 * a single element of that kind. The processing methods give their results to a callback on the
 * main thread.
 */
package app.edit.coroutine

import app.art.history.ArtLayerItem
import android.graphics.Bitmap
import android.graphics.RectF
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.art.history.ArtEditorContext
import app.art.mirror.ProjectionMatrixHelper
import app.art.mirror.ZoomPanController
import app.cutout.ClipBitmapWorker
import app.cutout.CutoutModel
import app.segmentation.SegmenterModel
import app.art.gpu.GpuFilter
import jp.co.cyberagent.android.gpuimage.context.ArtElement
import jp.co.cyberagent.android.gpuimage.context.PictureLayer
import jp.co.cyberagent.android.gpuimage.context.elements.PasterElement
import jp.co.cyberagent.android.gpuimage.context.elements.PictureElement
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ImageSegmenter : ViewModel() {
    /**
     * Set once in init to ArtEditorContext.instance, so every instance of this ViewModel edits
     * that same context.
     */
    val canvasState: ArtEditorContext
    val segmenter: CutoutModel by lazy { CutoutModel() }
    val modelLoader: SegmenterModel by lazy {
        // The lazy block reads the context's maskBitmap at first access, so reading this before
        // the mask is built captures the earlier bitmap.
        SegmenterModel(canvasState.maskBitmap, "Segmentation/hair_segmentation.model", "Face/face_check.model")
    }

    init {
        this.canvasState = ArtEditorContext.instance
    }

    /**
     * Returns the removed paster, or null when the layer or the tagged paster is missing; a render
     * is requested only when something was removed.
     */
    fun removePaster(layerId: String, tag: String): PasterElement? {
        val layer = canvasState.artCanvas.findLayer(layerId) as PictureLayer?
        val paster = layer?.findElementByTag<ArtLayerItem>(tag) as PasterElement?
        if (paster != null) {
            layer?.removeElement(paster)
            canvasState.requestRender()
            return paster
        }
        return null
    }

    fun addPaster(
        bitmap: Bitmap,
        layerId: String,
        tag: String,
        index: Int = -1,
        param: ProjectionMatrixHelper?,
        isCover: Boolean = false
    ) {
        val layer = canvasState.artCanvas.findLayer(layerId) as PictureLayer?
        val paster = layer?.findElementByTag<ArtLayerItem>(tag) as PasterElement?
        if (paster != null) {
            layer?.removeElement(paster)
        }
        val pasterElement = canvasState.createElement(PasterElement::class.java, tag)
        pasterElement.updateValue("bitmap", bitmap)
        // Pixel size divided by the context's scale: a 400-pixel-wide bitmap with scaleX 800 gives
        // 0.5, so the quad spans x from -0.5 to 0.5 around the origin.
        val halfWidth = bitmap.width / canvasState.scaleX
        val halfHeight = bitmap.height / canvasState.scaleY
        val vertexData = FloatArray(8)
        // 左下 (-1,-1) → 右下 (+1,-1) → 左上 (-1,+1) → 右上 (+1,+1)
        vertexData[0] = -halfWidth; vertexData[1] = -halfHeight
        vertexData[2] =  halfWidth; vertexData[3] = -halfHeight
        vertexData[4] = -halfWidth; vertexData[5] =  halfHeight
        vertexData[6] =  halfWidth; vertexData[7] =  halfHeight
        pasterElement.updateValue("position", vertexData)

        // Only a non-cover with a helper takes the helper's computed matrix; every other case
        // draws with the identity matrix.
        if (param != null && !isCover) {
            val matrix = param.computeMatrix()
            pasterElement.setMatrix(matrix)
        } else {
            if (param != null) {
                // Also resets param to its centred matrix.
                param.matrix = param.centerMatrix()
            }
            pasterElement.setMatrix(ZoomPanController.IDENTITY_MATRIX)
        }

        // The new element is attached only when the layer was found, yet a render is requested
        // either way.
        if (layer is PictureLayer) {
            layer.addElement(pasterElement, index)
        }
        canvasState.requestRender()
    }

    fun addPicture(
        bitmap: Bitmap,
        layerId: String,
        tag: String,
        index: Int = -1,
        param: ProjectionMatrixHelper?,
        isCover: Boolean = false
    ) {
        val layer = canvasState.artCanvas.findLayer(layerId) as PictureLayer?
        val sticker = layer?.findElementByTag<ArtLayerItem>(tag) as PictureElement?
        if (sticker != null) {
            layer?.removeElement(sticker)
        }
        val pictureElement = canvasState.createElement(PictureElement::class.java, tag)
        pictureElement.updateValue("bitmap", bitmap)

        val halfWidth = bitmap.width / canvasState.scaleX
        val halfHeight = bitmap.height / canvasState.scaleY
        val vertices = FloatArray(8)
        vertices[0] = -halfWidth
        vertices[1] = -halfHeight
        vertices[2] = halfWidth
        vertices[3] = -halfHeight
        vertices[4] = -halfWidth
        vertices[5] = halfHeight
        vertices[6] = halfWidth
        vertices[7] = halfHeight
        pictureElement.updateValue("position", vertices)
        // Same choice as in addPaster, except that a cover here leaves the helper's matrix
        // unchanged.
        if (param != null && !isCover) {
            val matrix = param.computeMatrix()
            pictureElement.setMatrix(matrix)
        } else {
            pictureElement.setMatrix(ZoomPanController.IDENTITY_MATRIX)
        }

        if (layer is PictureLayer) {
            layer.addElement(pictureElement, index)
        }
        canvasState.requestRender()
    }

    /**
     * Takes the element tagged tag off the layer, whatever its kind.
     */
    fun clearLayer(layerId: String, tag: String) {
        // Returns quietly when the layer is missing; a render is requested only after a removal.
        val layer = canvasState.artCanvas.findLayer(layerId) as PictureLayer? ?: return
        layer.findElementByTag<ArtElement<out GpuFilter>>(tag)?.let {
            layer.removeElement(it)
            canvasState.requestRender()
        }
    }

    fun blurBitmap(bitmap: Bitmap, todo: (Bitmap) -> Unit) {
        // Runs in viewModelScope, which is cancelled when the ViewModel is cleared; the blur
        // radius is 25 and the callback runs on the main thread.
        viewModelScope.launch(Dispatchers.Main) {
            val result = segmenter.blurBitmap(25f, bitmap)
            todo(result)
        }
    }

    fun clipBitmap(bitmap: Bitmap, todo: (Bitmap, RectF) -> Unit) {
        viewModelScope.launch(Dispatchers.Main) {
            // reading the property creates the lazy model
            val idV = segmenter
            // The clipping worker runs on the Default dispatcher and returns the clipped bitmap
            // with its rect, which the callback gets on the main thread.
            val (clipped, clipRect) = withContext(Dispatchers.Default) { ClipBitmapWorker(bitmap) }
            todo(clipped, clipRect)
        }

    }

    fun launchOnMain(task: Runnable) {
        // Dispatches to the main thread instead of running in place, and the task does not run if
        // the scope is cancelled before it starts.
        viewModelScope.launch(Dispatchers.Main) { task.run() }
    }

}
