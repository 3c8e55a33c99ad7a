package editor.edit.ui

import com.tortalia.cartoon.editor.edit.EditActivity

/**
 * Runs once the canvas has its size: the editor builds its layers.
 */
class SurfaceReadyTask(val activity: EditActivity) : Runnable {
    /**
     * Every run calls onSurfaceReady again. The activity stays referenced as long as the task is
     * held.
     */
    override fun run() {
        activity.onSurfaceReady()
    }
}
