/*
 * Hosts the GL editing surface and keeps a set of Android overlay frames, one per editable element
 * tag, lined up with the elements drawn in GL. Each tag gets a ProjectionMatrixHelper in
 * elementMoveHelper. Gestures on the helper call back into onTransformChanged, which writes the
 * computed matrix to the GL element and then moves, scales and rotates that tag's overlay through
 * updateLayoutMatrix. Overlays live inside coverFl. The mask and atmosphere overlays are held in
 * their own fields, and other tags are tracked as PasterItem entries. Short taps in onTouchEvent
 * change the selected tag in the shared ArtEditorContext, and static companion handlers react to
 * the overlay buttons' touches.
 */
package jp.co.cyberagent.android.gpuimage

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF
import android.opengl.GLSurfaceView
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.tortalia.cartoon.editor.edit.EditActivity
import app.common.AppContext
import app.util.LogUtils
import app.art.mirror.PhotoMirror
import app.art.mirror.ProjectionMatrixHelper
import app.art.mirror.ZoomPanController
import app.gpu.render.HelperTouchListener
import app.gpu.render.MaskTouchListener
import app.gpu.render.CloseTouchListener
import app.gpu.render.DefaultTouchListener
import app.gpu.render.ConfirmTouchListener
import app.gpu.render.ResourceTouchListener
import app.gpu.render.SelectCallback
import app.gpu.render.ReleaseAllCallback
import app.gpu.render.ShowElementRunnable
import app.gpu.render.UpdateElementRunnable
import app.gpu.render.ResultCallback
import app.art.history.ArtEditorContext
import app.paster.model.PasterItem
import app.edit.coroutine.ImageSegmenter
import app.filter.model.FilterLayerType
import jp.co.cyberagent.android.gpuimage.context.PictureLayer
import jp.co.cyberagent.android.gpuimage.context.elements.PasterElement
import jp.co.cyberagent.android.gpuimage.context.elements.PictureElement
import java.util.concurrent.ConcurrentLinkedQueue
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin

class GLXSurfaceView : GLSurfaceView, ZoomPanController.TransformListener {

    /**
     * Shared editor state singleton; currentTag, pendingTags, undoStack, idCounter and view sizes
     * are read and written here and by other code holding the same instance.
     */
    private val editState = ArtEditorContext.instance

    /**
     * The hosting context must be an EditActivity; any other context makes construction fail with
     * a ClassCastException.
     */
    var activity: EditActivity = getContext() as EditActivity

    /**
     * PhotoMirror is built on first access to elementEventController, so the first touch,
     * transform or handler call creates it.
     */
    private val elementEventControllerLazy: Lazy<PhotoMirror> = lazy {
        val e = PhotoMirror(activity)
        e
    }

    // 选择类型
    enum class SelectType {
        Normal,
        Paster,
        Theme
    }

    /**
     * Chooses how a short tap is hit-tested in onTouchEvent: Normal tests the mask and background
     * frames, Paster tests the sticker frames, and Theme changes no selection.
     */
    var selectType = SelectType.Normal

    private val elementEventController: PhotoMirror
        get() = elementEventControllerLazy.value

    // 控件移动管理器
    val elementMoveHelper = HashMap<String, ProjectionMatrixHelper>()

    // 贴纸管理
    private var pasterItemList = ConcurrentLinkedQueue<PasterItem>()
    /**
     * Container that every overlay frame is added to; it must be assigned before addElement,
     * removeElement or a tap is handled, or Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var coverFl: FrameLayout

    // 存储元素视图
    private var backgroundLayout: ConstraintLayout? = null
    /**
     * Filled and cleared only through setLayoutForTag, when addElement creates the mask or
     * atmosphere frame or removeElement detaches it.
     */
    private var maskLayout: ConstraintLayout? = null
    private var atmosphereLayout: ConstraintLayout? = null

