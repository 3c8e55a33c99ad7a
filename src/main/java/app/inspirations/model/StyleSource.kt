/*
 * Reads one inspiration source from a JSON object, with a default for each missing key. Derived
 * properties turn the style name into a StyleType and the heat into a label icon. The VIP flag and
 * the current subscription together decide the locked state, which also forms the lock key used in
 * analytics.
 */
package app.inspirations.model

import androidx.annotation.DrawableRes
import app.banner.VipManager
import app.create.style.StyleType
import app.plan.config.PlanFilter
import com.tortalia.cartoon.editor.R
import home.create.canvas.CanvasType
import java.io.Serializable
import org.json.JSONObject

class StyleSource(jsonObject: JSONObject) : Serializable {

    val id = jsonObject.optString("id")

    /**
     * A missing ratio falls back to the value of CanvasType.LayoutOne.
     */
    val ratio = jsonObject.optString("ratio", CanvasType.LayoutOne.value)

    val onlyJJ = jsonObject.optBoolean("only_jijin", false)

    private val itemStyle = jsonObject.optString("style_model", "")

    val itemHeat = jsonObject.optInt("heat", 0)

    val name = PlanFilter.getLocalizedString(jsonObject, "title", "")

    val prompt = jsonObject.optString("prompt", "")

    val banner = jsonObject.optString("banner", "")

    /**
     * A missing is_img2img means text-to-image.
     */
    private val type = if (jsonObject.optBoolean("is_img2img", false)) InspirationType.Img2Img else InspirationType.Text2Img

    /**
     * 是否已订阅可用
     */
    private val isVip = jsonObject.optBoolean("is_vip", false)

    val styleType : StyleType
        get() {
            StyleType.values().forEach {
                if (it.value == itemStyle) return  it
            }

            return StyleType.Realistic
        }

    @DrawableRes
    fun getHeatIconRes() : Int{
        // Heat of 80 or more gives the top label, 50 to 79 medium and below 50 low; for example,
        // 65 gives medium.
        return if (itemHeat >= 80) R.drawable.label_heat_top else if (itemHeat>=50) R.drawable.label_heat_medium else R.drawable.label_heat_low
    }

    val isText2Img: Boolean
        get() = type == InspirationType.Text2Img

    fun getLockKey(): String {
        // For id "abc" this gives "abc_lock" while locked and "abc_unlock" otherwise.
        return "$id" + "_${if (isLocked) "lock" else "unlock"}"
    }

    /**
     * 是否需要订阅之后才可以使用
     */
    val isLocked: Boolean
        get() {
            // Only VIP sources can be locked, and only while VipManager reports no subscription;
            // the value is worked out on each read, so it follows subscription changes.
            if (isVip) {
                return !VipManager.isInSubscribe()
            }
            return false
        }
}
