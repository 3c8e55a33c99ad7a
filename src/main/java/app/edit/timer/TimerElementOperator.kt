/*
 * Turns the person cut-out held in the "layer_mask" layer into an aged version and puts it back on
 * the canvas, tagging every result it writes with an "Aging_" prefix. The two public apply methods
 * share one path: read the mask element's original bitmap, resize it to the view, stop with a
 * toast if no face is found, build the aged bitmap, scale it back and clip it to the person's
 * alpha with DST_IN. They then set the result as the mask element's foreground, clear the
 * "layer_background_bitmap" foreground and request a render. `getTimerBitmap` either runs a local
 * filter pipeline (landmark warp, smoothing, wrinkles and a hair recolour) or takes a cached file
 * or a remote result through `applyAgingEffect`, depending on a feature flag.
 */
package app.edit.timer

import app.art.history.ArtLayerItem
import element.ext.filterKey
import element.ext.originBitmap
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.widget.Toast
import app.aging.AgeParams
import app.aging.AgeType
import app.aging.WarpShapeParams
import app.aging.filter.AgeSmoothFilter
import app.aging.filter.AgeWrinkleFilter
import app.aging.filter.ColorAdjustCallback
import app.aging.filter.ColorCurveFilter
import app.aging.filter.ColorLookupFilter
import app.aging.filter.FilterChain
import app.aging.filter.FilterRunner
import app.aging.filter.LandmarkWarpFilter
import app.aging.filter.PassThroughFilter
import app.aging.filter.ShapeLookupFilter
import app.aging.filter.TextureLookupFilter
import editor.base.BaseArtElementOperator
import app.ui.image.BitmapUtils
import app.editor.resource.LayerSource
import app.editor.resource.TimerResource
import app.common.AppContext
import app.face.check.BitmapSizeUtils
import app.effect.DispatchPayload
import app.effect.EffectDispatcher
import app.effect.EventType
import app.analytics.AnalyticsEvent
import app.analytics.EventReporter
import app.analytics.TrackManager
import app.util.LogUtils
import app.util.thread.DebugUtils
import com.tortalia.cartoon.editor.R
import jp.co.cyberagent.android.gpuimage.context.PictureLayer
import jp.co.cyberagent.android.gpuimage.context.elements.PictureElement
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import face.landmark.GrayscaleImageModel
import face.sdk.ArtSdk
import face.model.FaceResult
import face.task.ArtFilterProcessor
import face.task.FaceLandmarkType
import java.io.File

class TimerElementOperator : BaseArtElementOperator<PictureElement>() {

    /**
     * Every tag this class writes gets this prefix, and `hasElements` looks for the same "Aging_"
     * prefix, so the two must stay in step.
     */
    override fun resolveTag(tag: String): String {
        return "Aging_$tag"
    }

    /**
     * Rejects a `LayerSource` whose bitmap is null. Otherwise it returns an empty list, so no
     * elements come from the resource itself; the apply methods fill the canvas instead.
     */
    override fun collectElements(resource: Any): ArrayList<PictureElement> {
        val prismaResource = resource as LayerSource
        if (prismaResource.bitmap == null) {
            throw Exception("Prisma bitmap could not be null!!!")
        } else {
            return ArrayList()
        }
    }


    /**
     * Keeps only the `PictureElement`s of the named layer that carry a filter key. A missing layer
     * gives an empty list, not null.
     */
    override fun findElements(layerTag: String): MutableList<PictureElement> {
        val layer = gpuxManager.artCanvas.findLayer(layerTag) as PictureLayer?
        layer?.let {
            val elements = ArrayList<PictureElement>()
            for (item in it.elementList) {
                if (item is PictureElement && item.filterKey() != null) elements.add(item)
            }
            return elements
        }
        return mutableListOf()
    }

    /**
     * True only when the "layer_mask_bitmap" element's filter key starts with "Aging_", as set
     * through `resolveTag` or `applyThemeTimer`. A missing element or a null key gives false.
     */
    override fun hasElements(): Boolean {
        val element = gpuxManager.artCanvas.findLayer("layer_mask_bitmap") as PictureElement?
        element?.let {
            val elementTag = it.filterKey()
            return elementTag?.startsWith("Aging_") ?: false
        }
        return false
    }

