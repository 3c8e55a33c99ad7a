/*
 * Failure handler that ignores the response code and only signals onFinish.
 */
package app.subscribe.billing

internal class ConnectionFailureHandler(private val subscribeApi: AppSubscribeApi) : (Int) -> Unit {

    override fun invoke(responseCode: Int) {

        subscribeApi.callback?.onFinish()
    }
}
