package com.tortalia.cartoon.editor.home.widget.create.style

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.util.SpCache
import app.base.core.util.task.DebugUtils
import app.cartoon.editor.feature.createhome.widget.create.style.SpacingItemDecoration
import app.cartoon.editor.feature.createhome.widget.create.style.StyleAdapter
import app.cartoon.editor.feature.createhome.widget.create.style.StyleApplyRunnable
import app.cartoon.editor.feature.createhome.widget.create.style.StyleListener
import app.cartoon.editor.feature.createhome.widget.create.style.StyleModel
import app.cartoon.editor.feature.createhome.widget.create.style.StyleType
import app.cartoon.editor.feature.data.record.StyleSource
import com.tortalia.cartoon.editor.R
import com.tortalia.cartoon.editor.databinding.LayoutCreateStyleViewBinding

/**
 * Horizontal list of styles; selection is reported both through onStyleSelected from the adapter
 * and through restoreStyle.
 */
@SuppressLint("NotifyDataSetChanged")
class CreateStyleView(context: Context, attrs: AttributeSet?) :
        LinearLayout(context, attrs), StyleListener {

    var listener: OnStyleChangeListener? = null
    lateinit var binding: LayoutCreateStyleViewBinding
    private val adapter = StyleAdapter()
    private var selectedStyle: StyleType? = StyleType.Realistic
    private val prefKey = "ai_create_latest_select_style_key"
    /**
     * Read once at construction; later changes to the stored key are not seen by this instance.
     */
    private var latestSelect = SpCache.getInstance().getString2(prefKey, "").orEmpty()
    private val styles = mutableListOf(
            StyleModel(StyleType.Realistic, R.drawable.cp_create_style_realistic,
                R.string.app_create_style_realistic_title, R.string.app_create_style_realistic_hint),
            StyleModel(StyleType.Anime, R.drawable.cp_create_style_anime,
                R.string.app_create_style_anime_title, R.string.app_create_style_anime_hint),
            StyleModel(StyleType.Cg3d, R.drawable.cp_create_style_cg3d,
                R.string.app_create_style_cg3d_title, R.string.app_create_style_cg3d_hint))

    /**
     * Always notifies the listener, including with null when a null model is selected.
     */
    private fun setType(selectedStyle: StyleType?) {
        this.selectedStyle = selectedStyle
        listener?.onStyleChanged(selectedStyle)
    }

    /**
     * Title text is kept when the model is null, but the listener still receives null.
     */
    override fun onStyleSelected(model: StyleModel?) {
        setType(model?.type)
        model?.let {
            binding.titleText.setText(model.title)
        }
    }

    /**
     * An explicit StyleSource wins; otherwise the stored key is matched against StyleType keys,
     * defaulting to Realistic when none match.
     */
    fun restoreStyle(style: StyleSource?) {
        val select = if (style == null) {
            val last = latestSelect
            var target = StyleType.Realistic
            for (type in StyleType.values()) {
                if (type.key == last) {
                    target = type
                    break
                }
            }
            target
        } else {
            style.style
        }
        setType(select)
        // Applying the selection to the list is posted rather than done immediately, while the
        // listener is notified at once.
        DebugUtils.post(StyleApplyRunnable(this@CreateStyleView, select))
    }

    init {
        binding = LayoutCreateStyleViewBinding.inflate(LayoutInflater.from(context), this, true)
        binding.styleList.addItemDecoration(SpacingItemDecoration(5))
        binding.styleList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.styleList.adapter = adapter
        // This view receives the adapter's selection callbacks and forwards them to listener.
        adapter.listener = this@CreateStyleView
        adapter.models = styles
        adapter.notifyDataSetChanged()
        adapter.notifyDataSetChanged()
    }

    interface OnStyleChangeListener {
        fun onStyleChanged(style: StyleType?)
    }
}
