/*
 * Makes secondImage in the fragment's binding visible when invoked, and does nothing while the
 * fragment is not visible.
 */
package app.galbebex.bottombar

import android.view.View
import com.tortalia.cartoon.editor.databinding.GalbeBexBgTextBottomBinding

    private class ShowBottomTextAction(val fragmen:GalbeBexBgTextBottomFragment):Function0<Unit>{
        override fun invoke(){
            if (!fragmen.isVisible) return
            val binding =  (fragmen as GalbeBexBgTextBottomFragment).binding as GalbeBexBgTextBottomBinding
            binding.secondImage.visibility = View.VISIBLE
        }
    }
