package app.edit.theme

import android.content.Context
import android.graphics.Bitmap
import app.art.history.ArtEditorContext
import app.editor.EditorAppConfig
import app.editor.resource.LayerSource
import app.editor.resource.LookUpResource
import app.editor.resource.SceneResource
import app.editor.resource.TimerResource
import app.resource.ResourceUtils
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The preset (theme) panel's state: a theme is a list of resources, each handed to the operator
 * of its kind, and the composed canvas is returned.
 */
class ThemeEditState {

    interface Callback {
        fun onApplied(bitmap: Bitmap)
        fun onPreview(bitmap: Bitmap)
        fun onFailed()
    }

    val artContext = ArtEditorContext.instance

    var isModified = false

    /**
     * A locked theme (paid, not subscribed) is still applied; its result is also handed on as a
     * preview.
     */
    fun applyTheme(scope: CoroutineScope, context: Context, resources: ArrayList<Any>, locked: Boolean, callback: Callback) {
        // Operators and callbacks are used on Main. loadResource suspends there instead of
        // blocking.
        scope.launch(Dispatchers.Main) {
            try {
                for (resource in resources) {
                    when (resource) {
                        is LookUpResource -> {
                            // A resource without an id is skipped. The loaded copy takes the
                            // theme's scope and strength before it is collected.
                            val loaded = loadResource(resource.parseId() ?: continue) as LookUpResource
                            loaded.editScopeType = resource.editScopeType
                            loaded.progress = resource.progress
                            EditorAppConfig.createLookupManager().collectElements(loaded)
                        }
                        is LayerSource -> EditorAppConfig.presenter().getPrismaBitmapByThemeId(scope, context, resource)
                        is TimerResource -> EditorAppConfig.timer().applyTimerResource(context, resource)
                        // A theme's scene is applied by the scene panel.
                        is SceneResource -> Unit
                        else -> EditorAppConfig.modifyController().collectElements(resource)
                    }
                }
                // The canvas is composed once, after every resource has been handed on.
                val bitmap = EditorAppConfig.presenter().flushBitmap()
                // For a locked theme, onPreview comes before onApplied.
                if (locked) callback.onPreview(bitmap)
                callback.onApplied(bitmap)
            } catch (e: Exception) {
                callback.onFailed()
            }
        }
    }

    /**
     * A continuation resumes once only; a second resume throws IllegalStateException.
     */
    private suspend fun loadResource(id: Int): Any = suspendCoroutine { cont ->
        ResourceUtils.getResourceById(id, object : ResourceUtils.ImageLoadListener {
            override fun onProgress(progress: Int) {}

            override fun onSuccess(resource: Any) {
                cont.resume(resource)
            }

            override fun onError(message: String?) {
                // A null message gives an exception with a null message.
                cont.resumeWithException(Exception(message))
            }
        })
    }
}
