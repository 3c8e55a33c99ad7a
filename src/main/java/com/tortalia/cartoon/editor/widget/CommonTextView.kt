/*
 * Text view that applies one of four rounded fonts loaded from the app assets. The weight comes
 * from the first attribute of the CommonTextView styleable and defaults to medium, and
 * setTextStyle can switch it later. In the layout editor no fonts are loaded, so system typefaces
 * stand in.
 */
package com.tortalia.cartoon.editor.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import app.ui.like.FontWeight
import com.tortalia.cartoon.editor.R

open class CommonTextView @JvmOverloads constructor(context: Context,
                                               attrs: AttributeSet? = null,
                                               defStyleAttr: Int = 0
): AppCompatTextView(context, attrs, defStyleAttr) {
    private var boldTypeface: Typeface? = null
    private var bookTypeface: Typeface? = null
    private var lightTypeface: Typeface? = null
    private var mediumTypeface: Typeface? = null
    private var styleIndex: Int = 0

    init {
        if (!isInEditMode) {
            boldTypeface = Typeface.createFromAsset(context.assets, "fonts/GothamRnd-Bold.otf")
            bookTypeface = Typeface.createFromAsset(context.assets, "fonts/GothamRnd-Book.otf")
            lightTypeface = Typeface.createFromAsset(context.assets, "fonts/GothamRnd-Light.otf")
            mediumTypeface = Typeface.createFromAsset(context.assets, "fonts/GothamRnd-Medium.otf")
        }

        attrs?.also {
            val typedArray = context.obtainStyledAttributes(it, R.styleable.CommonTextView)
            styleIndex = typedArray.getInt(0, 4)
            typedArray.recycle()
        }

        // Values 1 to 4 pick bold, book, light and medium, falling back to system typefaces when
        // the asset fonts are null; any other value, such as 0, gives the default typeface.
        val typeface = when(styleIndex) {
            1 -> boldTypeface ?: Typeface.DEFAULT_BOLD
            2 -> bookTypeface ?: Typeface.DEFAULT
            3 -> lightTypeface ?: Typeface.DEFAULT
            4 -> mediumTypeface ?: Typeface.DEFAULT
            else -> Typeface.DEFAULT
        }
        setTypeface(typeface)
    }

    /**
     * Unlike the constructor, this method has no fallback, so in edit mode the bold, book, light
     * and medium choices pass a null typeface.
     */
    fun setTextStyle(style: FontWeight) {
        val typeface = when(style) {
            FontWeight.BOLD -> boldTypeface
            FontWeight.BOOK -> bookTypeface
            FontWeight.LIGHT -> lightTypeface
            FontWeight.MEDIUM -> mediumTypeface
            FontWeight.NORMAL -> Typeface.DEFAULT
        }
        setTypeface(typeface)
    }

}
