/*
 * Applies a downloaded art-style model to the person (mask) and background bitmaps of the editor
 * canvas, then writes the results into the canvas elements "layer_mask_bitmap" and
 * "layer_background_bitmap". getPrismaBitmapByThemeId suspends and resolves a template id, then
 * hands off to startPrismaTask. That runs collectPrismaBitmaps on an IO coroutine, which loads
 * each source bitmap and filters it through loadAndFilter and applyArtFilter, and reports a map
 * keyed by layer name through BitmapCallback on the main dispatcher. BitmapResultCallback passes
 * each result to collectElements and resumes the suspended caller; the remaining methods find,
 * clear or set intensity on those same two elements, each ending with requestRender.
 */
package app.art.prisma

import android.app.ActivityManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.PorterDuff
import app.ui.image.BitmapUtils
import app.filter.model.FilterLayerType
import app.editor.resource.LayerSource
import app.util.FileUtils
import app.util.LogUtils
import face.sdk.ArtSdk
import face.task.ArtFilterProcessor
import app.theme.store.FilterGroupRegistry
import editor.base.BaseArtElementOperator
import element.ext.filterBitmap
import element.ext.filterKey
import element.ext.originBitmap
import face.landmark.NormalizedImageModel
import app.art.history.ArtEditorContext
import jp.co.cyberagent.android.gpuimage.context.PictureLayer
import jp.co.cyberagent.android.gpuimage.context.elements.PictureElement
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

class PrismaElementOperator : BaseArtElementOperator<PictureElement>() {

    /**
     * resolveTag puts this prefix on foreground tags, and hasElements checks the mask element's
     * filter key against it so mask content from other operators is not counted.
     */
    private val prefix: String = "Prisma_"

    /**
     * The map passed to onSuccess is keyed "layer_mask" and/or "layer_background";
     * collectPrismaBitmaps calls onSuccess or onError once per request, on the main dispatcher.
     */
    interface BitmapCallback {
        fun onSuccess(bitmap: HashMap<String, Bitmap>)
        fun onError()
    }

    /**
     * For example, tag "12" becomes "Prisma_12".
     */
    override fun resolveTag(tag: String): String = prefix + tag

    /**
     * The resource must be a LayerSource with a non-null bitmap, otherwise the cast or the null
     * check throws. PERSON targets only the mask layer, SCENE only the background, and any other
     * scope targets both. A layer whose element is not found is skipped silently, so the returned
     * list may be shorter than the target list.
     */
    override fun collectElements(resource: Any): ArrayList<PictureElement> {
        val layerSource = resource as LayerSource
        val bitmap = layerSource.bitmap ?: throw Exception("Prisma bitmap could not be null!!!")
        val elements = ArrayList<PictureElement>()

        val targetLayers = mutableListOf<String>()
        when (layerSource.editScopeType) {
            FilterLayerType.PERSON -> targetLayers.add("layer_mask")
            FilterLayerType.SCENE -> targetLayers.add("layer_background")
            else -> {
                targetLayers.add("layer_mask")
                targetLayers.add("layer_background")
            }
        }

        for (layerName in targetLayers) {
            val isMask = layerName == "layer_mask"
            val element =
                gpuxManager.artCanvas.findLayer(if (isMask) "layer_mask_bitmap" else "layer_background_bitmap") as PictureElement?

            if (isMask) {
                // The canvas mask is fitted to the view size, and the filtered bitmap is resized
                // to match it. DST_IN then keeps filtered pixels only where the mask is opaque, so
                // the effect stays on the person.
                val maskBitmap = gpuxManager.maskBitmap.let {
                    BitmapUtils.fitToCanvas(it, gpuxManager.viewWidth, gpuxManager.viewHeight)
                }.let {
                    val maskedBitmap = BitmapUtils.resize(bitmap, it.width, it.height)
                    BitmapUtils.blend(it, maskedBitmap, mode = PorterDuff.Mode.DST_IN)
                }
                element?.apply {
                    setForeground(resolveTag(layerSource.resourceId ?: ""), maskBitmap)
                    // Progress is a fraction scaled to an int, for example 0.6 gives 60; a null
                    // progress gives 100.
                    setIntensity(((layerSource.progress ?: 1.0f) * 100).toInt())
                    elements.add(this)
                }
            } else {
                // The background gets the filtered bitmap unmasked and at its own size.
                val backgroundBitmap = bitmap
                element?.apply {
                    setForeground(resolveTag(layerSource.resourceId ?: ""), backgroundBitmap)
                    setIntensity(((layerSource.progress ?: 1.0f) * 100).toInt())
                    elements.add(this)
                }
            }
        }
        // A single render request covers every element updated in the loop.
        gpuxManager.requestRender()
        return elements
    }