    // 存储裁剪信息
    private var maskClipRect: RectF? = null
    /**
     * Set by setClipRectForTag and passed as the rect to updateLayoutMatrix, whose center anchors
     * where the overlay sits.
     */
    private var atmosphereClipRect: RectF? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * Two tags drive this: the pending layer tag plus artContext.currentTag pick the GL element
     * that gets the matrix, and editState.currentTag picks which overlay frame follows it.
     */
    override fun onTransformChanged(matrixGestureHelper: ZoomPanController) {
        var projectionMatrixHelper = matrixGestureHelper as ProjectionMatrixHelper

        val m = projectionMatrixHelper.computeMatrix()

        // With no pending tag the empty string falls through to the else branch and is looked up
        // as a layer name.
        val nextTag = elementEventController.artContext.pendingTags.tag ?: ""
        val currentTag = elementEventController.artContext.currentTag

        // Background and mask layers hold PictureElement; the cosplay case looks in layer_cosplay
        // first and falls back to layer_mask, both as PasterElement; any other layer is read as
        // PasterElement. A missing layer or element leaves the matrix unapplied.
        when (nextTag) {
            "layer_background" -> {
                ((elementEventController.artContext.artCanvas
                    .findLayer(nextTag) as PictureLayer?)?.findElementByTag(currentTag) as PictureElement?)
                    ?.setMatrix(m)
            }

            "layer_mask" -> {
                ((elementEventController.artContext.artCanvas
                    .findLayer(nextTag) as PictureLayer?)?.findElementByTag(currentTag) as PictureElement?)
                    ?.setMatrix(m)
            }

            "layer_cosplay" -> {
                ((elementEventController.artContext.artCanvas
                    .findLayer(nextTag) as PictureLayer?)?.findElementByTag(currentTag) as PasterElement?
                    ?: (elementEventController.artContext.artCanvas
                        .findLayer("layer_mask") as PictureLayer?)?.findElementByTag(
                    currentTag
                ) as PasterElement?)?.setMatrix(m)
            }

            else -> {

                ((elementEventController.artContext.artCanvas
                    .findLayer(nextTag) as PictureLayer?)?.findElementByTag(currentTag) as PasterElement?)
                    ?.setMatrix(m)
            }
        }

        // Render is requested after the matrix is set so the next GL frame shows the moved
        // element.
        elementEventController.artContext.requestRender()

        val selectedElementTag = editState.currentTag
        val layoutToUpdate = findLayout(selectedElementTag)

        // 获取对应的裁剪信息
        val clipRect = when (selectedElementTag) {
            "layer_mask_bitmap" -> maskClipRect
            "layer_atmosphere_bitmap" -> atmosphereClipRect
            else -> {
                // 从 PasterItem 中查找裁剪信息
                val pasterItem = pasterItemList.find { it.elementTag == selectedElementTag }
                pasterItem?.rectF
            }
        }

        updateLayoutMatrix(layoutToUpdate, clipRect, selectedElementTag)
    }

    /**
     * 查找元素视图
     */
    private fun findLayout(elementTag: String): ConstraintLayout? {
        // Returns null for a tag with no frame yet, or one whose frame was cleared by
        // removeElement; addElement uses this null to decide whether to create a frame.
        return when (elementTag) {
            "layer_mask_bitmap" -> maskLayout
            "layer_atmosphere_bitmap" -> atmosphereLayout
            else -> {
                // 从 PasterItem 中查找视图
                pasterItemList.find { it.elementTag == elementTag }?.view

            }
        }
    }

