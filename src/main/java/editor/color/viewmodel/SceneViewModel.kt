/*
 * Holds the background choices for the scene editor: 24 solid colors and 10 gradients as
 * SceneResource entries, plus the scene categories from FilterGroupRegistry. The init blocks build
 * `indexById`, which maps each id to a (group, index) pair. Colors are group 0, gradients group 1,
 * and each scene category takes the next group from 2 upward. `applyMaskTransform` places the
 * person's box from the edited image in view coordinates. It fits the mask's aspect ratio inside
 * that box and writes the resulting translate and scale into the ZoomPanController registered as
 * "layer_mask_bitmap". View sizes come from the shared ArtEditorContext instance.
 */
package editor.color.viewmodel

import android.graphics.Bitmap
import android.graphics.RectF
import androidx.lifecycle.ViewModel
import app.art.history.ArtEditorContext
import app.art.mirror.ZoomPanController
import app.editor.resource.PersonInfo
import app.editor.resource.SceneInfo
import app.editor.resource.SceneResource
import app.theme.store.FilterGroup
import app.theme.store.FilterGroupRegistry
import app.theme.store.FilterGroupType
import com.tortalia.cartoon.editor.edit.EditActivity
import app.common.AppContext

class SceneViewModel : ViewModel() {

    /**
     * Only viewWidth and viewHeight are read from this shared instance, to center the image in the
     * view.
     */
    val repository = ArtEditorContext.instance

    init {
        // the resources are fetched here, the result is not kept
        AppContext.application.resources
    }

    // 固定缓存：id → (group, index)
    val firstIndexByType: MutableMap<Int, Int> = mutableMapOf()
    /**
     * Keys are the color and gradient strings plus template ids. If an id repeats, the later put
     * overwrites the earlier pair.
     */
    val indexById: MutableMap<Any, Pair<Int, Int>> = mutableMapOf()
    val nameByPosition: MutableMap<Pair<Int, Int>, String> = mutableMapOf()

    /**
     * If the registry has no SCENE group when init first touches this, an empty group is used and
     * only groups 0 and 1 get filled.
     */
    val sceneGroup by lazy {
        FilterGroupRegistry.themeCache.get(FilterGroupType.SCENE) ?: FilterGroup(0, "", arrayListOf())
    }
    /**
     * The order puts color_1 before color_0, and init pairs colors[i] with colorIds[i]. The two
     * lists must stay the same length and in the same order, or ids map to the wrong index or the
     * lookup goes out of range.
     */
    val colors = ArrayList<SceneResource>().apply {
        add(SceneResource("color_1", SceneInfo().apply {
            bgColor = 2131558456
        }))
        add(SceneResource("color_0", SceneInfo().apply {
            bgColor = 2131558455
        }))
        add(SceneResource("color_2", SceneInfo().apply {
            bgColor = 2131558467
        }))
        add(SceneResource("color_3", SceneInfo().apply {
            bgColor = 2131558472
        }))
        add(SceneResource("color_4", SceneInfo().apply {
            bgColor = 2131558473
        }))
        add(SceneResource("color_5", SceneInfo().apply {
            bgColor = 2131558474
        }))
        add(SceneResource("color_6", SceneInfo().apply {
            bgColor = 2131558475
        }))
        add(SceneResource("color_7", SceneInfo().apply {
            bgColor = 2131558476
        }))
        add(SceneResource("color_8", SceneInfo().apply {
            bgColor = 2131558477
        }))
        add(SceneResource("color_9", SceneInfo().apply {
            bgColor = 2131558478
        }))
        add(SceneResource("color_10", SceneInfo().apply {
            bgColor = 2131558457
        }))
        add(SceneResource("color_11", SceneInfo().apply {
            bgColor = 2131558458
        }))
        add(SceneResource("color_12", SceneInfo().apply {
            bgColor = 2131558459
        }))
        add(SceneResource("color_13", SceneInfo().apply {
            bgColor = 2131558460
        }))
        add(SceneResource("color_14", SceneInfo().apply {
            bgColor = 2131558461
        }))
        add(SceneResource("color_15", SceneInfo().apply {
            bgColor = 2131558462
        }))
        add(SceneResource("color_16", SceneInfo().apply {
            bgColor = 2131558463
        }))
        add(SceneResource("color_17", SceneInfo().apply {
            bgColor = 2131558464
        }))
        add(SceneResource("color_18", SceneInfo().apply {
            bgColor = 2131558465
        }))
        add(SceneResource("color_19", SceneInfo().apply {
            bgColor = 2131558466
        }))
        add(SceneResource("color_20", SceneInfo().apply {
            bgColor = 2131558468
        }))
        add(SceneResource("color_21", SceneInfo().apply {
            bgColor = 2131558469
        }))
        add(SceneResource("color_22", SceneInfo().apply {
            bgColor = 2131558470
        }))
        add(SceneResource("color_23", SceneInfo().apply {
            bgColor = 2131558471
        }))
    }

