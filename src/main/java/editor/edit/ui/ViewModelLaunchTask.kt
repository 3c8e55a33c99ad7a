package editor.edit.ui

import android.view.View
import com.tortalia.cartoon.editor.edit.EditActivity

class ViewModelLaunchTask(val activity: EditActivity) : Runnable {

    override fun run() {
        val versionChecker = activity.viewModel
        val surfaceView: View = activity.binding.glSurfaceView
        // The size is stored before launching, so the surface task reads it. View width and height
        // are zero until layout.
        versionChecker.canvasState.scaleX = surfaceView.width.toFloat()
        versionChecker.canvasState.scaleY = surfaceView.height.toFloat()
        val editActivity = activity
        // Runs the task on the main dispatcher inside the view model's scope
        activity.viewModel.launchOnMain(SurfaceReadyTask(editActivity))
    }
}