    /**
     * 添加元素的方法
     * 添加或更新元素视图
     */
    fun addElement(elementTag: String, rectF: RectF, runnable: () -> Unit) {
        // Creates a frame when none exists for the tag; otherwise it only resizes the existing
        // frame and keeps its helper and listeners.
        val elementView = findLayout(elementTag)
        if (elementView == null) {
            // 元素不存在，创建新的虚线框
            elementMoveHelper[elementTag] = ProjectionMatrixHelper()
            elementMoveHelper.get(elementTag)!!
                .updateViewport(editState.scaleX.toInt(), editState.scaleY.toInt())

            // Registering this view as listener is what routes the helper's gesture changes into
            // onTransformChanged.
            elementMoveHelper[elementTag]?.listener = this
            // 创建新的虚线框
            val dashedBorder =
                (View.inflate(AppContext.getContext(), R.layout.combine_sticker_resource_item_layout, null) as ConstraintLayout)
                    .let {
                        // 设置布局参数
                        val layoutParams = ConstraintLayout.LayoutParams(
                            rectF.width().toInt() + (40 * app.util2.StringBuilders.getDisplayMetrics2().density + 0.5f).toInt(),
                            rectF.height().toInt() + (40 * app.util2.StringBuilders.getDisplayMetrics2().density + 0.5f).toInt()
                        )

                        // Kept invisible until the posted ShowElementRunnable runs after the frame
                        // is attached and laid out.
                        it.visibility = View.INVISIBLE
                        coverFl.addView(it, layoutParams)
                        // For the mask and atmosphere tags this stores the frame now; for a
                        // sticker tag it only reaches an existing PasterItem, and a new item gets
                        // the frame through its constructor below.
                        setLayoutForTag(elementTag, it)
                        // The operate handle starts hidden and is bound to this tag's helper;
                        // setElementControlsVisible later toggles it together with the close
                        // button.
                        it.findViewById<ImageView>(R.id.iv_operate_view)?.visibility =
                            View.INVISIBLE
                        it.findViewById<ImageView>(R.id.iv_operate_view)
                            ?.setOnTouchListener(HelperTouchListener(this, elementMoveHelper[elementTag]!!))
                        // Only layer_mask_bitmap gets the select button; every other tag,
                        // including layer_atmosphere_bitmap, takes the sticker branch and gets
                        // confirm, theme and close buttons.
                        when (elementTag) {
                            "layer_mask_bitmap" -> {

                                // 设置不同的按钮显示
                                it.findViewById<ImageView>(R.id.iv_select)?.visibility =
                                    View.VISIBLE

                                // The mask frame's select button is wired to MaskTouchListener.
                                it.findViewById<ImageView>(R.id.iv_select)
                                    ?.setOnTouchListener(MaskTouchListener(this))

                                // Close starts hidden on the mask frame and only appears once
                                // setElementControlsVisible(true) is called for the tag.
                                it.findViewById<ImageView>(R.id.iv_close)?.visibility =
                                    View.INVISIBLE
                                it.findViewById<ImageView>(R.id.iv_close)
                                    ?.setOnTouchListener(CloseTouchListener(this))

                            }
                            else -> {
                                // Every tag other than layer_mask_bitmap is recorded once as a
                                // PasterItem and increments idCounter; an existing item keeps its
                                // entry and only gets the new view. onTouchCleanupPasters decrements
                                // the counter when a detached item is dropped.
                                if (pasterItemList.none { p -> p.elementTag == elementTag } &&
                                    pasterItemList.add(PasterItem(elementTag, it, rectF))) {
                                    // Logs only when a new PasterItem was actually added, so
                                    // repeated calls for the same tag produce no log or count
                                    // change.
                                    LogUtils.logChunked(
                                        "GLXSurfaceView", "add: $elementTag"
                                    )
                                    // The value after the increment is what gets logged as the
                                    // sticker count.
                                    val index = editState.idCounter.incrementAndGet()
                                    LogUtils.logChunked(
                                        "GLXSurfaceView",
                                        "stickerCount: $index"
                                    )
                                }
                                // 设置不同的按钮显示
                                it.findViewById<ImageView>(R.id.iv_confirm)?.visibility =
                                    View.VISIBLE
                                // The confirm button goes to ConfirmTouchListener; the theme
                                // button is built with the element tag so the resource handler
                                // knows which sticker it came from.
                                it.findViewById<ImageView>(R.id.iv_confirm)
                                    ?.setOnTouchListener(ConfirmTouchListener(this))

                                // Made visible on every sticker frame, whether the PasterItem is
                                // new or already existed.
                                it.findViewById<ImageView>(R.id.iv_theme)?.visibility = View.VISIBLE
                                it.findViewById<ImageView>(R.id.iv_theme)
                                    ?.setOnTouchListener(ResourceTouchListener(elementTag, this))

                                // Close starts hidden on sticker frames as well;
                                // setElementControlsVisible shows it when the sticker is selected.
                                it.findViewById<ImageView>(R.id.iv_close)?.visibility =
                                    View.INVISIBLE
                                it.findViewById<ImageView>(R.id.iv_close)
                                    ?.setOnTouchListener(DefaultTouchListener(this))
                            }
                        }


                        // Posting defers the caller's runnable until the frame is attached, so
                        // width and height are real when ShowElementRunnable positions it.
                        it.post(
                            ShowElementRunnable(
                                this, it, rectF, elementTag, runnable
                            )
                        )
                        it
                    }

        } else {

            // Reused frame: only its size changes here; the helper, listeners and any PasterItem
            // entry stay as they were.
            val container = elementView
            // 更新布局大小
            val layoutParams = container.layoutParams
            // Same padding formula as on creation; if the frame has no layout params, its size is
            // left unchanged.
            layoutParams?.width =
                rectF.width().toInt() + (40 * app.util2.StringBuilders.getDisplayMetrics2().density + 0.5f).toInt()
            layoutParams?.height =
                rectF.height().toInt() + (40 * app.util2.StringBuilders.getDisplayMetrics2().density + 0.5f).toInt()
            // Layout is requested before posting, so UpdateElementRunnable runs as a later message
            // on the view's queue.
            container.requestLayout()

            container.post(
                UpdateElementRunnable(
                    this, container, rectF, elementTag, runnable
                )
            )
        }
    }

