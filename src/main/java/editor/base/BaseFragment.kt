/*
 * Provides a fragment base that registers a PermissionHelper with its host activity's lifecycle
 * dispatcher while attached. The three permission callbacks are empty here, for subclasses to
 * override.
 */
package editor.base

import android.content.Context
import androidx.fragment.app.Fragment
import com.tortalia.cartoon.editor.base.BaseActivity

abstract class BaseFragment : Fragment(), PermissionHelper.PermissionCallback {

    var permissionHelper: PermissionHelper? = null


    override fun onFinished() {

    }



    override fun onGranted(permissions: Array<out String>) {
    }


    override fun onDenied(permissions: Array<out String>) {
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is BaseActivity) {
            // Only a BaseActivity host gets a helper, otherwise permissionHelper stays null; the
            // request code is fixed at 1002.
            permissionHelper = PermissionHelper(context, this, 1002)
            context.lifecycleDispatcher.callbacks.add(permissionHelper!!)
        }
    }

    override fun onDetach() {
        // Unregisters the helper so the activity's dispatcher stops holding it after detach.
        permissionHelper?.let { (activity as? BaseActivity)?.lifecycleDispatcher?.callbacks?.remove(it) }
        super.onDetach()
    }


}
