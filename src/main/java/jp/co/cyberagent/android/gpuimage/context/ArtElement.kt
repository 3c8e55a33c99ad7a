package jp.co.cyberagent.android.gpuimage.context

import app.art.gpu.GpuFilter
import app.art.history.ArtLayerItem
import app.art.history.ElementInfo
import app.art.history.ElementPropertyTask
import app.art.history.ElementUpdateTask

/**
 * 元素，持有一个滤镜，参数以 key/value 保存，在绘制线程上交给 setValue
 */
abstract class ArtElement<T : GpuFilter>(tag: String, val filterClass: Class<T>) : ArtLayerItem(tag) {

    /**
     * 元素对应的滤镜
     */
    var filter: T = createFilter()

    /**
     * 当前设置的参数
     */
    val values: MutableMap<String, Any?> = mutableMapOf()

    var parentTag: String? = null
        private set

    /**
     * 强度的取值范围，animatable 时强度为 -100 到 100，否则为 0 到 100
     */
    private var animatable = false
    private var minValue = 0f
    /**
     * Until setRange is called, intensity 0..100 maps to 0..1.
     */
    private var maxValue = 1f

    /**
     * 当前强度
     */
    val intensity: Int
        get() = intensityValue

    /**
     * Holds the clamped percent, not the mapped value.
     */
    private var intensityValue = 100

    /**
     * Needs a public no-argument constructor on filterClass. It also runs during construction, for
     * the filter field.
     */
    fun createFilter(): T = filterClass.newInstance()

    fun setParentTag(tag: String?) {
        parentTag = tag
    }

    fun asLayerItem(): ArtLayerItem = this

    fun setRange(animatable: Boolean, min: Float, max: Float) {
        this.animatable = animatable
        minValue = min
        maxValue = max
    }

    /**
     * 在绘制线程上把参数应用到滤镜
     */
    abstract fun setValue(key: String, value: Any?)

    fun getAttribute(key: String): Any? = values[key]

    fun setParameter(key: String, value: Any?, record: Boolean = true) {
        if (record) {
            // The old value is read before values is overwritten. With record false, no history
            // entry is made.
            operationHistory?.recordOperation(ElementInfo.modify(this, key, values[key], value))
        }
        values[key] = value
        // Both tasks run on the draw thread in this order, the update before the property.
        filter.runOnDraw(ElementUpdateTask(this))
        filter.runOnDraw(ElementPropertyTask(this, key, value))
    }

    fun updateValue(key: String, value: Any?) {
        setParameter(key, value, true)
    }

    fun setMode(mode: Int) {
        updateValue("mode", mode)
    }

    /**
     * 强度按取值范围换算后以 "intensity" 设置
     */
    fun setIntensity(value: Int) {
        val percent = if (animatable) Math.max(-100, Math.min(100, value)) else Math.max(0, Math.min(100, value))
        intensityValue = percent
        // E.g. animatable, range -1..1, value 50 gives -1 + 2 * 150 / 200 = 0.5. Not animatable,
        // range 0..1, value 150 clamps to 100 and gives 1.
        val mapped = minValue + (maxValue - minValue) *
                (if (animatable) percent + 100 else percent) / (if (animatable) 200 else 100)
        updateValue("intensity", mapped)
    }
}