    /**
     * 更新元素视图的Matrix
     */
    internal fun updateLayoutMatrix(
        dashedContainer: View?,
        rectF: RectF?,
        elementTag: String
    ) {


        // Tags without a helper are ignored, so the frame keeps its current position.
        val helper = elementMoveHelper[elementTag] ?: return
        // The single scale from getMatrixScale is applied to both axes, so the frame scales
        // uniformly.
        val m = AppContext.getMatrixScale(helper.matrix)

        val mv = FloatArray(9)
        helper.matrix.getValues(mv)

        // With an Android rotate matrix MSCALE_X = cos θ and MSKEW_X = −sin θ; at θ = 30°
        // atan2(−0.5, 0.866) gives −30°, and negating it yields 30°, which is the clockwise
        // degrees View.rotation expects.
        val rotation = -(atan2(mv[Matrix.MSKEW_X], mv[Matrix.MSCALE_X]) * (180 / Math.PI)).toFloat()

        // Center of the clip rect in view pixels; a null rect gives 0, 0.
        val parentWidth = rectF?.centerX() ?: 0f
        val parentHeight = rectF?.centerY() ?: 0f

        // Offset of the rect center from the view center, scaled: with viewWidth 1080, centerX 700
        // and m = 2, translateX = (700 − 540) × 2 = 320.
        var translateY = (parentHeight - editState.viewHeight / 2) * m
        var translateX = (parentWidth - editState.viewWidth / 2) * m

        // The helper's translation is shifted by half the frame size (integer division, so a 281px
        // width subtracts 140), because View.x and View.y place the top-left corner.
        var rectTranslateX = mv[Matrix.MTRANS_X]
        var rectTranslateY = mv[Matrix.MTRANS_Y]

        val childWidth = dashedContainer?.width ?: 0
        val childHeight = dashedContainer?.height ?: 0

        rectTranslateX -= childWidth / 2
        rectTranslateY -= childHeight / 2

        // Degrees are converted back to radians for the 2D rotation of the offset vector.
        val radians = rotation / 180 * Math.PI

        // Both originals are copied because translateX is overwritten before translateY is
        // computed; without the copies the Y term would use the already rotated X.
        val tempX = translateX
        val tempY = translateY

        // Standard rotation of (tempX, tempY) by the rotation angle, added to the centered
        // translation; at 0° this reduces to the translation plus the unrotated offset.
        translateX =
            rectTranslateX + (tempX * cos(radians) - tempY * sin(radians)).toFloat()
        translateY =
            rectTranslateY + (tempX * sin(radians) + tempY * cos(radians)).toFloat()

        // View scale and rotation pivot on the frame's center by default, which matches centering
        // the frame on the translated point.
        dashedContainer?.x = translateX
        dashedContainer?.y = translateY
        dashedContainer?.scaleX = m
        dashedContainer?.scaleY = m
        dashedContainer?.rotation = rotation


    }

