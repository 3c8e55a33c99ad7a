/*
 * Holds one placed paster: its element tag, the ConstraintLayout showing it and its bounds, all
 * mutable, with view and bounds nullable.
 */
package app.paster.model

import android.graphics.RectF
import androidx.constraintlayout.widget.ConstraintLayout

data class PasterItem(
    var elementTag: String,
    var view: ConstraintLayout?,
    var rectF: RectF?
)
