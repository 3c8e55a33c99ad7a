/*
 * Shows a horizontal list of five canvas layouts and remembers the last choice in preferences
 * under "ai_create_latest_select_canvas_key". The constructor reads the stored string into
 * latestSelectValue and hands the data list to the adapter, and setLatestSelect updates memory and
 * storage together. applyLatestSelect turns the stored string into a CanvasType, flags the
 * matching model, tells the listener and redraws. getSelectModel then reads those flags, and the
 * stored value is honoured only for VIP users.
 */
package com.tortalia.cartoon.editor.home.widget.create.canvas

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.util.SpCache
import app.theme.model.CanvasStateSource
import home.create.canvas.CanvasAdapter
import home.create.canvas.CanvasListener
import home.create.canvas.CanvasModel
import home.create.canvas.CanvasType
import app.inspiration.tab.SpacingItemDecoration
import app.banner.VipManager
import com.tortalia.cartoon.editor.R
import com.tortalia.cartoon.editor.databinding.LayoutCreateCanvasViewBinding

class CreateCanvasView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    lateinit var binding: LayoutCreateCanvasViewBinding
    /**
     * List order is display order, and each model's selected flag is the state that
     * applyLatestSelect writes and getSelectModel reads.
     */
    var data: List<CanvasModel> = mutableListOf(
        CanvasModel(CanvasType.LayoutOne, R.drawable.cp_create_canvas_layout_one),
        CanvasModel(CanvasType.LayoutTwo, R.drawable.cp_create_canvas_layout_two),
        CanvasModel(CanvasType.LayoutThree, R.drawable.cp_create_canvas_layout_there),
        CanvasModel(CanvasType.LayoutFour, R.drawable.cp_create_canvas_layout_four),
        CanvasModel(CanvasType.LayoutFive, R.drawable.cp_create_canvas_layout_five)
    )
    private val adapter = CanvasAdapter()
    /**
     * The setter forwards to the adapter so item taps reach whichever listener is current; the
     * copy made in init still sees null at that point.
     */
    var listener: CanvasListener? = null
        set(value) {
            field = value
            adapter.listener = value
        }

    private var latestSelectValue = ""

    // The stored selection is only restored for VIP users
    private val latestSelect: String
        get() = if (VipManager.isVip()) latestSelectValue else ""

    /**
     * Writes to both the field and preferences, so this view and later instances agree on the
     * choice.
     */
    fun setLatestSelect(latestSelect: String) {
        latestSelectValue = latestSelect
        saveLatestSelect(latestSelect)
    }

    /**
     * A stored string equal to LayoutThree's value selects only LayoutThree; an unmatched string,
     * or any non-VIP user, falls back to LayoutOne. The listener fires only if data holds a model
     * of that type.
     */
    fun applyLatestSelect(modelSource: CanvasStateSource?) {
        var target = CanvasType.LayoutOne
        try {
            val last = latestSelect
            for (type in CanvasType.values()) {
                if (type.value == last) {
                    target = type
                    break
                }
            }
        } catch (e: IllegalArgumentException) {

        }
        var targetModel: CanvasModel? = null
        data.forEach {
            it.selected = it.type == target
            if (it.selected) {
                targetModel = it
            }
        }
        targetModel?.let { listener?.onItemSelected(it) }
        adapter.notifyDataSetChanged()
    }

    /**
     * Returns the first flagged model, or null when no model is flagged.
     */
    fun getSelectModel(): CanvasModel? {
        data.forEach {
            if (it.selected) {
                return it
            }
        }
        return null
    }

    init {
        binding = LayoutCreateCanvasViewBinding.inflate(LayoutInflater.from(context), this, true)
        // orEmpty turns a missing preference into an empty string, which matches no type and so
        // leads to LayoutOne.
        latestSelectValue = SpCache.getInstance().getPrefs()
            .getString("ai_create_latest_select_canvas_key", "").orEmpty()
        binding.recyclerView.addItemDecoration(SpacingItemDecoration(7))
        binding.recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerView.adapter = adapter
        adapter.listener = listener
        adapter.items = data
        adapter.notifyDataSetChanged()
    }

    companion object {
        @JvmStatic
        fun saveLatestSelect(type: String) {
            SpCache.getInstance().putString2("ai_create_latest_select_canvas_key", type)
        }
    }
}
