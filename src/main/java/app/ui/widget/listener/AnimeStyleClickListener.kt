/*
 * Selects the anime style on the guide view, refreshes its mode views, then reports the chosen
 * mode to the listener if one is set.
 */
package app.ui.widget.listener

import android.view.View
import app.create.style.StyleType
import com.tortalia.cartoon.editor.subscribe.ui.widget.pl.PlGuideView

class AnimeStyleClickListener(
    val guide: PlGuideView
) : View.OnClickListener {

    override fun onClick(v: View) {
        guide.mode = StyleType.Anime
        guide.updateModeViews()
        guide.listener?.onModeSelected(guide.mode!!)
    }

}