    /**
     * Returns an empty list when the layer is absent, and drops picture elements that carry no
     * filter key.
     */
    override fun findElements(layerTag: String): MutableList<PictureElement> {
        val layer = gpuxManager.artCanvas.findLayer(layerTag) as PictureLayer? ?: return mutableListOf()
        return layer.elementList
            .filterIsInstance<PictureElement>()
            .filter { it.filterKey() != null } // only elements that carry a filter key
            .toMutableList()
    }

    /**
     * The mask counts only if its filter key has this operator's prefix; the background counts as
     * soon as it holds any filter bitmap, whatever its key.
     */
    override fun hasElements(): Boolean {
        val maskElement =
            gpuxManager.artCanvas.findLayer("layer_mask_bitmap") as PictureElement?
        val bgElement =
            gpuxManager.artCanvas.findLayer("layer_background_bitmap") as PictureElement?

        return (maskElement?.filterBitmap() != null && (maskElement.filterKey()?.startsWith(prefix) == true)) ||
                (bgElement?.filterBitmap() != null)
    }

    /**
     * The two named tags clear only their own element; any other tag clears both the mask and the
     * background element.
     */
    override fun removeElements(layerTag: String) {
        val layers = mutableListOf<String>()
        if (layerTag == "layer_background" || layerTag == "layer_mask") {
            layers.add(layerTag)
        } else {
            layers.add("layer_mask")
            layers.add("layer_background")
        }

        for (layer in layers) {
            val isMask = layer == "layer_mask"
            val element: PictureElement? =
                gpuxManager.artCanvas
                    .findLayer(if (isMask) "layer_mask_bitmap" else "layer_background_bitmap") as PictureElement?

            element?.clearForeground()
        }
        gpuxManager.requestRender()
    }

    /**
     * The value goes to setIntensity unchanged, so callers pass the same scale collectElements
     * derives as progress times 100.
     */
    override fun setElementsIndex(elements: List<PictureElement>, index: Int) {
        for (element in elements) {
            element.setIntensity(index)
        }
        gpuxManager.requestRender()
    }

    /**
     * Runs synchronously and calls the callback before returning. The mask source comes from
     * gpuxManager's canvas and is fitted to the view size, while the background source is element
     * 0 of "layer_background" on ArtEditorContext.instance's canvas, used at its own size.
     */
    fun fetchSourceBitmap(isMask: Boolean, callback: (Bitmap) -> Unit) {
        if (isMask) {
            val personElement =
                (gpuxManager.artCanvas.findLayer("layer_mask") as PictureLayer?)
                    ?.findElementByTag<PictureElement>("layer_mask_bitmap")

            // A missing element or origin bitmap throws here, and loadBitmap turns that into a
            // failed continuation.
            val sourceBitmap = personElement?.originBitmap()!!
            val croppedBitmap =
                BitmapUtils.fitToCanvas(sourceBitmap, gpuxManager.viewWidth, gpuxManager.viewHeight)
            callback(croppedBitmap)
        } else {
            val bitmap = ArtEditorContext
                .instance.artCanvas
                .findLayer("layer_background")
                .let {
                    (it as PictureLayer).getElement<PictureElement>(0)
                }?.originBitmap()
            callback(bitmap!!)
        }
    }