    /**
     * "layer_background" or "layer_mask" clears just that layer; any other tag clears both.
     */
    override fun removeElements(layerTag: String) {
        val removeLayer = ArrayList<String>()
        when (layerTag) {
            "layer_background", "layer_mask" -> {
                removeLayer.add(layerTag)
            }
            else -> {
                removeLayer.addAll(arrayListOf("layer_mask", "layer_background"))
            }
        }
        // Each layer name maps to its "_bitmap" element, and only that element's foreground is
        // cleared. The elements stay on the canvas.
        removeLayer.map {
            val element = gpuxManager.artCanvas.findLayer(
                when (it) {
                    "layer_mask" -> "layer_mask_bitmap"
                    else -> "layer_background_bitmap"
                }
            ) as PictureElement?
            element?.clearForeground()
        }
        gpuxManager.requestRender()
    }

    /**
     * The index is passed straight through as the intensity of each element, e.g. 60 sets every
     * element to 60, and a render is then requested.
     */
    override fun setElementsIndex(elements: List<PictureElement>, index: Int) {
        elements.map {
            it.setIntensity(index)
        }
        gpuxManager.requestRender()
    }

    /**
     * The continuation is handed only to `ImageRequestCallback`, along with the level and the
     * source bitmap. So this call stays suspended until that callback resumes it or the coroutine
     * is cancelled.
     */
    private suspend fun applyAgingEffect(
        bitmap: Bitmap, timerType: AgeLevel
    ) = suspendCancellableCoroutine<Bitmap> {
        val dispatcher = EffectDispatcher()
        val dispatchPayload = DispatchPayload().apply {
            type = timerType.value
            this.bitmap = bitmap
        }
        // 上报图片请求事件
        TrackManager.getInstance()
        // The request event is reported before the dispatch, so it is counted even if the request
        // later fails.
        EventReporter(AnalyticsEvent.ImageRequest).report()
        dispatcher.dispatch(EventType.age1,
            dispatchPayload,
            ImageRequestCallback(it, timerType, bitmap))
    }

    /**
     * Ages the person in the mask layer at a fixed `AgeLevel` and shows it at full intensity,
     * tagged "Aging_" plus the level's value.
     */
    suspend fun applyThemeTimer(context: Context, timerType: AgeLevel) {
        val element = gpuxManager.artCanvas.findLayer("layer_mask_bitmap") as PictureElement?
        val backgroundLayer = gpuxManager.artCanvas.findLayer("layer_mask") as PictureLayer?
        val layerElement = backgroundLayer?.findElementByTag<ArtLayerItem>("layer_mask_bitmap") as PictureElement?
        val backgroundBitmap = if (backgroundLayer == null || layerElement == null) null else layerElement.originBitmap()
        // The `!!` throws if the "layer_mask" layer or its "layer_mask_bitmap" element is missing.
        // All later sizes come from this view-sized copy.
        val backgroundFinalBitmap = BitmapUtils.resize(
            backgroundBitmap!!,
            gpuxManager.viewWidth, gpuxManager.viewHeight
        )


        // No face in the resized person means aging is not possible: the user sees a notice and
        // the layers are left unchanged.
        if (BitmapSizeUtils.countFaces(backgroundFinalBitmap) < 1) {
            // The toast is posted to the main thread because this suspend function may run
            // elsewhere.
            DebugUtils.runOnMain {
                Toast.makeText(
                    AppContext.getContext(),
                    R.string.not_supported,
                    Toast.LENGTH_SHORT
                ).show()
            }
            return
        }

        // 1. 首先获取timer效果后的Bitmap
        val agedBitmap: Bitmap = getTimerBitmap(context, backgroundFinalBitmap, timerType)

        //调整 aged 的尺寸
        val sourceForMask = BitmapUtils.scale(
            agedBitmap,
            backgroundFinalBitmap.width, backgroundFinalBitmap.height
        )

        // DST_IN keeps the aged pixels only where the person (background) has alpha.
        val maskBitmap = BitmapUtils.applyMask(
            backgroundFinalBitmap,
            sourceForMask, mode = PorterDuff.Mode.DST_IN
        )
        // 3. 设置新图层内容
        element?.apply {
            // The tag is built inline here instead of through `resolveTag`, but it still carries
            // the "Aging_" prefix that `hasElements` checks.
            this.setForeground("Aging_${timerType.value}", maskBitmap)
            // 100 shows the aged layer at full strength; `applyTimerResource` takes this value
            // from the resource instead.
            setIntensity(100)

        }
        // 4. 移除原始背景图
        val origin = gpuxManager.artCanvas.findLayer("layer_background_bitmap") as PictureElement?
        origin?.clearForeground()

        // The render is requested only after both layers are updated, so one frame shows the new
        // mask and the cleared background together.
        gpuxManager.requestRender()
    }

