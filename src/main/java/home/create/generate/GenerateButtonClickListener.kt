/*
 * Sends a tap on the generate button to one listener callback, chosen by the view's current
 * GenerateType. Nothing happens when no listener is set.
 */
package home.create.generate

import android.view.View
import com.tortalia.cartoon.editor.home.widget.create.generate.CreateGenerateView

class GenerateButtonClickListener(private val view: CreateGenerateView) : View.OnClickListener {

    override fun onClick(v: View?) {
        when(view.type) {
            GenerateType.NORMAL -> {
                // NORMAL only hands its type back to the listener and does not start generating.
                view.listener?.onTypeSelected(view.type)
            }
            GenerateType.MEMBER -> {
                view.listener?.onGenerate()
            }
            GenerateType.REWARD -> {
                view.listener?.onRewardRequired()
            }
            // A generation in progress ignores the tap.
            GenerateType.PENDING -> Unit
        }
    }

}
