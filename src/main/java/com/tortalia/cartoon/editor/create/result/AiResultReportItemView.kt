/*
 * A single selectable row of the report dialog, whose type and label come from the ReportItem XML
 * attributes. A row whose type equals editType is the free-text row: its content comes from the
 * input field rather than the label. When selected, it swaps the label for the input and asks for
 * focus.
 */
package com.tortalia.cartoon.editor.create.result

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.tortalia.cartoon.editor.R
import com.tortalia.cartoon.editor.databinding.LayoutCreateResultReportItemBinding
import app.util.thread.DebugUtils as ThreadUtils

@SuppressLint("CustomViewStyleable")
class AiResultReportItemView(
    context: Context, attrs: AttributeSet?
) : LinearLayout(context, attrs) {

    /**
     * Free-text behaviour applies only when the XML reportType equals this value.
     */
    val editType = 3

    var text: String? = ""
    var type = 0

    /**
     * For the free-text row with "blurry" typed, this returns "blurry". Other rows return their
     * label, or "" if the attribute was missing.
     */
    val content: String
        get() {
            return if (type == editType) {
                binding.reportInput.text.toString()
            } else {
                text ?: ""
            }
        }

    val binding =
        LayoutCreateResultReportItemBinding.inflate(LayoutInflater.from(context), this, true)

    fun setEditWatcher(watcher: TextWatcher){
        binding.reportInput.addTextChangedListener(watcher)
    }

    init {
        // recycle runs in finally, so the TypedArray is released even if a read throws.
        context.obtainStyledAttributes(attrs, R.styleable.ReportItem).apply {
            try {
                type = getInteger(R.styleable.ReportItem_reportType, 0)
                text = getString(R.styleable.ReportItem_reportText)
            } finally {
                recycle()
            }
        }
        binding.infoLayout.background = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            // Converts 6 dp to whole pixels with rounding: at density 3, 18.5 becomes 18 px.
            setCornerRadius((6 * Resources.getSystem().displayMetrics.density + 0.5f).toInt().toFloat())
            setColor(Color.parseColor("#0FFFFFFF"))
        }
        binding.reasonText.text = text
    }

    fun setSelect(select: Boolean) {
        binding.thumbnailImage.isSelected = select
        if (type == editType) {
            binding.reportInput.visibility = if (select) View.VISIBLE else View.GONE
            // INVISIBLE rather than GONE keeps the label's space in the layout while the input is
            // shown.
            binding.reasonText.visibility = if (select) View.INVISIBLE else View.VISIBLE
            if (select) {
                ThreadUtils.runOnMain {
                    binding.reportInput.requestFocus()
                }
            }
        }
    }
}