    /**
     * Loading runs on Dispatchers.Default and filtering in the caller's context. Any exception is
     * logged and mapped to null, including the one the !! raises when applyArtFilter returns null;
     * collectPrismaBitmaps treats null as failure.
     */
    private suspend fun loadAndFilter(
        context: Context,
        templateId: String,
        isMask: Boolean
    ): Bitmap? = try {
        withContext(Dispatchers.Default) {
            loadBitmap(isMask)
        }.let { original ->
            applyArtFilter(context, templateId, original, isMask)!!
        }
    } catch (e: Exception) {
        // 错误日志
        LogUtils.error("Prisma", e.toString())
        null
    }

    /**
     * Because fetchSourceBitmap invokes its callback synchronously, the continuation is resumed
     * before this lambda returns; anything fetchSourceBitmap throws resumes it with that exception
     * instead.
     */
    private suspend fun loadBitmap(isMask: Boolean): Bitmap = suspendCoroutine { cont ->
        try {
            fetchSourceBitmap(isMask) { cont.resume(it) }
        } catch (e: Exception) {
            cont.resumeWithException(e)
        }
    }

    /**
     * Chooses a model resolution from the device's total RAM, downloads the model once into the
     * private "model" directory and runs the processor on the bitmap. Returns null when no model
     * file exists after the download attempt or when processing throws.
     */
    private fun applyArtFilter(
        context: Context,
        templateId: String,
        bitmap: Bitmap,
        isMask: Boolean
    ): Bitmap? {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val memInfo = ActivityManager.MemoryInfo()
        activityManager.getMemoryInfo(memInfo)
        // totalMem is in bytes, so this gives decimal gigabytes; for example 6,000,000,000 bytes
        // gives 6.0, which is not greater than 6 and falls to the lower tier.
        val gb = memInfo.totalMem / 1e9f
        // Examples: "cartoon/abc" on 8.5 GB gives "h1280_w960"; "cartoon/gmcartoon…" on 7 GB gives
        // "h768_w576"; another template on 3 GB gives "h768_w576" (3 > 2.5).
        val size = when {
            templateId.startsWith("cartoon/gmcartoon") -> when {
                gb > 8 -> "h960_w720"
                gb > 6 -> "h768_w576"
                else -> "h640_w480"
            }

            templateId.startsWith("cartoon/") -> when {
                gb > 8 -> "h1280_w960"
                gb > 6 -> "h1024_w768"
                else -> "h768_w576"
            }

            else -> when {
                gb > 8 -> "h1280_w960"
                gb > 6 -> "h1024_w768"
                gb > 4 -> "h960_w720"
                gb > 2.5 -> "h768_w576"
                else -> "h640_w480"
            }
        }
        val flag = "True"
        // The model server's address is the setting "model.url" (system property).
        val url = System.getProperty("model.url", "https://resources.example/") +
            "model/android/$templateId" + "_" + size + "_" + flag + ".model"
        // The cache file is named by the URL's hash code, so each template and size tier gets its
        // own file; a device in a different tier downloads a different file.
        val dir = context.getDir("model", Context.MODE_PRIVATE)
        val file = File(dir, "${url.hashCode()}.model")
        if (!file.exists()) {
            try {
                val request = Request.Builder().url(url).build()
                // The call blocks the current thread. A non-success response writes nothing, and
                // an exception is printed and swallowed; either way the file check below then
                // fails and the method returns null.
                val response = OkHttpClient().newCall(request).execute()
                if (response.isSuccessful) {
                    FileUtils.writeBytes(response.body!!.bytes(), file.path)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        if (file.exists()) {
            val faceSdk = ArtSdk.instance
            // This throw sits outside the try blocks below, so it propagates to loadAndFilter,
            // which logs it and returns null.
            if (!faceSdk.initialized) {
                throw RuntimeException("can not call initSDK method")
            }
            val processor =
                ArtFilterProcessor(
                    NormalizedImageModel(
                        faceSdk.appKey,
                        faceSdk.application,
                        file.path
                    ).apply { useGpu = true })
            try {
                if (isMask) {
                    try {
                        // cropToContent yields the content crop and its rectangle within the
                        // original. The processed output is drawn at that offset onto a blank
                        // bitmap with the original size and config, so it lines up with the
                        // source.
                        val (cropped, offset) = BitmapUtils.cropToContent(bitmap)
                        // Tall, narrow gmcartoon content is split at 75% of its height and
                        // processed as two pieces. For example, a content height of 800 gives
                        // splitY 600: the top piece covers rows 0–599, and the bottom 200 rows are
                        // drawn at offset.top + 600.
                        if (url.contains("cartoon/gmcartoon") && offset.width() / offset.height() < 0.5) {
                            val splitY = (offset.height() * 0.75).toInt()
                            val top = Bitmap.createBitmap(cropped, 0, 0, cropped.width, splitY)
                            val bottom = Bitmap.createBitmap(
                                cropped,
                                0,
                                splitY,
                                cropped.width,
                                (offset.height() - splitY).toInt()
                            )
                            val out1 = processor.track(top)
                            val out2 = processor.track(bottom)
                            return Bitmap.createBitmap(
                                bitmap.width,
                                bitmap.height,
                                bitmap.config
                            ).apply {
                                Canvas(this).apply {
                                    drawFilter = PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
                                    drawBitmap(out1, offset.left.toInt().toFloat(), offset.top.toInt().toFloat(), null)
                                    drawBitmap(out2, offset.left.toInt().toFloat(), (offset.top.toInt() + splitY).toFloat(), null)
                                }
                            }
                        } else {
                            val crop = processor.track(cropped)
                            return Bitmap.createBitmap(
                                bitmap.width,
                                bitmap.height,
                                bitmap.config
                            ).apply {
                                Canvas(this).apply {
                                    drawFilter = PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
                                    drawBitmap(crop, offset.left.toInt().toFloat(), offset.top.toInt().toFloat(), null)
                                }
                            }
                        }
                    } catch (t: Throwable) {
                        // fall back to filtering the whole bitmap
                        t.printStackTrace()
                    }
                }
                // Reached for the background, or when the cropped mask path threw; processes the
                // whole bitmap as is.
                return processor.track(bitmap)
            } catch (t: Throwable) {
                t.printStackTrace()
            } finally {
                // Runs on every exit from the try, including the early returns in the mask branch.
                processor.release()
            }
        }
        return null
    }

    /**
     * Bridges BitmapCallback to a suspended Boolean result. Each bitmap present is passed to
     * collectElements as PERSON or SCENE, so it lands only in its own element. A null resourceId
     * becomes the text "null" through toString.
     */
    private inner class BitmapResultCallback(
        val continuation: Continuation<Boolean>,
        val layerSource: LayerSource
    ) : BitmapCallback {

        override fun onSuccess(bitmap: HashMap<String, Bitmap>) {
            bitmap.get("layer_mask")?.let {
                collectElements(
                    LayerSource(
                        layerSource.resourceId.toString(),
                        layerSource.progress,
                        it,
                        editScopeType = FilterLayerType.PERSON
                    )
                )
            }
            bitmap.get("layer_background")?.let {
                collectElements(
                    LayerSource(
                        layerSource.resourceId.toString(),
                        layerSource.progress,
                        it,
                        editScopeType = FilterLayerType.SCENE
                    )
                )
            }

            // Resumed only after collectElements has updated the canvas for every bitmap present.
            continuation.resume(true)
        }

        override fun onError() {
            continuation.resumeWithException(Exception("Error"))
        }
    }

    /**
     * The resourceId is parsed as an Int to find the registry item whose extra is the template id;
     * a missing item or a parse failure resumes with the exception. PERSON requests the mask,
     * SCENE the background, and any other scope "layer_global", meaning both. The caller stays
     * suspended until BitmapResultCallback resumes it.
     */
    suspend fun getPrismaBitmapByThemeId(
        scope: CoroutineScope,
        context: Context,
        layerSource: LayerSource
    ): Boolean {
        return suspendCoroutine {
            try {
                val templateId = FilterGroupRegistry.itemCache[layerSource.resourceId?.toInt()]?.extra
                    ?: throw Exception("Error, can not find template id by $layerSource")
                val layerName = when (layerSource.editScopeType) {
                    FilterLayerType.PERSON -> "layer_mask"
                    FilterLayerType.SCENE -> "layer_background"
                    else -> "layer_global"
                }

                startPrismaTask(
                    scope, context, layerName, templateId,
                    BitmapResultCallback(it, layerSource)
                )
            } catch (e: Exception) {
                it.resumeWithException(e)
            }
        }
    }

    fun startPrismaTask(
        coroutineScope: CoroutineScope,
        context: Context,
        layerType: String,
        templateId: String,
        callback: BitmapCallback
    ) {
        // Returns at once; the work runs in the given scope on IO. collectPrismaBitmaps catches
        // its own exceptions and reports them itself, so this catch covers only starting the
        // child.
        coroutineScope.launch(Dispatchers.IO) {
            try {
                async {
                    collectPrismaBitmaps(coroutineScope, layerType, context, templateId, callback)

                }.start()
            } catch (e: Exception) {
                LogUtils.error("Prisma", "brace1$e")
                coroutineScope.launch(Dispatchers.Main) {
                    callback.onError()
                }
            }
        }
    }

    /**
     * Declared on CoroutineScope so the async children belong to the launched coroutine, while
     * callbacks go through the passed scope on Main.
     */
    private suspend fun CoroutineScope.collectPrismaBitmaps(
        scope: CoroutineScope,
        layerType: String,
        context: Context,
        templateId: String,
        callback: BitmapCallback
    ) {
        try {
            val map = HashMap<String, Deferred<Bitmap?>>()

            if (layerType == "layer_global") {
                map["layer_mask"] = async {
                    loadAndFilter(context, templateId, true)
                }
                // The background waits for the mask so the two model runs do not overlap. A null
                // mask result still lets the background run.
                map["layer_background"] = async {
                    // Wait for the mask task to finish first
                    map["layer_mask"]?.await()
                    loadAndFilter(context, templateId, false)
                }
            } else if (layerType == "layer_mask") {
                map["layer_mask"] = async {
                    loadAndFilter(context, templateId, true)
                }
            } else { // Background
                map["layer_background"] = async {
                    loadAndFilter(context, templateId, false)
                }
            }

            // loadAndFilter catches its own exceptions, so each deferred normally completes with a
            // bitmap or null rather than failing.
            map.values.awaitAll()

            LogUtils.debug("Prisma", "get prisma bitmap end")

            val resultMap = HashMap<String, Bitmap>()
            map.forEach { (key, deferred) ->
                val bitmap = deferred.await()
                // One null fails the whole request: onError fires once and onSuccess never does,
                // even if the other layer succeeded.
                if (bitmap == null) {
                    scope.launch(Dispatchers.Main) { callback.onError() }
                    return
                }
                resultMap[key] = bitmap!!
            }

            // On success the map holds exactly one entry per requested layer: one for mask or
            // background, two for "layer_global".
            scope.launch(Dispatchers.Main) { callback.onSuccess(resultMap) }

        } catch (e: Exception) {
            LogUtils.error("Prisma", "brace2$e")
            scope.launch(Dispatchers.Main) { callback.onError() }
        }
    }
}