    /**
     * Same flow as `applyThemeTimer`, but both the age level and the tag come from the resource id
     * prefix, and the intensity comes from the resource's progress.
     */
    suspend fun applyTimerResource(context: Context, timerResource: TimerResource) {
        val element = gpuxManager.artCanvas.findLayer("layer_mask_bitmap") as PictureElement?
        val backgroundLayer = gpuxManager.artCanvas.findLayer("layer_mask") as PictureLayer?
        val layerElement = backgroundLayer?.findElementByTag<ArtLayerItem>("layer_mask_bitmap") as PictureElement?
        val backgroundBitmap = if (backgroundLayer == null || layerElement == null) null else layerElement.originBitmap()
        val backgroundFinalBitmap = BitmapUtils.resize(
            backgroundBitmap!!,
            gpuxManager.viewWidth, gpuxManager.viewHeight
        )


        // A bitmap with no face stops here with the notice, before any filter or network work and
        // before any layer is touched.
        if (BitmapSizeUtils.countFaces(backgroundFinalBitmap) < 1) {
            DebugUtils.runOnMain {
                Toast.makeText(
                    AppContext.getContext(),
                    R.string.not_supported,
                    Toast.LENGTH_SHORT
                ).show()
            }
            return
        }


        // 1. 首先获取timer效果后的Bitmap
        val timerLevel = when {
            // Only the first characters of the resource id matter: "07…" gives Age07, "15…" Age15,
            // "70…" Age70 and "90…" Age90.
            timerResource.resourceId?.startsWith("07") == true -> {
                AgeLevel.Age07
            }
            timerResource.resourceId?.startsWith("15") == true -> {
                AgeLevel.Age15
            }
            timerResource.resourceId?.startsWith("70") == true -> {
                AgeLevel.Age70
            }
            timerResource.resourceId?.startsWith("90") == true -> {
                AgeLevel.Age90
            }
            else -> {
                // A "50" prefix, any other prefix and a null id all land on Age50.
                AgeLevel.Age50
            }
        }
        val agedBitmap: Bitmap =
            getTimerBitmap(context, backgroundFinalBitmap, timerLevel)

        //调整 aged 的尺寸
        val sourceForMask = BitmapUtils.scale(
            agedBitmap,
            backgroundFinalBitmap.width, backgroundFinalBitmap.height
        )

        val maskBitmap = BitmapUtils.applyMask(
            backgroundFinalBitmap,
            sourceForMask, mode = PorterDuff.Mode.DST_IN
        )
        // 3. 设置新图层内容
        element?.apply {
            // Built separately from the level, so the tag can differ from it: a null or unknown id
            // gives "" and so the bare tag "Aging_", while its level is Age50.
            val prefix = when {
                (timerResource.resourceId ?: "").startsWith("07") -> {
                    "07"
                }
                timerResource.resourceId?.startsWith("15") == true -> {
                    "15"
                }
                timerResource.resourceId?.startsWith("50") == true -> {
                    "50"
                }
                timerResource.resourceId?.startsWith("70") == true -> {
                    "70"
                }
                timerResource.resourceId?.startsWith("90") == true -> {
                    "90"
                }
                else -> {
                    ""
                }
            }
            // The tag goes through `resolveTag`, e.g. id "70_old" gives "Aging_70".
            this.setForeground(
                resolveTag(prefix), maskBitmap
            )
            // Progress is a fraction turned into a whole percent and truncated, e.g. 0.756 gives
            // 75. A null progress counts as 1.0, so the intensity is 100.
            setIntensity(((timerResource.progress ?: 1.0f) * 100).toInt())

        }
        // 4. 移除原始背景图
        val origin = gpuxManager.artCanvas.findLayer("layer_background_bitmap") as PictureElement?
        origin?.clearForeground()

        gpuxManager.requestRender()
    }

