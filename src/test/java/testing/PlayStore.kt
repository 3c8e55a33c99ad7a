package testing

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import com.android.billingclient.api.ProxyBillingActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import store.PlayBillingService
import store.StoreScreen
import java.io.File

/**
 * Installs the Play Store's billing service (the stand-in in stubs/store) on the device, as the store app
 * would be: the package manager lists it for its action and binding it gives its binder. Nothing is owned.
 */
fun installPlayStore() {
    val app = RuntimeEnvironment.getApplication()
    PlayBillingService.open(File("stubs/store/catalogue.json"))
    val service = ComponentName(PlayBillingService.PACKAGE, PlayBillingService::class.java.name)
    val bind = Intent(PlayBillingService.ACTION).setPackage(PlayBillingService.PACKAGE)
    shadowOf(app.packageManager).addServiceIfNotPresent(service)
    // Without this filter, resolving the bind intent by its action finds no service.
    shadowOf(app.packageManager).addIntentFilterForService(service, IntentFilter(PlayBillingService.ACTION))
    val binder = Robolectric.setupService(PlayBillingService::class.java).onBind(bind)
    // A bind for this intent, with its component set, gets back the service's binder.
    shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(Intent(bind).setComponent(service), service, binder)
}

/**
 * The billing flow the app started: the library's proxy page opens the store's screen, the user cancels
 * there, and the screen's result goes back to the proxy (as the system hands results back).
 */
fun cancelInStore() {
    val app = RuntimeEnvironment.getApplication()
    // The billing flow starts the proxy page later, so this waits up to 1000 rounds of 10 ms,
    // about 10 s.
    runUntil { shadowOf(app).peekNextStartedActivity()?.component?.className == ProxyBillingActivity::class.java.name }
    val proxy = Robolectric.buildActivity(ProxyBillingActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
    // After the proxy's setup, the next started activity is the store screen.
    val store = Robolectric.buildActivity(StoreScreen::class.java, shadowOf(app).nextStartedActivity).setup().get()
    store.cancel.performClick()
    val request = shadowOf(proxy).lastIntentSenderRequest
    // Returns the store's result under the request code the proxy sent with, as the system would.
    shadowOf(proxy).callOnActivityResult(request.requestCode, shadowOf(store).resultCode, shadowOf(store).resultIntent)
    // Runs the billing callbacks that the result posted to the main looper.
    shadowOf(Looper.getMainLooper()).idle()
}
