package editor.edit.ui

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import com.tortalia.cartoon.editor.R
import app.cutout.cropping.function.CroppingFragment
import app.editor.filter.lookup.LookupFilterFragment
import editor.edit.ui.mask.MaskFragment
import editor.edit.ui.panel.ScenePanelFragment
import app.editor.paster.PasterFragment
import app.editor.bgfg.SceneFragment
import editor.edit.ui.sticker.StickerFragment
import app.edit.theme.ThemeFragment

/**
 * Creates each panel fragment on first use and adds it to frame_layout. Later calls only show it.
 */
class EditFragmentHolder(val self: FragmentManager, var expectWidth: Int, var expectHeight: Int) {
    var resultFragment: CroppingFragment? = null
    var filterFragment: LookupFilterFragment? = null
    var toolFragment: PasterFragment? = null
    var sceneFragment: ScenePanelFragment? = null
    var maskFragment: MaskFragment? = null
    var cropFragment: SceneFragment? = null
    var stickerFragment: StickerFragment? = null
    var backgroundFragment: ThemeFragment? = null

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
        self.beginTransaction().setCustomAnimations(2130771998, 2130771999)
            .add(R.id.frame_layout, toolFragment!!).hide(toolFragment!!).commitAllowingStateLoss()
    }

    fun addFilterFragment() {
        filterFragment = LookupFilterFragment()
        self.beginTransaction().setCustomAnimations(2130771998, 2130771999)
            .add(R.id.frame_layout, filterFragment!!).hide(filterFragment!!).commitAllowingStateLoss()
        // Binds only the newly created fragment. Its commit may not have executed yet.
        EditComponents.getThemeController().bindFilterFragment(filterFragment!!)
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
            self.beginTransaction().setCustomAnimations(2130771998, 2130771999)
                .add(R.id.frame_layout, resultFragment!!).commitAllowingStateLoss()
            // add already shows the new fragment, so no separate show is needed.
            return
        }
        self.beginTransaction().setCustomAnimations(2130771998, 2130771999)
            .show(resultFragment!!).commitAllowingStateLoss()
    }

    fun showSceneFragment() {
        if (sceneFragment == null) {
            sceneFragment = ScenePanelFragment()
            self.beginTransaction().setCustomAnimations(2130771998, 2130771999)
                .add(R.id.frame_layout, sceneFragment!!).commitAllowingStateLoss()
            return
        }
        self.beginTransaction().setCustomAnimations(2130771998, 2130771999)
            .show(sceneFragment!!).commitAllowingStateLoss()
    }

    fun showToolFragment() {
        if (toolFragment == null) {
            addToolFragment()
            return
        }
        self.beginTransaction().setCustomAnimations(2130771998, 2130771999)
            .show(toolFragment!!).commitAllowingStateLoss()
    }

    fun showCropFragment() {
        if (cropFragment == null) {
            cropFragment = SceneFragment()
            self.beginTransaction().setCustomAnimations(2130771998, 2130771999)
                .add(R.id.frame_layout, cropFragment!!).commitAllowingStateLoss()
            return
        }
        self.beginTransaction().setCustomAnimations(2130771998, 2130771999)
            .show(cropFragment!!).commitAllowingStateLoss()
    }

    fun showFilterFragment() {
        if (filterFragment == null) {
            addFilterFragment()
            return
        }
        self.beginTransaction().setCustomAnimations(2130771998, 2130771999)
            .show(filterFragment!!).commitAllowingStateLoss()
    }

    /**
     * num is used only on first creation. When the fragment already exists, the argument is
     * ignored.
     */
    fun showBackgroundFragment(num: Int?) {
        if (backgroundFragment == null) {
            val recsEffectFragment = ThemeFragment()
            // With a null num the fragment gets no arguments bundle.
            if (num != null) {
                val bundle = Bundle()
                bundle.putInt("key_resource_id", num)
                recsEffectFragment.arguments = bundle
            }
            backgroundFragment = recsEffectFragment
            self.beginTransaction().setCustomAnimations(2130771998, 2130771999)
                .add(R.id.frame_layout, backgroundFragment!!).commitAllowingStateLoss()
            return
        }
        self.beginTransaction().setCustomAnimations(2130771998, 2130771999)
            .show(backgroundFragment!!).commitAllowingStateLoss()
    }
}
