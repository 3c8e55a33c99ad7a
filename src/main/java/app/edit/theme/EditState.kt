/*
 * Gathers per-session editor state: the shared art repository, lazily loaded scene, paster,
 * background and filter data, and soft holders for the scene and paster operators.
 */
package app.edit.theme

import android.graphics.Bitmap
import app.art.history.ArtEditorContext
import d.c.a.a.cache.SoftValue
import app.editor.bgfg.SceneFragment
import editor.base.BaseArtElementOperator
import app.editor.EditorAppConfig

class EditState {
    val repository = ArtEditorContext.instance

    val sceneDataLazy = lazy { EditorAppConfig.sceneData() }
    val pasterDataLazy = lazy { EditorAppConfig.pasterData() }
    val backgroundDataLazy = lazy { EditorAppConfig.backgroundData() }
    val filterDataLazy = lazy { EditorAppConfig.filterData() }

    var loaded = false

    /**
     * Re-read from the holder on each access, so it can be null.
     */
    val sceneOperator: SceneFragment?
        get() = sceneOperatorHolder.cachedValue.get()
    val sceneOperatorHolder: SoftValue<SceneFragment> = SoftValue()
    val pasterOperatorHolder: SoftValue<Any> = SoftValue()

    companion object {
        // Forces the paster data to load and casts it, so a value of another type throws
        // ClassCastException.
        fun getDataProvider(state: EditState) =
            state.pasterDataLazy.value as BaseArtElementOperator
    }

    interface BitmapCallback {
        fun onPreview(bitmap: Bitmap)
        fun onResult(bitmap: Bitmap)
        fun onCancel()
    }
}