    /**
     * Must mirror the ids in `colors` one for one; init reads this list by the index of `colors`.
     */
    val colorIds = arrayListOf<String>().apply {
        add("color_1")
        add("color_0")
        add("color_2")
        add("color_3")
        add("color_4")
        add("color_5")
        add("color_6")
        add("color_7")
        add("color_8")
        add("color_9")
        add("color_10")
        add("color_11")
        add("color_12")
        add("color_13")
        add("color_14")
        add("color_15")
        add("color_16")
        add("color_17")
        add("color_18")
        add("color_19")
        add("color_20")
        add("color_21")
        add("color_22")
        add("color_23")
    }

    /**
     * Paired index for index with gradientIds in init, the same way as colors.
     */
    val gradients = ArrayList<SceneResource>().apply {
        add(SceneResource("gradient_1", SceneInfo().apply {
            bgColor = 2131558480
        }))
        add(SceneResource("gradient_0", SceneInfo().apply {
            bgColor = 2131558479
        }))
        add(SceneResource("gradient_2", SceneInfo().apply {
            bgColor = 2131558481
        }))
        add(SceneResource("gradient_3", SceneInfo().apply {
            bgColor = 2131558482
        }))
        add(SceneResource("gradient_4", SceneInfo().apply {
            bgColor = 2131558483
        }))
        add(SceneResource("gradient_5", SceneInfo().apply {
            bgColor = 2131558484
        }))
        add(SceneResource("gradient_6", SceneInfo().apply {
            bgColor = 2131558485
        }))
        add(SceneResource("gradient_7", SceneInfo().apply {
            bgColor = 2131558486
        }))
        add(SceneResource("gradient_8", SceneInfo().apply {
            bgColor = 2131558487
        }))
        add(SceneResource("gradient_9", SceneInfo().apply {
            bgColor = 2131558488
        }))
    }

    /**
     * Must match the order and length of `gradients`.
     */
    val gradientIds = arrayListOf<String>().apply {
        add("gradient_1")
        add("gradient_0")
        add("gradient_2")
        add("gradient_3")
        add("gradient_4")
        add("gradient_5")
        add("gradient_6")
        add("gradient_7")
        add("gradient_8")
        add("gradient_9")
    }

    // group 0 holds the colors, group 1 the gradients, the scene categories follow from group 2 on
    init {
        firstIndexByType[0] = 0
        colors.forEachIndexed { index, _ ->
            indexById[colorIds[index]] = Pair(0, index)
        }
        firstIndexByType[1] = 0
        gradients.forEachIndexed { index, _ ->
            indexById[gradientIds[index]] = Pair(1, index)
        }
        // The group number rises once per category, even for an empty one. An empty category uses
        // up a number and gets no firstIndexByType entry.
        var type = 2
        for (category in sceneGroup.children) {
            var index = 0
            for (template in category.children) {
                // Only the first template of a category sets this, and its index is 0, so every
                // stored value is 0.
                if (firstIndexByType[type] == null) {
                    firstIndexByType[type] = index
                }
                // For example, the third template of the second category maps to (3, 2).
                indexById[template.id] = Pair(type, index)
                index++
            }
            type++
        }
    }

