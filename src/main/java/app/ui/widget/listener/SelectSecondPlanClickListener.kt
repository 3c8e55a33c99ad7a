/*
 * Mirror of the first-plan listener: it selects the second price item and clears the first,
 * leaving one choice.
 */
package app.ui.widget.listener

import android.view.View
import com.tortalia.cartoon.editor.subscribe.ui.widget.pl.PlPriceSelectView

class SelectSecondPlanClickListener(val view: PlPriceSelectView) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        view.binding.firstPriceItem.setItemSelect(false)
        view.binding.secondPriceItem.setItemSelect(true)
    }
}
