/*
 * Holds the editor's shared rendering state: bitmaps, a GPU image and its root canvas, reached
 * through one lazily created instance. Layers, elements and mixtures are built by reflection and
 * bound to a GL event queue, to the shared instance and to an OperationHistory. Snapshots store
 * each element parameter and each mixture's intensity and layer pair under a tag. applyTag clears
 * the canvas, restores the fixed mixture chain and replays a snapshot. saveDefaultState stores the
 * "default" baseline and turns recording on; activate, deactivate and restore keep a "panel"
 * snapshot on top of it.
 */
package app.art.history

import android.graphics.Bitmap
import app.gpu.render.GpuxImage
import app.art.ReadBitmapTask
import app.art.gpu.GpuFilter
import app.gpu.render.FilterStage
import app.common.AppContext
import app.core.data.ObservableData
import app.util.LogUtils
import app.filter.model.FilterLayerType
import java.util.concurrent.atomic.AtomicInteger
import jp.co.cyberagent.android.gpuimage.context.ArtCanvas
import jp.co.cyberagent.android.gpuimage.context.ArtElement
import jp.co.cyberagent.android.gpuimage.context.ArtLayer
import jp.co.cyberagent.android.gpuimage.context.ArtMixture
import jp.co.cyberagent.android.gpuimage.context.mixture.AlphaMixture
import jp.co.cyberagent.android.gpuimage.context.mixture.DefaultMixture
import jp.co.cyberagent.android.gpuimage.context.mixture.NormalMixture
import jp.co.cyberagent.android.gpuimage.context.mixture.ScreenMixture

class ArtEditorContext {
  lateinit var originBitmap: Bitmap
  lateinit var previewBitmap: Bitmap
  lateinit var maskBitmap: Bitmap

  var scaleX = 0.0f
  var scaleY = 0.0f
  var viewWidth: Int = 0
  var viewHeight: Int = 0
  lateinit var gpuxImage: GpuxImage
  lateinit var artCanvas: ArtCanvas
  /**
   * Set to "layer_global" by clearSelection.
   */
  val pendingTags = ObservableData<String>()
  var currentTag: String = ""
  var undoStack = ObservableData<FilterLayerType>()

  var idCounter: AtomicInteger = AtomicInteger(0)

  var backgroundOptions: MutableMap<String, Any?> = mutableMapOf()
  var maskOptions: MutableMap<String, Any?> = mutableMapOf()

  private val snapshots: MutableMap<String, Snapshot> = mutableMapOf()

  /**
   * Runnables go to the GL queue only while a surface view exists; otherwise they are not run.
   */
  private val eventQueue: EventQueue = object : EventQueue {
    override fun post(runnable: Runnable) {
      gpuxImage.glSurfaceView?.let { gpuxImage.queueEvent(runnable) }
    }
  }

  private val operationSaver = OperationHistory(this)

  /**
   * Runs after the field initializers above, so eventQueue and operationSaver already exist when
   * init() binds them to the canvas.
   */
  init {
    init()
  }

  /**
   * The class needs a constructor taking one String, or reflection throws. Every layer is bound to
   * the same queue, the shared instance and the history handler.
   */
  fun <T : ArtLayer<*>> createLayer(clazz: Class<T>, tag: String): T {
    val layer = clazz
        .getDeclaredConstructor(String::class.java)
        .newInstance(tag)
    layer.bindExecutor(eventQueue)
    layer.bindContext(instance)
    layer.bindHandler(operationSaver)
    return layer
  }

  fun <T : ArtElement<*>> createElement(clazz: Class<T>, tag: String): T {
    val element = clazz
        .getDeclaredConstructor(String::class.java)
        .newInstance(tag)
    element.bindExecutor(eventQueue)
    element.bindContext(instance)
    element.bindHandler(operationSaver)
    return element
  }

