package editor.edit.ui

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import com.tortalia.cartoon.editor.R
import app.cutout.cropping.function.CroppingFragment
import app.editor.filter.lookup.LookupFilterFragment
import app.editor.paster.PasterFragment
import app.editor.bgfg.SceneFragment
import app.art.prisma.ArtFilterFragment
import app.edit.timer.TimerFragment
import app.modify.ui.ModifyFragment
import app.edit.theme.ThemeFragment

/**
 * Creates each panel fragment on first use and adds it to the editor's fragment container (sfScreenFull). Later calls only show it.
 */
class EditFragmentHolder(val fragmentManager: FragmentManager, var expectWidth: Int, var expectHeight: Int) {
    var resultFragment: CroppingFragment? = null
    var filterFragment: LookupFilterFragment? = null
    var toolFragment: PasterFragment? = null
    var cropFragment: SceneFragment? = null
    var themeFragment: ThemeFragment? = null
    var modifyFragment: ModifyFragment? = null
    var artFilterFragment: ArtFilterFragment? = null
    var timerFragment: TimerFragment? = null

    /**
     * The filter and tool fragments are added hidden at once, so they exist before the first show
     * call.
     */
    init {
        addFilterFragment()
        addToolFragment()
    }

    fun addToolFragment() {
        toolFragment = PasterFragment()
        // commitAllowingStateLoss lets this run after state is saved, but the transaction may be
        // lost if the activity is restored.
        fragmentManager.beginTransaction().setCustomAnimations(R.anim.panel_slide_in, R.anim.panel_slide_out)
            .add(R.id.sfScreenFull, toolFragment!!).hide(toolFragment!!).commitAllowingStateLoss()
    }

    fun addFilterFragment() {
        filterFragment = LookupFilterFragment()
        fragmentManager.beginTransaction().setCustomAnimations(R.anim.panel_slide_in, R.anim.panel_slide_out)
            .add(R.id.sfScreenFull, filterFragment!!).hide(filterFragment!!).commitAllowingStateLoss()
    }

    /**
     * expectWidth and expectHeight are read only when the fragment is created. Later changes never
     * reach an existing fragment.
     */
    fun showResultFragment() {
        if (resultFragment == null) {
            val bundle = Bundle()
            bundle.putInt("intent_expect_width", expectWidth)
            bundle.putInt("intent_expect_height", expectHeight)
            val processFragment = CroppingFragment()
            processFragment.arguments = bundle
            resultFragment = processFragment
            fragmentManager.beginTransaction().setCustomAnimations(R.anim.panel_slide_in, R.anim.panel_slide_out)
                .add(R.id.sfScreenFull, resultFragment!!).commitAllowingStateLoss()
            // add already shows the new fragment, so no separate show is needed.
            return
        }
        fragmentManager.beginTransaction().setCustomAnimations(R.anim.panel_slide_in, R.anim.panel_slide_out)
            .show(resultFragment!!).commitAllowingStateLoss()
    }

    fun showToolFragment() {
        if (toolFragment == null) {
            addToolFragment()
            return
        }
        fragmentManager.beginTransaction().setCustomAnimations(R.anim.panel_slide_in, R.anim.panel_slide_out)
            .show(toolFragment!!).commitAllowingStateLoss()
    }

    fun showCropFragment() {
        if (cropFragment == null) {
            cropFragment = SceneFragment()
            fragmentManager.beginTransaction().setCustomAnimations(R.anim.panel_slide_in, R.anim.panel_slide_out)
                .add(R.id.sfScreenFull, cropFragment!!).commitAllowingStateLoss()
            return
        }
        fragmentManager.beginTransaction().setCustomAnimations(R.anim.panel_slide_in, R.anim.panel_slide_out)
            .show(cropFragment!!).commitAllowingStateLoss()
    }

    fun showFilterFragment() {
        if (filterFragment == null) {
            addFilterFragment()
            return
        }
        fragmentManager.beginTransaction().setCustomAnimations(R.anim.panel_slide_in, R.anim.panel_slide_out)
            .show(filterFragment!!).commitAllowingStateLoss()
    }

    /**
     * num is used only on first creation. When the fragment already exists, the argument is
     * ignored.
     */
    fun showBackgroundFragment(num: Int?) {
        if (themeFragment == null) {
            val recsEffectFragment = ThemeFragment()
            // With a null num the fragment gets no arguments bundle.
            if (num != null) {
                val bundle = Bundle()
                bundle.putInt("key_resource_id", num)
                recsEffectFragment.arguments = bundle
            }
            themeFragment = recsEffectFragment
            fragmentManager.beginTransaction().setCustomAnimations(R.anim.panel_slide_in, R.anim.panel_slide_out)
                .add(R.id.sfScreenFull, themeFragment!!).commitAllowingStateLoss()
            return
        }
        fragmentManager.beginTransaction().setCustomAnimations(R.anim.panel_slide_in, R.anim.panel_slide_out)
            .show(themeFragment!!).commitAllowingStateLoss()
    }

    fun showModifyFragment() {
        if (modifyFragment == null) {
            modifyFragment = ModifyFragment()
            fragmentManager.beginTransaction().setCustomAnimations(R.anim.panel_slide_in, R.anim.panel_slide_out)
                .add(R.id.sfScreenFull, modifyFragment!!).commitAllowingStateLoss()
            return
        }
        fragmentManager.beginTransaction().setCustomAnimations(R.anim.panel_slide_in, R.anim.panel_slide_out)
            .show(modifyFragment!!).commitAllowingStateLoss()
    }

    fun showArtFilterFragment() {
        if (artFilterFragment == null) {
            artFilterFragment = ArtFilterFragment()
            fragmentManager.beginTransaction().setCustomAnimations(R.anim.panel_slide_in, R.anim.panel_slide_out)
                .add(R.id.sfScreenFull, artFilterFragment!!).commitAllowingStateLoss()
            return
        }
        fragmentManager.beginTransaction().setCustomAnimations(R.anim.panel_slide_in, R.anim.panel_slide_out)
            .show(artFilterFragment!!).commitAllowingStateLoss()
    }

    fun showTimerFragment() {
        if (timerFragment == null) {
            timerFragment = TimerFragment()
            fragmentManager.beginTransaction().setCustomAnimations(R.anim.panel_slide_in, R.anim.panel_slide_out)
                .add(R.id.sfScreenFull, timerFragment!!).commitAllowingStateLoss()
            return
        }
        fragmentManager.beginTransaction().setCustomAnimations(R.anim.panel_slide_in, R.anim.panel_slide_out)
            .show(timerFragment!!).commitAllowingStateLoss()
    }
}
