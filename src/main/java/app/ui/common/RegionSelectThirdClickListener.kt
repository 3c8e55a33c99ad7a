/*
 * Selects region 2 on the region select view, passing true, and ignores clicks while canClick is
 * false.
 */
package app.ui.common

import android.view.View
import com.tortalia.cartoon.editor.widget.PhotoEditRegionSelectView

class RegionSelectThirdClickListener(

    private val regionSelectView: PhotoEditRegionSelectView

) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (regionSelectView.canClick) {
            regionSelectView.selectRegion(2, true)
        }
    }

}
