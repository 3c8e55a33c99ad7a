/*
 * Report dialog with four reason rows, a submit button and a close button, talking to its host
 * through OnReportListener. Tapping a row calls selectOption, which marks only that row and
 * remembers its index and view. The fixed reasons enable submit at once; the free-text row (index
 * 3) enables it only while its input is non-empty, which afterTextChanged keeps current as the
 * user types. Submit sends the index and the row's content to the listener, and close calls
 * onDismiss.
 */
package com.tortalia.cartoon.editor.create.result

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.tortalia.cartoon.editor.databinding.LayoutCreateResultReportViewBinding
import app.serverclock.ShapeUtils

class AiResultReportView(
    context: Context, attrs: AttributeSet?
) : LinearLayout(context, attrs), TextWatcher {

    companion object{
        const val initialIndex = 0
    }

    interface OnReportListener {
        fun onDismiss()
        fun onReportSubmit(type: Int, content: String)
    }

    /**
     * While null, submit and close taps do nothing; the host sets it before showing the view.
     */
    var listener: OnReportListener? = null

    val binding =
        LayoutCreateResultReportViewBinding.inflate(LayoutInflater.from(context), this, true)

    val unselectedBackground =ShapeUtils.createRoundedDrawable(22,"#4DFFFFFF")
    val selectedBackground = ShapeUtils.createRoundedDrawable(22,"#52F9C3")
    /**
     * -1 means no choice yet. selectedItem is also null then, so a submit tap sends nothing, and
     * the button starts disabled from init.
     */
    var selectedIndex = -1
    var selectedItem: AiResultReportItemView? = null

    init {
        binding.contentLayout.background = ShapeUtils.createRoundedDrawable(16,"#1F1F1F")
        updateSubmitState(false)
        // The free-text row's typing drives the submit button's enabled look while that row is selected.
        binding.otherItem.setEditWatcher(this)
        binding.firstItem.setOnClickListener{
            selectOption(0)
        }
        binding.secondItem.setOnClickListener {
            selectOption(1)
        }
        binding.thirdItem.setOnClickListener {
            selectOption(2)
        }
        binding.otherItem.setOnClickListener {
            selectOption(3)
        }
        // Submits only after a row has been chosen.
        binding.submitButton.setOnClickListener {
            selectedItem?.let {
                listener?.onReportSubmit(selectedIndex,it.content)
            }
        }
        binding.closeButton.setOnClickListener {
            listener?.onDismiss()
        }
    }

    /**
     * Updates every row, so exactly one of the four is selected for indices 0–3. Example: choosing
     * 3 with an empty input disables submit, and typing "x" then enables it through
     * afterTextChanged.
     */
    fun selectOption(index: Int){
        selectedIndex = index
        binding.firstItem.setSelect(index == 0)
        binding.secondItem.setSelect(index == 1)
        binding.thirdItem.setSelect(index == 2)
        binding.otherItem.setSelect(index == 3)

        when(index){
            0 -> selectedItem = binding.firstItem
            1 -> selectedItem = binding.secondItem
            2 -> selectedItem = binding.thirdItem
            3 -> selectedItem = binding.otherItem
        }
        updateSubmitState(index != 3 || binding.otherItem.content.isNotEmpty())
    }

    override fun beforeTextChanged(
        s: CharSequence?,
        start: Int,
        count: Int,
        after: Int
    ) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    /**
     * Typing changes the submit state only while the free-text row is the current choice.
     */
    override fun afterTextChanged(s: Editable?) {
        if (selectedIndex == 3) {
            updateSubmitState(s.isNullOrEmpty().not())
        }
    }

    /**
     * Keeps the enabled flag and the background in step: the green shape when enabled, the
     * translucent one when not.
     */
    fun updateSubmitState(enable: Boolean) {
        binding.submitButton.isEnabled = enable
        binding.submitButton.background = if (enable) selectedBackground else unselectedBackground
    }
}