  /**
   * A "default" replay with empty history returns at once because nothing has been recorded since
   * the baseline. An unknown tag returns before anything is cleared.
   */
  fun applyTag(tag: String = "default") {
    if (tag == "default" && operationSaver.history.isEmpty()) {
      return
    }
    val snapshot = snapshots[tag] ?: return

    clearLayers()

    snapshot.items.forEach { item ->
      val artCanvas = artCanvas.findLayer(item.parentTag) ?: return@forEach
      when (artCanvas) {
        is ArtCanvas -> {
          when (item.artComponent) {
            is ArtLayer<*> -> {
              @Suppress("UNCHECKED_CAST")
              val layer = artCanvas.findLayer(item.artComponent.tag) as ArtLayer<FilterStage>?
              if (layer?.javaClass != item.artComponent.javaClass) {
                if (layer != null && artCanvas.layers.contains(layer)) {
                  // detach the layer from this canvas and give it a fresh gpux layer
                  artCanvas.layers.remove(layer)
                  val gpuxImageLayer = layer.filter
                  // The old GPU layer is removed before the next draw and recycled on the
                  // executor. The layer then gets a new filter instance, so the object that is
                  // added again does not hold the recycled one.
                  artCanvas.compositor.queueBeforeDraw(LayerRemoveTask(artCanvas, gpuxImageLayer))
                  artCanvas.execute(LayerRecycleTask(gpuxImageLayer))
                  layer.filter = layer.createLayerInstance()
                  "detachParent, new gpuxImageLayer = ${layer.filter}"
                }
                artCanvas.addLayer(item.artComponent, item.index)
              }
            }

            is ArtMixture<*> -> {
              val mixture =
                  artCanvas.mixtures.firstOrNull { it.tag == item.artComponent.tag }
              // Each mixture has two items, "intensity" and "layer_pair". The first visit replaces
              // a mixture of the wrong class, and the second visit finds the right class and only
              // sets its key.
              if (mixture?.javaClass != item.artComponent.javaClass) {
                mixture?.let { artCanvas.removeMixture(it, true) }
                artCanvas.addMixture(item.artComponent, item.index, true)
              }
              item.key?.let { item.artComponent.setParameter(it, item.value, false) }
            }
          }
        }

        is ArtLayer<*> -> {
          when (item.artComponent) {
            is ArtElement<*> -> {
              val element = artCanvas.findElementByTag<ArtElement<out GpuFilter>>(item.artComponent.tag)
              // clearLayers has detached every element, so the first item for an element inserts
              // it. Later items for the same element only set their own key.
              if (element?.javaClass != item.artComponent.javaClass) {
                element?.let { artCanvas.detachElement(it) }
                artCanvas.insertElement(item.artComponent as ArtElement<out GpuFilter>, item.index)
              }
              item.key?.let { item.artComponent.setParameter(it, item.value, false) }
            }
          }
        }
      }
    }

    requestRender()
  }

  /**
   * reversed() iterates a copy, so detaching does not disturb the loop. Each parameter key is set
   * to null, and then the fixed mixture chain is restored without recording.
   */
  fun clearLayers() {
    for (layer in artCanvas.layers) {
      layer.elementList.reversed().forEach { element ->
        layer.detachElement(element)
        element.values.keys.toList().forEach {
          element.setParameter(it, null, false)
        }
      }
    }
    applyMixtures(false)
  }

  /**
   * "default" is cleared too, so a later saveDefaultState can store a new baseline.
   */
  fun reset() {
    operationSaver.recording = false
    operationSaver.history.clear()
    snapshots.clear()
  }

  /**
   * The read task runs on the GL side during the next frame, which requestRender triggers. onFlush
   * receives the read bitmap.
   */
  fun readBitmap(
      x: Int,
      y: Int,
      width: Int,
      height: Int,
      onFlush: (Bitmap) -> Unit
  ) {
    with(gpuxImage) {
      enqueue(ReadBitmapTask(this, x, y, width, height) { onFlush(it) })
      requestRender()
    }
  }

  /**
   * Calling this again replaces both the GPU image and the root canvas, together with all layers
   * on it.
   */
  fun init() {
    gpuxImage = GpuxImage(AppContext.get())
    artCanvas = ArtCanvas("default", gpuxImage.renderer).apply {
      bindExecutor(eventQueue)
      bindHandler(operationSaver)
    }
  }

  /**
   * Nothing is selected: the whole picture is the target again, as after a tap beside both layers.
   */
  fun clearSelection() {
    currentTag = ""
    pendingTags.set("layer_global")
    undoStack.set(FilterLayerType.ALL)
  }

  fun requestRender() {
    gpuxImage.requestRender()
  }

  /**
   * "default" is stored only once until reset. Other tags are overwritten. Example: one layer with
   * elements holding 2 and 1 values gives three items with indexes 0, 0 and 1, plus two items per
   * mixture.
   */
  fun saveSnapshot(tag: String) {
    if (tag == "default") {
      val snapshot = snapshots["default"]
      if (snapshot != null) {
        return
      }
    }
    val items = mutableListOf<Snapshot.Item>()
    artCanvas.layers.forEach { layer ->
      layer.elementList.forEachIndexed { index, element ->
        element.values.forEach { (key, value) ->
          items += Snapshot.Item(element, layer.tag, index, key, value)
        }
      }
    }

    artCanvas.mixtures.forEachIndexed { index, mixture ->
      // intensity
      items += Snapshot.Item(mixture, artCanvas.tag, index, "intensity", mixture.intensity)
      items += Snapshot.Item(mixture, artCanvas.tag, index, "layer_pair",
          mixture.layerPair)
    }

    snapshots[tag] = Snapshot(items)
    snapshots.size
  }