    /**
     * 选择动画
     */
    fun applySelectAnimation() {
        // The selection lambda is handed to PhotoMirror.onDismissProcess together with selectType;
        // it switches on the pending layer tag, and other tags such as layer_cosplay change no
        // visibility.
        elementEventController.apply {
            onDismissProcess(selectType) {
                when (editState.pendingTags.tag) {
                    "layer_global" -> {
                        // 隐藏所有背景和气氛层
                        hideAllLayers()
                    }

                    "layer_background" -> {
                        // 显示背景层，隐藏其他层
                        hideAllLayers()
                        // Shown only when the background frame exists; otherwise the let block is
                        // skipped.
                        backgroundLayout?.visibility?.let {
                            backgroundLayout?.visibility = View.VISIBLE
                        }
                    }

                    "layer_mask" -> {
                        // 显示人像层，隐藏其他层
                        hideAllLayers()
                        // All overlays are hidden first so only the mask frame remains visible.
                        maskLayout?.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    /**
     * 删除元素
     */
    fun removeElement(elementTag: String): Boolean {
        // Returns true only when a frame existed and is no longer a child of coverFl; in that case
        // its reference is cleared.
        val layout = findLayout(elementTag)
        if (layout != null) {
            coverFl.removeView(layout)
            val viewIsRemoved = coverFl.indexOfChild(layout) == -1
            if (viewIsRemoved) {
                // For a sticker this sets PasterItem.view to null but keeps the item in the list,
                // where onTouchCleanupPasters later drops it because it has no parent.
                setLayoutForTag(elementTag, null)
            }

            return viewIsRemoved
        }
        return false
    }

    /**
     * 加载并添加元素
     */
    fun loadAndAddElement(
        elementTag: String, resetState: Boolean,
        bitmap: Bitmap, todo: ((RectF) -> Unit)?,
    ) {
        // Everything runs inside the clipBitmap callback with the clipped rect. For a brand-new
        // sticker tag setClipRectForTag finds no item yet, and addElement stores the rect in the
        // new PasterItem.
        activity.viewModel.clipBitmap(bitmap) { _, clippedRect ->
            setClipRectForTag(elementTag, clippedRect)
            if (resetState) {
                // Removing first makes addElement take the create path, so the frame and its
                // helper are rebuilt and the previous transform is dropped.
                removeElement(elementTag)
            }
            addElement(
                elementTag, clippedRect, ResultCallback(todo, clippedRect)
            )
        }
    }

    /**
     * 隐藏所有层
     */
    internal fun hideAllLayers() {
        // Only visibility changes; frames stay attached and keep their positions and helpers.
        backgroundLayout?.visibility = View.INVISIBLE
        maskLayout?.visibility = View.INVISIBLE
        atmosphereLayout?.visibility = View.INVISIBLE

        // 隐藏所有贴纸
        pasterItemList.forEach { item ->
            item.view?.visibility = View.INVISIBLE
        }
    }

    /**
     * 设置元素是否允许交互
     */
    fun setElementControlsVisible(visible: Boolean, elementTag: String) {
        // The enabled flag also decides whether onHelperTouch marks the helper as single-touch.
        elementMoveHelper[elementTag]?.enabled = visible
        val visibility = if (visible) View.VISIBLE else View.INVISIBLE

        // Only the operate handle and close button change; confirm, theme and select keep the
        // visibility set in addElement.
        findLayout(elementTag)?.findViewById<ImageView>(R.id.iv_operate_view)?.visibility = visibility

        findLayout(elementTag)?.findViewById<ImageView>(R.id.iv_close)?.visibility = visibility
    }

    /**
     * 设置视图引用
     */
    private fun setLayoutForTag(elementTag: String, container: ConstraintLayout?) {
        // For a sticker tag without a PasterItem this does nothing.
        when (elementTag) {
            "layer_mask_bitmap" -> maskLayout = container
            "layer_atmosphere_bitmap" -> atmosphereLayout = container
            else -> {
                // 找到对应的贴纸并更新视图
                val pasterItem = pasterItemList.find { it.elementTag == elementTag }
                // Setting null here is what marks an item as detached for later cleanup.
                pasterItem?.view = container
            }
        }
    }

    /**
     * 设置裁剪信息
     */
    fun setClipRectForTag(elementTag: String, clipRect: RectF) {
        // For a sticker tag without a PasterItem this does nothing, so callers that add a new
        // sticker must pass the rect to addElement as well.
        when (elementTag) {
            "layer_mask_bitmap" -> maskClipRect = clipRect
            "layer_atmosphere_bitmap" -> atmosphereClipRect = clipRect
            else -> {
                // 找到对应的贴纸并更新裁剪信息
                val pasterItem = pasterItemList.find { it.elementTag == elementTag }
                pasterItem?.rectF = clipRect
            }
        }
    }


    /**
     * 当视图的大小发生变化时调用此回调函数。
     *
     * @param w 新的视图宽度
     * @param h 新的视图高度
     * @param oldw 旧的视图宽度
     * @param oldh 旧的视图高度
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // Each helper gets the new surface size in pixels so later matrices are computed against
        // the current viewport.
        for ((key, helper) in elementMoveHelper) {
            helper.updateViewport(w, h)
        }
    }

    companion object {

        private
        val ZERO: Int = 0

        /**
         * Accessing elementEventController creates PhotoMirror if needed. Returning false leaves
         * the event unconsumed by this handler.
         */
        @JvmStatic
        fun onHelperTouch(
            glxSurfaceView: GLXSurfaceView, projectionMatrixHelper: ProjectionMatrixHelper, view: View, motionEvent: MotionEvent
        ): Boolean {
            glxSurfaceView.elementEventController.run {
                if (projectionMatrixHelper.enabled) {
                    projectionMatrixHelper.isSingleTouch = true // 标记为单点触摸
                }
            }
            return false
        }

        @JvmStatic
        fun notifyTouchRelease(
            glxSurfaceView: GLXSurfaceView, view: View, motionEvent: MotionEvent
        ): Boolean {
            // Returns true for every action, so the gesture stays with this view from DOWN onward.
            // The cutout fragment is shown on UP only when fragmentHolder is non-null.
            val action = motionEvent.action
            when (action) {
                MotionEvent.ACTION_UP -> {
                    glxSurfaceView.elementEventController.run {
                        glxSurfaceView.activity.fragmentHolder?.showCutoutFragment()
                    }

                    return true
                }
            }


            return true // 确保事件被消费
        }

        /**
         * 移除当前元素，并清理已脱离视图树的贴纸
         */
        @JvmStatic
        fun onTouchCleanupPasters(
            glxSurfaceView: GLXSurfaceView, view: View, motionEvent: MotionEvent
        ): Boolean {
            // On UP the panel closes and the activity removes the current element. Stickers whose
            // frame has no parent, or no frame at all, are then dropped from the list, with
            // idCounter lowered once for each.
            val action = motionEvent.action
            when (action) {
                MotionEvent.ACTION_UP -> {
                    glxSurfaceView.activity.closePanel()
                    glxSurfaceView.elementEventController.run {
                        val currentTag = artContext.currentTag
                        glxSurfaceView.activity.removeElement(currentTag)

                    }
                    // ConcurrentLinkedQueue iterators are weakly consistent, so removing items
                    // during this forEach does not throw.
                    glxSurfaceView.pasterItemList.forEach {


                        if (it.view?.parent == null) {
                            if (glxSurfaceView.pasterItemList.remove(it)) {
                                val index = glxSurfaceView.editState.idCounter.decrementAndGet()
                                LogUtils.logChunked(
                                    "GLXSurfaceView",
                                    "特殊情况矫正数据，stickerCount: $index"
                                )
                            }
                        }
                    }

                    // Refresh runs after the sweep so the activity sees the corrected list and
                    // count.
                    glxSurfaceView.activity.refreshStickerState()

                }
            }
            return true // 返回值为 true 表示事件被消费
        }

        /**
         *  处理确认按钮的触摸事件。
         */
        @JvmStatic
        fun onTouchConfirm(
            glxSurfaceView: GLXSurfaceView, view: View, motionEvent: MotionEvent
        ): Boolean {
            // On UP the panel closes and mirrorElement runs with true and a SelectCallback. Other
            // actions are consumed without effect.
            val action = motionEvent.action
            when (action) {
                MotionEvent.ACTION_UP -> {
                    // 确认处理
                    glxSurfaceView.activity.closePanel()
                    glxSurfaceView.elementEventController.mirrorElement(
                        true, SelectCallback(
                            glxSurfaceView
                        )
                    )
                }
            }
            return true
        }


        /**
         * 处理取消按钮的触摸事件。
         */
        @JvmStatic
        fun onTouchCancel(
            glxSurfaceView: GLXSurfaceView, view: View, motionEvent: MotionEvent
        ): Boolean {
            // Mirrors onTouchConfirm with false and a ReleaseAllCallback. All actions return true.
            val action = motionEvent.action
            when (action) {
                MotionEvent.ACTION_UP -> {
                    // 取消处理
                    glxSurfaceView.activity.closePanel()
                    glxSurfaceView.elementEventController.mirrorElement(
                        false, ReleaseAllCallback(
                            glxSurfaceView
                        )
                    )
                }
            }
            return true
        }


        /**
         *  处理资源按钮的触摸事件。
         */
        @JvmStatic
        fun onResourceTouch(
            elementTag: String,
            glxSurfaceView: GLXSurfaceView,
            view: View,
            motionEvent: MotionEvent
        ): Boolean {
            val action = motionEvent.action
            when (action) {
                MotionEvent.ACTION_UP -> {
                    // The effect value is the tag text before the first underscore: "sticker_12"
                    // gives "sticker", and a tag without an underscore is passed whole.
                    val effectValue = elementTag.split('_').first()

                    glxSurfaceView.elementEventController.run {
                        val currentTag = artContext.currentTag

                        // The bitmap comes from the element named by artContext.currentTag, not
                        // the elementTag bound to the button. It is looked up in layer_cosplay and
                        // then layer_mask.
                        val bitmap =
                            (artContext.artCanvas.findLayer("layer_cosplay") as PictureLayer?)
                                ?.findElementByTag<PasterElement>(currentTag)
                                ?: (artContext.artCanvas.findLayer("layer_mask") as PictureLayer?)
                                    ?.findElementByTag<PasterElement>(currentTag)

                        (bitmap?.getAttribute("bitmap") as Bitmap?)?.let {

                            // The flag passed to the resource editor is true only when the current
                            // tag contains "layer_mask_bitmap". Nothing opens when no element or
                            // bitmap is found.
                            if (artContext.currentTag.contains("layer_mask_bitmap")) {
                                glxSurfaceView.activity.openResourceEditor(it, true, effectValue)
                            } else {
                                glxSurfaceView.activity.openResourceEditor(it, false, effectValue)
                            }
                        }
                    }
                }
            }

            return true
        }

    }

    /**
     * 处理触摸事件并更新选中的元素
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Only the helper keyed by the selected tag gets the event. Exceptions it throws are
        // swallowed, so a failing gesture never blocks selection.
        elementMoveHelper.forEach { (elementTag, moveHelper) ->
            if (elementTag == editState.currentTag) {
                try {
                    moveHelper.onTouchEvent(event)
                } catch (ignore: Exception) {
                }
            }
        }
        val actionMasked = event.actionMasked
        val upTime = event.eventTime
        val downTime = event.downTime
        // A tap is an UP within 150 ms of its DOWN: down at 1000 and up at 1120 gives 120 and
        // selects; up at 1200 gives 200 and is treated as a drag end.
        val duration = upTime - downTime
        val threshold: Long = 150 // 设置阈值为150毫秒

        if (actionMasked == MotionEvent.ACTION_UP && duration < threshold) {
            val x = event.x // 获取触摸点的X坐标
            val y = event.y // 获取触摸点的Y坐标
            if (x != -1.0f && y != -1.0f) { // 确保坐标有效
                val globalVisibleRect = Rect()
                // coverFl's on-screen origin converts the local tap point into the global
                // coordinates returned by getGlobalVisibleRect.
                coverFl.getGlobalVisibleRect(globalVisibleRect) // 获取视图的可见区域

                when (selectType) {
                    SelectType.Normal -> {
                        // 检查遮罩层和背景层的位置
                        val maskRect = Rect()
                        // A frame that was never created leaves its Rect empty, and an empty Rect
                        // never contains the point.
                        maskLayout?.getGlobalVisibleRect(maskRect) // 获取遮罩层的可见区域
                        val backgroundRect = Rect()
                        backgroundLayout?.getGlobalVisibleRect(backgroundRect) // 获取背景层的可见区域

                        // 根据触摸点更新当前标签
                        if (isPointInRect(maskRect, x, y, globalVisibleRect)) {
                            editState.currentTag = "layer_mask_bitmap" // 设置当前标签为遮罩层
                            editState.pendingTags.set("layer_mask")
                            // Every selection change pushes the matching layer type: PERSON for
                            // mask, SCENE for background, ALL for a cleared selection.
                            editState.undoStack.apply {
                                push(FilterLayerType.PERSON)
                            }
                            updateLayoutMatrix(
                                maskLayout, maskClipRect, "layer_mask"
                            ) // 更新布局矩阵
                        } else if (!isPointInRect(maskRect, x, y, globalVisibleRect) && isPointInRect(
                                backgroundRect, x, y, globalVisibleRect
                            )
                        ) {
                            editState.currentTag = "layer_background_bitmap" // 设置当前标签为背景层
                            editState.pendingTags.set("layer_background")
                            editState.undoStack.apply {
                                push(FilterLayerType.SCENE)
                            }
                        } else if (!isPointInRect(
                                maskRect, x, y, globalVisibleRect
                            ) && !isPointInRect(
                                backgroundRect, x, y, globalVisibleRect
                            )
                        ) {
                            // A tap outside both frames clears the selection and switches to the
                            // global layer.
                            editState.currentTag = "" // 清空当前标签
                            editState.pendingTags.set("layer_global")
                            editState.undoStack.apply {
                                push(FilterLayerType.ALL)
                            }
                        }
                    }

                    SelectType.Paster -> {
                        // 检查贴纸的位置
                        val rect = Rect()
                        // Frame x and y are relative to coverFl, so each frame rect is shifted by
                        // coverFl's global origin before the hit test.
                        coverFl.getGlobalVisibleRect(rect) // 获取覆盖层的可见区域
                        var selectItem: PasterItem? = null
                        // Stickers are tested in list order and the first hit wins, so the
                        // earliest-added sticker takes precedence where frames overlap.
                        for (pasterItem in pasterItemList) {
                            val in1 = Rect()
                            // The rect is built from x, y, width and height without rotation or
                            // scale, so the hit area is the frame's unscaled, axis-aligned box.
                            in1.left = pasterItem.view?.x!!.toInt()
                            in1.top = pasterItem.view?.y!!.toInt()
                            in1.right = pasterItem.view?.x!!.toInt() + pasterItem.view?.width!!
                            in1.bottom = pasterItem.view?.y!!.toInt() + pasterItem.view?.height!!
                            in1.offset(rect.left, rect.top)
                            if (isPointInRect(
                                    in1, x, y, rect
                                )
                            ) {
                                LogUtils.logChunked(
                                    "GLXSurfaceView",
                                    "selectItem: ${pasterItem.elementTag}"
                                )
                                selectItem = pasterItem
                                break
                            }
                        }
                        // Selecting a sticker hides every overlay, shows only its own frame,
                        // realigns it with its helper and enables its handle and close button.
                        if (selectItem != null) {
                            editState.currentTag = selectItem.elementTag // 设置当前标签为选中的贴纸
                            editState.pendingTags.set("layer_cosplay")
                            hideAllLayers() // 隐藏所有层
                            val selectedLayout = findLayout(editState.currentTag)
                            selectedLayout?.visibility = View.VISIBLE
                            updateLayoutMatrix(
                                selectItem.view, selectItem.rectF, selectItem.elementTag
                            ) // 更新布局矩阵
                            setElementControlsVisible(
                                true, selectItem.elementTag
                            ) // 设置控制可见性
                        } else {
                            // A tap on no sticker clears the selection and switches to the global
                            // layer without pushing to the undo stack.
                            editState.currentTag = "" // 清空当前标签
                            editState.pendingTags.set("layer_global")
                        }
                    }

                    // Theme mode keeps the current selection, but applySelectAnimation still runs
                    // below.
                    SelectType.Theme -> {
                    }
                }
                // Runs after every accepted tap so overlay visibility follows the newly pending
                // layer.
                applySelectAnimation() // 调用动画
            }
        }
        // 请求重新绘制视图
        elementEventController.artContext.requestRender()

        // Returning true for every action keeps the whole gesture on this view, so the helper
        // keeps receiving MOVE and UP events.
        return true // 返回 true 表示事件被消费
    }


    /**
     * 检查点是否在矩形区域内。
     *
     * @param rect 要检查的矩形区域
     * @param pointX 点的X坐标
     * @param pointY 点的Y坐标
     * @param parentRect 父视图的矩形区域
     * @return 如果点在矩形内则返回 true，否则返回 false
     */
    private fun isPointInRect(rect: Rect, pointX: Float, pointY: Float, parentRect: Rect): Boolean {
        // The local point is moved into global space by the parent's left and top, and all edges
        // are strict: with parent top 200, tap (100, 50) becomes (100, 250), which lies inside
        // (50, 220, 300, 400) but not inside a rect whose left is exactly 100.
        return rect.left < parentRect.left + pointX && rect.right > parentRect.left + pointX && rect.top < parentRect.top + pointY && rect.bottom > parentRect.top + pointY
    }

}
