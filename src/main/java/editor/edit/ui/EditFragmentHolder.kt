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
    var cutoutFragment: CroppingFragment? = null
    var filterFragment: LookupFilterFragment? = null
    var pasterFragment: PasterFragment? = null
    var sceneFragment: SceneFragment? = null
    var themeFragment: ThemeFragment? = null
    var modifyFragment: ModifyFragment? = null
    var artFilterFragment: ArtFilterFragment? = null
    var timerFragment: TimerFragment? = null

    /**
     * The filter and paster fragments are added hidden at once, so they exist before the first show
     * call.
     */
    init {
        addFilterFragment()
        addPasterFragment()
    }

    fun addPasterFragment() {
        pasterFragment = PasterFragment()
        // commitAllowingStateLoss lets this run after state is saved, but the transaction may be
        // lost if the activity is restored.
        fragmentManager.beginTransaction().setCustomAnimations(R.anim.panel_slide_in, R.anim.panel_slide_out)
            .add(R.id.sfScreenFull, pasterFragment!!).hide(pasterFragment!!).commitAllowingStateLoss()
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
    fun showCutoutFragment() {
        if (cutoutFragment == null) {
            val bundle = Bundle()
            bundle.putInt("intent_expect_width", expectWidth)
            bundle.putInt("intent_expect_height", expectHeight)
            val fragment = CroppingFragment()
            fragment.arguments = bundle
            cutoutFragment = fragment
            fragmentManager.beginTransaction().setCustomAnimations(R.anim.panel_slide_in, R.anim.panel_slide_out)
                .add(R.id.sfScreenFull, cutoutFragment!!).commitAllowingStateLoss()
            // add already shows the new fragment, so no separate show is needed.
            return
        }
        fragmentManager.beginTransaction().setCustomAnimations(R.anim.panel_slide_in, R.anim.panel_slide_out)
            .show(cutoutFragment!!).commitAllowingStateLoss()
    }

    fun showPasterFragment() {
        if (pasterFragment == null) {
            addPasterFragment()
            return
        }
        fragmentManager.beginTransaction().setCustomAnimations(R.anim.panel_slide_in, R.anim.panel_slide_out)
            .show(pasterFragment!!).commitAllowingStateLoss()
    }

    fun showSceneFragment() {
        if (sceneFragment == null) {
            sceneFragment = SceneFragment()
            fragmentManager.beginTransaction().setCustomAnimations(R.anim.panel_slide_in, R.anim.panel_slide_out)
                .add(R.id.sfScreenFull, sceneFragment!!).commitAllowingStateLoss()
            return
        }
        fragmentManager.beginTransaction().setCustomAnimations(R.anim.panel_slide_in, R.anim.panel_slide_out)
            .show(sceneFragment!!).commitAllowingStateLoss()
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
     * themeId is used only on first creation. When the fragment already exists, the argument is
     * ignored.
     */
    fun showThemeFragment(themeId: Int?) {
        if (themeFragment == null) {
            val fragment = ThemeFragment()
            // With a null themeId the fragment gets no arguments bundle.
            if (themeId != null) {
                val bundle = Bundle()
                bundle.putInt("key_resource_id", themeId)
                fragment.arguments = bundle
            }
            themeFragment = fragment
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