  /**
   * The list position is the canvas mixture index. Only a mixture whose class differs at that
   * index is replaced, and the tag is not compared. Example: a DefaultMixture at index 2 is
   * swapped for a ScreenMixture tagged "mixture_atmosphere" with intensity 100.
   */
  fun applyMixtures(record: Boolean) {
    val actions = listOf(
        Triple(
            DefaultMixture::class.java,
            "mixture_background",
            Pair("layer_background", null as String?)
        ),
        Triple(
            DefaultMixture::class.java,
            "mixture_mask",
            Pair(null as String?, "layer_mask")
        ),
        Triple(
            ScreenMixture::class.java,
            "mixture_atmosphere",
            Pair(null as String?, "layer_atmosphere")
        ),
        Triple(
            NormalMixture::class.java,
            "mixture_atmosphere_mask",
            Pair(null as String?, "layer_mask")
        ),
        Triple(
            DefaultMixture::class.java,
            "mixture_foreground",
            Pair(null as String?, "layer_foreground")
        ),
        Triple(
            NormalMixture::class.java,
            "mixture_double_exposure",
            Pair(null as String?, "layer_double_exposure")
        ),
        Triple(
            DefaultMixture::class.java,
            "mixture_cosplay",
            Pair(null as String?, "layer_cosplay")
        ),
        Triple(
            AlphaMixture::class.java,
            "mixture_output",
            Pair("layer_background", null as String?)
        )
    )
    actions.forEachIndexed { index, (clazz, tag, pair) ->
      val originalMixture = artCanvas.mixtures.elementAtOrNull(index)
      if (originalMixture?.javaClass != clazz) {
        val mixture = clazz
            .getDeclaredConstructor(String::class.java)
            .newInstance(tag)
            .apply {
              setParameter("intensity", 100, true)
              setParameter("layer_pair", pair, true)
              bindExecutor(eventQueue)
              bindContext(instance)
              bindHandler(operationSaver)
            }
        // Each change is recorded through the canvas's history handler before the canvas is
        // changed. The Remove entry uses the old mixture's current index and the Add entry uses
        // the target index.
        if (record) {
          originalMixture?.let { removed ->
            val canvas = artCanvas
            val removeIndex = canvas.mixtures.indexOf(removed)
            // The old mixture is recorded and removed only while it is still on the canvas.
            if (removeIndex != -1) {
              canvas.operationHistory?.let { handler ->
                val operation = ElementInfo(
                    removed.tag, removed.javaClass, removed.hashCode(),
                    ElementInfo.OperationType.Remove, canvas.tag, removeIndex
                )
                if (LogUtils.enabled) ElementInfo.logOperation(operation)
                handler.recordOperation(operation)
              }
              canvas.removeMixture(removed, true)
            }
          }
          val canvas = artCanvas
          canvas.operationHistory?.let { handler ->
            val operation = ElementInfo(
                mixture.tag, mixture.javaClass, mixture.hashCode(),
                ElementInfo.OperationType.Add, canvas.tag, index
            )
            if (LogUtils.enabled) ElementInfo.logOperation(operation)
            handler.recordOperation(operation)
          }
          canvas.addMixture(mixture, index, false)
        } else {
          originalMixture?.let { artCanvas.removeMixture(it, true) }
          artCanvas.addMixture(mixture, index, false)
        }
      }
    }
    // Runs once, after every index has its final mixture.
    artCanvas.rebuildConnections()
  }

  /**
   * A panel opens: what it changes can be taken back to the state at this point.
   */
  fun activate() {
    saveSnapshot("panel")
  }

  /**
   * The panel is left; the state it opened with is dropped.
   */
  fun deactivate() {
    snapshots.remove("panel")
  }

  /**
   * The panel's changes are taken back: to the state it opened with, or to the original.
   */
  fun restore() {
    // With no panel snapshot and an empty history, this does nothing because of the early return
    // in applyTag.
    applyTag(if (snapshots.containsKey("panel")) "panel" else "default")
  }

  /**
   * Elements added while a panel is in edit mode, so that leaving it through back can take them
   * out again.
   */
  val cache = EditCache()

  class EditCache {
    val elements = mutableListOf<ElementInfo>()
    var active = false
  }

  /**
   * Clears the list first, so each edit session starts with no cached elements.
   */
  fun enterEdit() {
    cache.elements.clear()
    cache.active = true
  }

  /**
   * Keeps the cached elements so the caller can still use them.
   */
  fun exitEdit() {
    cache.active = false
  }

  fun clearCache() {
    cache.elements.clear()
  }

  /**
   * The snapshot is taken before recording is on, so the baseline is the canvas state before any
   * recorded change.
   */
  fun saveDefaultState() {
    saveSnapshot("default")
    operationSaver.recording = true
  }

  companion object {
    /**
     * Kotlin's default lazy is synchronized, so the context is created once, on first access. Its
     * constructor builds the GpuxImage from AppContext.
     */
    private val lazyInstance = lazy {
      ArtEditorContext()
    }
    val instance: ArtEditorContext by lazyInstance
  }
}
