/*
 * Manages one shared billing client. connectClient runs on the IO dispatcher and reuses the client
 * if it is already ready; otherwise it starts a connection and sends the setup result to the
 * success or fail lambda. A one-permit semaphore makes a caller wait up to five seconds while an
 * earlier attempt is still in progress. Purchase updates from the client go to a
 * PurchaseResultHandler, which reports through callback.
 */
package app.subscribe.billing

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import java.util.concurrent.Semaphore
import java.util.concurrent.TimeUnit

import app.common.AppContext
import app.util.LogUtils

class AppSubscribeApi(val coroutineScope: CoroutineScope) {

    /**
     * Notified by the handler and confirmation classes; while it is null, their results are
     * dropped.
     */
    var callback: SubscribeCallback? =null

    fun connectClient(success: () -> Unit, fail: (code: Int) -> Unit){

        coroutineScope.launch(Dispatchers.IO){

            // the wait result is not checked; after the timeout the connection goes on anyway
            semaphore.tryAcquire(5000, TimeUnit.MILLISECONDS)

            // No listener will run on this path, so the permit must be released here.
            if (billingClient.isReady){

                semaphore.release()

                success.invoke()

                if (LogUtils.isDebug) {
                    LogUtils.log("app_sub", "连接GP，已初始化")
                }
                return@launch
            }

            val pp = object : BillingClientStateListener {

                override fun onBillingServiceDisconnected() {
                    // This also frees the permit if the service drops before setup finishes;
                    // neither success nor fail is called in that case.
                    semaphore.release()

                    if (LogUtils.isDebug) {
                        LogUtils.log("app_sub", "GP服务断开")

                    }
                }

                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    semaphore.release()
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK){
                        success.invoke()

                        if (LogUtils.isDebug) {
                            LogUtils.log("app_sub", "连接GP服务成功")
                        }

                    }else{
                        if (LogUtils.isDebug) {
                            LogUtils.log("app_sub", "连接GP失败:code:${billingResult.responseCode},msg:${billingResult.debugMessage}")
                        }
                        fail.invoke(billingResult.responseCode)

                    }
                }
            }

            // The permit stays held until one of the listener methods runs, so a second call made
            // in the meantime waits on the semaphore.
            billingClient.startConnection(pp)

        }
    }

    /**
     * The builder wires in this instance's purchase handler, so purchase updates reach callback.
     */
    private val billingClientBuilder by lazy { BillingClient.newBuilder(AppContext.getApplication()).setListener(PurchaseResultHandler(this)).enablePendingPurchases() }

    val semaphore = Semaphore(1)

    val billingClient =  billingClientBuilder.build()
}