    /**
     * Returns the aged version of `bitmap` for `timer`. With the flag off it runs the local filter
     * chain on this thread; with it on it uses a file cache or the remote request.
     */
    suspend fun getTimerBitmap(context: Context, bitmap: Bitmap, timer: AgeLevel): Bitmap {
        // The local path covers three strengths only; no part of it depends on Age07 or Age15
        // directly.
        if (!FeatureFlags.timerTypeFeatureEnabled) {
            // 滤镜所需的 102 个关键点下标 -> 106 点人脸检测结果中的下标
            val map = HashMap<Int, Int>()
            // The first 38 filter points have the same index in the 106-point result, e.g. 12 maps
            // to 12.
            for (i in 0 until 38) {
                map[i] = i
            }
            // From here on the pairs are set one by one. Two filter points, 62 and 66, both read
            // detected point 73.
            map[38] = 67
            map[39] = 66
            map[40] = 65
            map[41] = 64
            map[42] = 38
            map[43] = 39
            map[44] = 40
            map[45] = 41
            map[46] = 42
            map[47] = 71
            map[48] = 70
            map[49] = 69
            map[50] = 68
            map[60] = 52
            map[61] = 53
            map[62] = 73
            map[63] = 54
            map[64] = 55
            map[65] = 56
            map[66] = 73
            map[67] = 57
            map[96] = 104
            map[68] = 58
            map[69] = 59
            map[70] = 75
            map[71] = 60
            map[72] = 61
            map[73] = 62
            map[74] = 76
            map[75] = 63
            map[97] = 105
            map[51] = 43
            map[52] = 44
            map[53] = 45
            map[54] = 46
            map[98] = 78
            map[99] = 80
            map[55] = 82
            map[56] = 48
            map[57] = 49
            map[58] = 51
            map[59] = 83
            map[101] = 81
            map[100] = 79
            // Filter points 76 to 95 are read 8 places further on, e.g. 80 reads 88. With this
            // loop, keys 0 to 101 are all set.
            for (i in 76 until 96) {
                map[i] = i + 8
            }

            // Age70 and Age90 keep their own type; Age07, Age15 and Age50 all fall back to age50.
            val type = when (timer) {
                AgeLevel.Age70 -> {
                    AgeType.age70
                }
                AgeLevel.Age90 -> {
                    AgeType.age90
                }
                else -> {
                    AgeType.age50
                }
            }
            val ageParams = when (type) {
                AgeType.age50 -> AgeParams(50, 0.3f, 0.5f)
                AgeType.age70 -> AgeParams(70, 0.5f, 0.8f)
                AgeType.age90 -> AgeParams(90, 0.8f, 1.0f)
                else -> null
            }

            var landmarks: FloatArray?
            try {
                // Only the first detected face is used. No face (an empty list or a failed cast)
                // lands in the catch below.
                val faceResult = (ArtSdk.instance.createDetector("Face/face_check.model")
                    .detect(bitmap, FaceLandmarkType.POINT_106) as List<*>)[0] as FaceResult
                val facePoints = faceResult.points        // 人脸关键点
                // Holds 102 points as x,y pairs, so point k fills slots 2k and 2k+1.
                landmarks = FloatArray(204)
                for (key in map.keys) {
                    val point = facePoints[map[key]!!]
                    landmarks[key * 2] = point.x
                    landmarks[key * 2 + 1] = point.y
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // A null here makes `finalBitmap` null, and the `!!` at the end then throws
                // instead of returning.
                landmarks = null
            }

            val finalBitmap: Bitmap?
            if (landmarks == null) {
                finalBitmap = null
            } else {
                var bitmapWithTimerEffect: Bitmap
                var bitmapWithWrinkles: Bitmap

                // 2. 关键点变形、平滑、皱纹
                val warpChain = FilterChain()
                // The pass-through filter goes first in the chain, ahead of the warp.
                warpChain.addFilter(PassThroughFilter())
                val warpFilter = LandmarkWarpFilter(landmarks)
                val warpIntensity = ageParams!!.warpIntensity
                warpFilter.intensity = warpIntensity
                warpFilter.params?.strength = warpIntensity
                warpFilter.setOverlayBitmap(BitmapFactory.decodeResource(context.resources, R.drawable.texture_age))
                warpChain.addFilter(warpFilter)
                // The stages run in order: warp with the texture overlay, then smoothing, then
                // wrinkles, each taking the previous output. `bitmapWithWrinkles` is reused for
                // the last stage's result.
                bitmapWithWrinkles = FilterRunner.run(bitmap, warpChain)

                // Smoothing gets the same landmarks and the numeric age from the chosen params.
                val smoothFilter = AgeSmoothFilter(landmarks, ageParams.age, 0, 0)
                val smoothChain = FilterChain()
                smoothChain.addFilter(smoothFilter)
                bitmapWithTimerEffect = FilterRunner.run(bitmapWithWrinkles, smoothChain)

                // This stage's output becomes the base for the hair recolour and the fallback
                // result.
                val wrinkleFilter = AgeWrinkleFilter(landmarks, ageParams.age)
                val wrinkleChain = FilterChain()
                wrinkleChain.addFilter(wrinkleFilter)
                bitmapWithWrinkles = FilterRunner.run(bitmapWithTimerEffect, wrinkleChain)

                val shapeParams = WarpShapeParams().apply {
                    strength = ageParams.shapeStrength
                }

                val artSdk = ArtSdk.instance
                // Checked before the segmentation model is built, which reads the app key and
                // application from the SDK.
                if (!artSdk.initialized) {
                    throw RuntimeException("can not call initSDK method")
                }
                // The hair mask comes from the unwarped input bitmap and is later drawn at (0,0)
                // over the filtered result, which keeps the same size as the input here.
                val hairBitmap = ArtFilterProcessor(
                    GrayscaleImageModel(
                        artSdk.appKey, artSdk.application,
                        "file:///android_asset/" + "Segmentation/hair_segmentation.model"
                    )
                ).track(bitmap)
                // Without a hair mask, the wrinkled bitmap is returned as is.
                if (hairBitmap != null) {
                    val imageWidth = bitmapWithWrinkles.width.toFloat()
                    val imageHeight = bitmapWithWrinkles.height.toFloat()

                    // Destination corners form the unit square in the order top-left, top-right,
                    // bottom-left, bottom-right.
                    shapeParams.dstPoints = floatArrayOf(0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f)

                    // 由形状框换算出图片坐标系下的源点；形状框为头发遮罩的内容范围
                    val shapeBox = RectF(BitmapUtils.cropToContent(hairBitmap).second)
                    val findShapeBox = RectF()
                    // This maps the hair content box onto [0,1]. E.g. a box at left 100, top 50,
                    // size 200×100 in a 400×300 image gives scale 0.005 and 0.01, and a frame from
                    // (-0.5,-0.5) to (1.5,2.5).
                    val scaleX = 1.0f / shapeBox.width()
                    val scaleY = 1.0f / shapeBox.height()
                    findShapeBox.left = -(shapeBox.left * scaleX)
                    findShapeBox.top = -(shapeBox.top * scaleY)
                    findShapeBox.right = bitmapWithWrinkles.width * scaleX + findShapeBox.left
                    findShapeBox.bottom = bitmapWithWrinkles.height * scaleY + findShapeBox.top

                    // Source corners use the same order as the destination. The example above
                    // gives (-200,-150), (600,-150), (-200,750) and (600,750) in pixels.
                    val srcPoints = FloatArray(8)
                    srcPoints[0] = findShapeBox.left * imageWidth
                    srcPoints[1] = findShapeBox.top * imageHeight
                    srcPoints[2] = findShapeBox.right * imageWidth
                    srcPoints[3] = srcPoints[1]
                    srcPoints[4] = srcPoints[0]
                    srcPoints[5] = findShapeBox.bottom * imageHeight
                    srcPoints[6] = srcPoints[2]
                    srcPoints[7] = srcPoints[5]
                    shapeParams.srcPoints = srcPoints

                    val shapeFilter = ShapeLookupFilter()
                    val shapeTexture = WarpShapeParams.shapeTexture
                    shapeFilter.setOverlayBitmap(BitmapFactory.decodeResource(context.resources, shapeTexture))
                    // This filter gets the corner pairs; the shape filter gets only the shape
                    // texture.
                    val colorLookupFilter = ColorLookupFilter(shapeParams.srcPoints, shapeParams.dstPoints)
                    colorLookupFilter.setOverlayBitmap(BitmapFactory.decodeResource(context.resources, shapeTexture))
                    val textureLookupFilter = TextureLookupFilter()
                    textureLookupFilter.setOverlayBitmap(BitmapFactory.decodeResource(context.resources, R.drawable.texture_lookup))

                    val shapeChain = FilterChain()
                    shapeChain.addFilter(shapeFilter)
                    shapeChain.addFilter(colorLookupFilter)
                    shapeChain.addFilter(textureLookupFilter)

                    // 增加原图(颜色层)
                    val curveFilter = ColorCurveFilter()
                    // The curve filter blends the wrinkled image back in as its overlay, with the
                    // shape strength as its target adjustment.
                    curveFilter.setOverlayBitmap(bitmapWithWrinkles)
                    val targetStrength = shapeParams.strength
                    curveFilter.adjust = targetStrength
                    curveFilter.setAdjustCallback(ColorAdjustCallback(curveFilter, curveFilter.channel, targetStrength))
                    shapeChain.addFilter(curveFilter)
                    // The chain applies shape, colour lookup, texture lookup and then the curve,
                    // all on the wrinkled bitmap.
                    val timerShapeBitmap = FilterRunner.run(bitmapWithWrinkles, shapeChain)

                    // 只保留头发区域内的调色结果
                    val paint = Paint(Paint.ANTI_ALIAS_FLAG)
                    val hairBlendBitmap = Bitmap.createBitmap(
                        timerShapeBitmap.width, timerShapeBitmap.height,
                        Bitmap.Config.ARGB_8888
                    )
                    val canvas = Canvas(hairBlendBitmap)
                    canvas.drawBitmap(timerShapeBitmap, 0.0f, 0.0f, paint)
                    // DST_IN keeps the recoloured pixels only where the hair mask has alpha,
                    // scaled by that alpha.
                    paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
                    canvas.drawBitmap(hairBitmap, 0.0f, 0.0f, paint)

                    // 叠加到变形后的图上
                    val resultPaint = Paint(Paint.ANTI_ALIAS_FLAG)
                    val resultBitmap = Bitmap.createBitmap(
                        hairBlendBitmap.width, hairBlendBitmap.height,
                        Bitmap.Config.ARGB_8888
                    )
                    val resultCanvas = Canvas(resultBitmap)
                    resultCanvas.drawBitmap(bitmapWithWrinkles, 0.0f, 0.0f, resultPaint)
                    // The hair layer is drawn over the wrinkled image with the default source-over
                    // blend, so outside the hair the wrinkled pixels show.
                    resultCanvas.drawBitmap(hairBlendBitmap, 0.0f, 0.0f, resultPaint)
                    finalBitmap = resultBitmap
                } else {
                    finalBitmap = bitmapWithWrinkles
                }
            }
            // Throws when landmark detection failed earlier.
            return finalBitmap!!
        }

        // The first bitmap ever passed here is held, and its hash forms the cache key. Later calls
        // with another bitmap still use that first hash, paired with the level value.
        if (BitmapHolder.cachedBitmap == null) {
            BitmapHolder.cachedBitmap = bitmap
        }
        val fileName = "timer_cache_${BitmapHolder.cachedBitmap?.hashCode() ?: 0}_${timer.value}"
        val file = File(AppContext.getContext().cacheDir, fileName)
        if (LogUtils.isDebug) {
            LogUtils.logChunked("Timer_cache", "fileName=$fileName， 图片是否缓存：${file.exists()}")
        }
        // An existing cache file is decoded from a second `File` built with the same name.
        val resultBitmap = if (file.exists()) {
            val cacheFile = File(
                AppContext.getContext().cacheDir,
                "timer_cache_${BitmapHolder.cachedBitmap?.hashCode() ?: 0}_${timer.value}"
            )
            val cacheBitmap = BitmapFactory.decodeFile(cacheFile.path)
            if (LogUtils.isDebug) {
                LogUtils.logChunked("Timer_cache", "获取缓存图片，fileName=${cacheFile.path}, bitmap=$cacheBitmap")
            }
            // A file that does not decode to a bitmap falls through to the remote request.
            if (cacheBitmap != null) return cacheBitmap
            // The request is started on the main dispatcher, and this call suspends until the
            // callback resumes `applyAgingEffect`.
            withContext(Dispatchers.Main) {
                applyAgingEffect(bitmap, timer)
            }
        } else {
            withContext(Dispatchers.Main) {
                applyAgingEffect(bitmap, timer)
            }
        }
        return resultBitmap
    }

}
