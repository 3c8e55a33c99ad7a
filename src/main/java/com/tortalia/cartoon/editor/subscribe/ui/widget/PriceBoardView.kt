/*
 * Shows one price option card built from an inflated layout, and setStyle switches the card
 * between a selected and an unselected look. The selected look is wider, with more padding, a
 * larger top margin, selected backgrounds, larger text and a different badge style. The unselected
 * look uses smaller sizes and lower opacities. This class only assigns the badge's texts, copying
 * them from title and subtitle on each setStyle call. All other text content is left to the layout
 * or to other code.
 */
package com.tortalia.cartoon.editor.subscribe.ui.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.tortalia.cartoon.editor.R
import com.tortalia.cartoon.editor.widget.CommonTextView
import common.lib.display.screen.ScreenAdapter

class PriceBoardView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet
) : FrameLayout(context, attributeSet) {
    private var rootView: View? = null
    private var container: LinearLayout? = null

    private var primaryText: CommonTextView? = null
    private var secondaryText: CommonTextView? = null

    private var tertiaryText: CommonTextView? = null
    private var priceText: CommonTextView? = null
    private var periodText: CommonTextView? = null


    private var footnoteText: CommonTextView? = null
    private var divider: View? = null

    private var badge : LinearLayout? = null
    private var badgeText : CommonTextView? = null
    private var badgeSubText : CommonTextView? = null

    /**
     * Copied into the badge views on every setStyle call, so the badge shows whatever these hold
     * at that moment.
     */
    private var title = ""
    private var subtitle = ""

    init {
        rootView = LayoutInflater.from(context)
            .inflate(R.layout.subs_item_price_board, this)

        container = rootView?.findViewById(R.id.container)
        primaryText = rootView?.findViewById(R.id.primary_text)
        secondaryText = rootView?.findViewById(R.id.secondary_text)

        tertiaryText = rootView?.findViewById(R.id.tertiary_text)
        priceText = rootView?.findViewById(R.id.price_text)
        periodText = rootView?.findViewById(R.id.period_text)


        footnoteText = rootView?.findViewById(R.id.footnote_text)
        divider = rootView?.findViewById(R.id.divider)

        // These lookups go through this view rather than rootView, which reaches the same inflated
        // views because the layout is attached to this frame.
        badge = findViewById(R.id.badge)
        badgeText = findViewById(R.id.badgeText)
        badgeSubText = findViewById(R.id.badgeSubText)
    }

    fun setChecked(checked: Boolean) {}

    /**
     * Both branches set the container's padding, width, top margin and background, and the colour
     * and size of each text view, so the last call decides the card's look. Any view the layout
     * lacks is skipped by the safe calls.
     */
    fun setStyle(isSelected: Boolean ) {
        if(isSelected) {
            // In the units passed to dpToPx, the selected card is 127 wide with 23 on each side,
            // leaving 81 for content. The unselected card is 100 wide with 12 on each side,
            // leaving 76.
            container?.setPadding(
                ScreenAdapter.Companion.dpToPx(23),
                ScreenAdapter.Companion.dpToPx(21),
                ScreenAdapter.Companion.dpToPx(23),
                ScreenAdapter.Companion.dpToPx(11)
            )

            // The cast requires container to exist and to sit directly in a ConstraintLayout;
            // otherwise it throws.
            val lp = container?.layoutParams as ConstraintLayout.LayoutParams
            lp.width = ScreenAdapter.Companion.dpToPx(127)
            lp.setMargins(0, ScreenAdapter.Companion.dpToPx(10), 0, 0)
            // Assigning the params back asks for a new layout pass, so the new width and margin
            // take effect.
            container?.layoutParams = lp

            container?.setBackgroundResource(R.drawable.subs_item_price_board_bg_selected)

            primaryText?.let {
                it.setTextColor(Color.parseColor("#000000"))
                it.setTextSize(16f)
                // Alpha fades the whole view on top of its text colour, so this label draws at 60%
                // opacity.
                it.alpha = 0.6f
            }

            divider?.let {
                it.alpha = 0.1f
            }

            secondaryText?.let {
                it.setTextColor(Color.parseColor("#000000"))
                it.setTextSize(12f)
                it.alpha = 0.3f
            }

            tertiaryText?.let {
                it.setTextColor(Color.parseColor("#FF41C3"))
                it.setTextSize(14f)
            }

            priceText?.let {
                it.setTextColor(Color.parseColor("#FF41C3"))
                it.setTextSize(26f)
                it.alpha = 1f
            }

            periodText?.let {
                it.setTextColor(Color.parseColor("#FF41C3"))
                it.setTextSize(15f)
                it.alpha = 0.5f
            }

            footnoteText?.let {
                it.setTextColor(Color.parseColor("#000000"))
                it.setTextSize(13f)
                it.alpha = 0.3f
            }

            // The badge's background and padding change together. The selected padding is 15, 6,
            // 4, 10 against 9, 4, 2, 6 for the unselected look, left/top/right/bottom.
            badge?.let {
                it.setBackgroundResource(R.drawable.discount_board_bg_selected)
                it.setPadding(
                    ScreenAdapter.Companion.dpToPx(15),
                    ScreenAdapter.Companion.dpToPx(6),
                    ScreenAdapter.Companion.dpToPx(4),
                    ScreenAdapter.Companion.dpToPx(10),
                )
            }

            badgeText?.let {
                it.setTextColor(Color.parseColor("#FFFFFF"))
                it.setTextSize(13f)
                // The title is reapplied here so that the restyled badge always carries the
                // current title.
                it.text = title
            }

            badgeSubText?.let {
                it.setTextColor(Color.parseColor("#FFFFFF"))
                it.setTextSize(8f)
                it.text = subtitle
            }
        }else {
            // The unselected look mirrors the selected branch step for step, with smaller padding,
            // sizes and opacities.
            container?.setPadding(
                ScreenAdapter.Companion.dpToPx(12),
                ScreenAdapter.Companion.dpToPx(14),
                ScreenAdapter.Companion.dpToPx(12),
                ScreenAdapter.Companion.dpToPx(7)
            )

            val lp = container?.layoutParams as ConstraintLayout.LayoutParams
            lp.width = ScreenAdapter.Companion.dpToPx(100)
            lp.setMargins(0, ScreenAdapter.Companion.dpToPx(6), 0, 0)
            container?.layoutParams = lp

            container?.setBackgroundResource(R.drawable.subs_item_price_board_bg)

            primaryText?.let {
                it.setTextColor(Color.parseColor("#FFFFFF"))
                it.setTextSize(14f)
                it.alpha = 1f
            }

            divider?.let {
                it.alpha = 0.49f
            }

            secondaryText?.let {
                it.setTextColor(Color.parseColor("#FFFFFF"))
                it.setTextSize(10f)
                it.alpha = 0.5f
            }

            tertiaryText?.let {
                it.setTextColor(Color.parseColor("#FFFFFF"))
                it.setTextSize(11f)
                it.alpha = 0.6f
            }

            priceText?.let {
                it.setTextColor(Color.parseColor("#FFFFFF"))
                it.setTextSize(20f)
                it.alpha = 0.6f
                // Set only when priceText exists; it repeats the 0.6 that the tertiary block above
                // already applied.
                tertiaryText?.alpha = 0.6f
            }

            periodText?.let {
                it.setTextColor(Color.parseColor("#FFFFFF"))
                it.setTextSize(12f)
                it.alpha = 0.3f
            }

            footnoteText?.let {
                it.setTextColor(Color.parseColor("#FFFFFF"))
                it.setTextSize(10f)
                it.alpha = 0.3f
            }

            badge?.let {
                it.setBackgroundResource(R.drawable.discount_board_bg)

                it.setPadding(
                    ScreenAdapter.Companion.dpToPx(9),
                    ScreenAdapter.Companion.dpToPx(4),
                    ScreenAdapter.Companion.dpToPx(2),
                    ScreenAdapter.Companion.dpToPx(6),
                )
            }

            badgeText?.let {
                it.setTextColor(Color.parseColor("#AC40DE"))
                it.setTextSize(8f)
                it.text = title
            }

            badgeSubText?.let {
                it.setTextColor(Color.parseColor("#AC40DE"))
                // The badge subtitle gets the smallest text size on the card, below the badge
                // title's 8.
                it.setTextSize(5f)

                it.text = subtitle
            }
        }
    }
}
