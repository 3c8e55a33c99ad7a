/*
 * Reports a billing client connection failure to the subscription callback, ignoring the response
 * code.
 */
package app.subscribe.billing

/**
 * BillingClient 连接失败时回调
 */
class ConnectFailHandler(
    private val subscribeApi: AppSubscribeApi
) : Function1<Int, Unit> {

    override fun invoke(responseCode: Int) {
        subscribeApi.callback?.onError("clint connect fail")
    }
}