    fun applyMaskTransform(activity: EditActivity?, bgColor: Bitmap, maskClippedRectF: RectF, personInfo: PersonInfo?, width: Int, height: Int, isHorizontal: Boolean) {
        // With no personInfo the box starts at the origin and takes the full width and height
        // passed in.
        val x = personInfo?.x?.toFloat() ?: 0f
        val y = personInfo?.y?.toFloat() ?: 0f
        val personWidth = personInfo?.width?.toFloat() ?: width.toFloat()
        val personHeight = personInfo?.height?.toFloat() ?: height.toFloat()
        val bitmapWidth = bgColor.width.toFloat()
        val bitmapHeight = bgColor.height.toFloat()
        
        val baseX: Float
        val baseY: Float
        // A horizontal image fills the view width and is centered vertically. Integer division
        // applies: viewHeight 1600 and height 900 give 800 - 450 = 350.
        if (isHorizontal) {
            baseX = 0.0f
            baseY = (repository.viewHeight / 2 - height / 2).toFloat()
        } else {
            baseX = (repository.viewWidth / 2 - width / 2).toFloat()
            baseY = 0.0f
        }
        
        // Converts bitmap pixels to displayed pixels: width 1080 over a 2160-wide bitmap gives
        // 0.5, which then scales the person's offset and size.
        val scaleFactor = if (isHorizontal) width.toFloat() / bitmapWidth else height.toFloat() / bitmapHeight
        val scaledWidth = personWidth * scaleFactor
        val scaledHeight = personHeight * scaleFactor
        val finalLeft = baseX + (x * scaleFactor)
        val finalTop = baseY + (y * scaleFactor)
        
        val maskWidth = maskClippedRectF.width()
        val maskHeight = maskClippedRectF.height()
        val maskAspectRatio = maskWidth / maskHeight
        val colorAspectRatio = scaledWidth / scaledHeight
        
        val adjustedWidth: Float
        val adjustedHeight: Float
        val scale: Float
        
        // Fits the mask's aspect ratio inside the scaled box. For a 400x600 box and a 200x100 mask
        // (ratio 2 ≥ 0.667), the width is kept, the height becomes 400*100/200 = 200 and the scale
        // is 200/100 = 2.
        if (maskAspectRatio >= colorAspectRatio) {
            adjustedHeight = (scaledWidth * maskHeight) / maskWidth
            adjustedWidth = scaledWidth
            scale = adjustedHeight / maskHeight
        } else {
            adjustedWidth = (scaledHeight * maskWidth) / maskHeight
            adjustedHeight = scaledHeight
            scale = adjustedWidth / maskWidth
        }
        
        val targetRect = RectF()
        // Centers along the free axis: in the example, top = 600/2 - 200/2 + finalTop = 200 +
        // finalTop.
        if (maskAspectRatio >= colorAspectRatio) {
            targetRect.left = finalLeft
            targetRect.top = (scaledHeight / 2) - (adjustedHeight / 2) + finalTop
            targetRect.right = finalLeft + adjustedWidth
            targetRect.bottom = targetRect.top + adjustedHeight
        } else {
            targetRect.left = ((scaledWidth / 2) - (adjustedWidth / 2)) + finalLeft
            targetRect.top = finalTop
            targetRect.right = targetRect.left + adjustedWidth
            targetRect.bottom = finalTop + adjustedHeight
        }
        
        val centerX = (width / 2).toFloat()
        val centerY = (height / 2).toFloat()
        // left + right - 2*centerX is twice the mask center's horizontal offset from the image
        // center. Width 1000 with mask edges 300 and 500 gives -200, which is halved at deltaX to
        // -100. The height term is halved here instead.
        val widthExtra = maskClippedRectF.right - centerX - (centerX - maskClippedRectF.left)
        val heightExtra = (maskClippedRectF.bottom - centerY - (centerY - maskClippedRectF.top)) / 2
        
        // Moves the fitted box center back by the mask's own center offset times the fit scale.
        val deltaX = targetRect.centerX() - ((widthExtra / 2) * scale)
        val deltaY = targetRect.centerY() - (heightExtra * scale)
        
        // With no activity or no registered controller, nothing is changed.
        if (activity != null) {
            val zoomPanController = activity.binding.glSurfaceView.elementMoveHelper["layer_mask_bitmap"] as ZoomPanController?
            if (zoomPanController != null) {
                val matrix = zoomPanController.matrix
                // The translate is set first and the scale is posted around (deltaX, deltaY), so
                // the point the translation reaches stays fixed while scaling.
                matrix?.setTranslate(deltaX, deltaY)
            }
            if (zoomPanController != null) {
                val matrix = zoomPanController.matrix
                matrix?.postScale(scale, scale, deltaX, deltaY)
            }
        }
    }
}
