/*
 * Forwards every tap straight to onGenerate, whatever the view's type, unlike
 * GenerateButtonClickListener.
 */
package home.create.generate

import android.view.View
import com.tortalia.cartoon.editor.home.widget.create.generate.CreateGenerateView

class GenerateClickListener(private val view: CreateGenerateView) : View.OnClickListener {

    override fun onClick(v: View?) {
        view.listener?.onGenerate()
    }

}
