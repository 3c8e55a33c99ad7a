/*
 * Blends two layers through one two-input filter built by reflection, turning an integer intensity
 * into a blend alpha between minValue and maxValue. setParameter records the old value and stores
 * the new one. For intensity it also calls applyIntensity, which queues an update task and then an
 * alpha task with runOnDraw.
 */
package jp.co.cyberagent.android.gpuimage.context

import app.art.history.ElementInfo
import app.art.history.MixtureAlphaTask
import app.art.history.MixtureUpdateTask
import app.art.history.ArtLayerItem
import jp.co.cyberagent.android.gpuimage.filter.GPUXImageTwoInputFilter

/**
 * 混图层，需要两个基础图层做两个输入混合
 */
abstract class ArtMixture<T : GPUXImageTwoInputFilter>(tag: String, val filterClass: Class<T>) : ArtLayerItem(tag) {

    /**
     * 混合滤镜
     */
    var filter: T = createFilter()

    /**
     * 当前混合的两张图层的 ID
     */
    var layerPair: Pair<String?, String?> = Pair(null, null)

    /**
     * 当处于与透明度正相关模式，即基础值为透明时（0.0f），混合 beta 取哪个作为最大值，范围[0,1]
     */
    var maxValue = 1.0f

    /**
     * 当处于与透明度正相关模式，即基础值为透明时（0.0f），混合 beta 取哪个作为最小值，范围[0,1]
     */
    var minValue = 0.0f

    /**
     * 是否允许强度值为负值，允许，那最小值为-100，最大值为100，否则只能为0到100（可能需要是0-1？）
     */
    var allowNegative = false

    /**
     * 当前的强度值，范围（-100，100）
     */
    private var intensityValue = 0

    val intensity: Int
        get() = intensityValue

    /**
     * Negative input throws unless allowNegative is set. Otherwise the value is clamped to 0..100,
     * or clamped to -100..100, shifted by 100 and divided by 200. Examples with min 0 and max 1:
     * 50 gives 0.5; with allowNegative, -100 gives 0, 0 gives 0.5 and 100 gives 1.
     */
    fun applyIntensity(intensity: Int) {
        if (!allowNegative && intensity < 0) {
            throw  Exception("不是中间开始调整值的滤镜不能设置负数百分比")
        }
        // change intensity to alpha, 像素的 alpha 默认是不变的，而 alpha 默认是 1，因此常常需要作为正相关来计算透明度
        val intensityPercent = if (allowNegative) {
            // 允许负数，则为 -100 到 100
            Math.max(-100, Math.min(100, intensity))
        } else {
            Math.max(0, Math.min(100, intensity))
        }
        val alpha = (minValue + (maxValue - minValue) * (if (allowNegative) intensityPercent + 100 else intensityPercent) / (if (allowNegative) 200 else 100))
        filter.runOnDraw(MixtureUpdateTask(this))
        filter.runOnDraw(MixtureAlphaTask(this, alpha))
    }


    /**
     * filterClass needs a no-argument constructor, and parentTag ties the filter back to this
     * mixture's tag.
     */
    private fun createFilter(): T {
        return filterClass.newInstance().apply {
            parentTag = tag
        }
    }

    fun setParameter(key: String, value: Any?, needRecord: Boolean) {
        if (needRecord) {
            // Any key other than layer_pair records intensityValue as the old value.
            val oldValue: Any? = if (key == "layer_pair") layerPair else intensityValue
            operationHistory?.recordOperation(
                ElementInfo.modify(this, key, oldValue, value)
            )
        }
        if (key == "intensity") {
            // A null value means 1, and a non-Number value throws ClassCastException. The stored
            // value is not clamped; only the computed alpha is.
            intensityValue = ((value ?: 1) as Number).toInt()
            applyIntensity(((value ?: 1) as Number).toInt())
        } else if (key == "layer_pair") {
            layerPair = (value ?: Pair(null, null)) as Pair<String?, String?>
        }
    }

    /**
     * 应用计算出的混合透明度
     */
    abstract fun applyFloatValue(value: Float)
}
