package testing

import android.app.Activity
import android.content.Intent
import org.robolectric.Shadows.shadowOf

/**
 * Answers the activity's last permission request as the system does: its result reaches the activity
 * through the request's own route, which also ends that request, so the next one is asked anew.
 * Null [results] is a request that was cancelled, which answers with no permissions and no results.
 */
fun answerPermissions(activity: Activity, results: IntArray?) {
    val asked = shadowOf(activity).lastRequestedPermission
    shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, results?.let {
        Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked.requestedPermissions)
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", it)
    })
}
