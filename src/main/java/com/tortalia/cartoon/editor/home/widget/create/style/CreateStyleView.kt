/*
 * Shows a horizontal list of three styles, with this view acting as the adapter's StyleListener so
 * taps arrive in onStyleSelected. restoreStyle uses the type from a given StyleSource, or else the
 * string saved in preferences. It updates selectedStyle, notifies the listener, then posts a
 * StyleApplyRunnable for the chosen type through DebugUtils.post. saveLatestSelect writes the
 * current type back under the same key.
 */
package com.tortalia.cartoon.editor.home.widget.create.style

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.util.SpCache
import app.util.thread.DebugUtils
import app.inspiration.tab.SpacingItemDecoration
import app.create.style.StyleAdapter
import app.create.style.StyleApplyRunnable
import app.create.style.StyleListener
import app.create.style.StyleModel
import app.create.style.StyleType
import app.inspirations.model.StyleSource
import com.tortalia.cartoon.editor.R
import com.tortalia.cartoon.editor.databinding.LayoutCreateStyleViewBinding

@SuppressLint("NotifyDataSetChanged")
class CreateStyleView(context: Context, attrs: AttributeSet?) :
        LinearLayout(context, attrs), StyleListener {

    var listener: OnStyleChangeListener? = null
    lateinit var binding: LayoutCreateStyleViewBinding
    val styleAdapter = StyleAdapter()
    /**
     * Nullable; when it is null, saveLatestSelect stores an empty string.
     */
    private var selectedStyle: StyleType? = StyleType.Realistic
    private val prefKey = "ai_create_latest_select_style_key"
    /**
     * Read once at construction; saveLatestSelect does not refresh it, so restoreStyle on the same
     * instance keeps seeing the older value.
     */
    private var latestSelect = SpCache.getInstance().getString2(prefKey, "").orEmpty()
    val styles = mutableListOf(
            StyleModel(StyleType.Realistic, R.drawable.cp_create_style_realistic,
                R.string.app_create_style_realistic_title, R.string.app_create_style_realistic_hint),
            StyleModel(StyleType.Anime, R.drawable.cp_create_style_anime,
                R.string.app_create_style_anime_title, R.string.app_create_style_anime_hint),
            StyleModel(StyleType.Cg3d, R.drawable.cp_create_style_cg3d,
                R.string.app_create_style_cg3d_title, R.string.app_create_style_cg3d_hint))

    private fun setType(selectedStyle: StyleType?) {
        this.selectedStyle = selectedStyle
        listener?.onStyleChanged(selectedStyle)
    }

    /**
     * Updates the stored type and the header title from the model's string resource.
     */
    override fun onStyleSelected(model: StyleModel) {
        setType(model.type)
        binding.titleText.setText(model.title)
    }

    /**
     * With no source, a saved string equal to StyleType.Anime's value picks Anime, while an empty
     * or unknown string picks Realistic. setType runs before the runnable is posted, so the
     * listener hears the choice first.
     */
    fun restoreStyle(style: StyleSource?) {
        val select = if (style == null) {
            val last = latestSelect
            var target = StyleType.Realistic
            for (type in StyleType.values()) {
                if (type.value == last) {
                    target = type
                    break
                }
            }
            target
        } else {
            style.styleType
        }
        setType(select)
        DebugUtils.post(StyleApplyRunnable(this@CreateStyleView, select))
    }

    init {
        binding = LayoutCreateStyleViewBinding.inflate(LayoutInflater.from(context), this, true)
        binding.styleList.addItemDecoration(SpacingItemDecoration(5))
        binding.styleList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.styleList.adapter = styleAdapter
        // Routes adapter taps back to onStyleSelected on this view.
        styleAdapter.listener = this@CreateStyleView
        styleAdapter.items = styles
        styleAdapter.notifyDataSetChanged()
        styleAdapter.notifyDataSetChanged()
    }

    /**
     * Stores the current style under the key read at construction.
     */
    fun saveLatestSelect() {
        // Stores the style's value string, the form restoreStyle matches against StyleType values.
        SpCache.getInstance().putString2(prefKey, selectedStyle?.value.orEmpty())
    }

    interface OnStyleChangeListener {
        fun onStyleChanged(style: StyleType?)
    }
}
