/*
 * Presents a DebugVideoAd by launching VideoAdActivity rather than drawing it in a view. matches
 * accepts a response only when its adBean is a DebugVideoAd, so the cast in showAd holds whenever
 * matches chose this presenter. showAd stores the ad and a listener in fields reached through the
 * VideoAdActivity class, then starts the activity. The listener turns its click, start, end and
 * close events into calls on the given AdBehaviorCallback.
 */
package ad.debug

import android.app.Activity
import android.content.Intent
import ad.model.AdResponse
import app.ad.facebook.AdResponsePresenter
import app.ad.view.AdView
import app.ads.callback.AdBehaviorCallback
import app.util.LogUtils
import com.base.adlib.debug.VideoAdActivity

/**
 * 测试视频广告展示器，依赖基础库实现
 *
 */
class DebugVideoAdShower : AdResponsePresenter<DebugVideoAd>() {


    override fun matches(adResponse: AdResponse): Boolean {
        return adResponse.adBean is DebugVideoAd
    }

    override fun showAd(activity: Activity, adTag: String, adBehaviorCallback: AdBehaviorCallback) {
        VideoAdActivity.pendingAdListener = object : DebugVideoAd.Listener{
            override fun onAdClicked() {
                LogUtils.d("AdManager", "测试视频广告点击")
                adBehaviorCallback.onClick(adCall)
            }

            override fun onVideoStart() {
                LogUtils.d("AdManager", "测试视频广告展示")
                adBehaviorCallback.onShow(adCall)
            }

            override fun onVideoEnd() {
                LogUtils.d("AdManager", "测试视频广告完成")
                // Video end is always reported as a verified completion, and nothing here checks
                // how much was watched.
                adBehaviorCallback.onComplete(adCall, true)
            }

            override fun onClose() {
                LogUtils.d("AdManager", "测试视频广告关闭")
                adBehaviorCallback.onClose(adCall)
            }
        }
        // Both pending fields are set before startActivity, and this cast throws if adBean is not
        // a DebugVideoAd.
        VideoAdActivity.pendingAd = adResponse.adBean as DebugVideoAd
        activity.startActivity(Intent(activity, VideoAdActivity::class.java))
    }

    /**
     * Left empty, so a debug video asked for in a proxy view shows nothing and fires no callbacks.
     */
    override fun showInProxyView(activity: Activity, adTag: String, proxyView: AdView, adBehaviorCallback: AdBehaviorCallback) {
        //测试视频广告不在代理视图中展示
    }

    override fun destroy() {
        //测试视频广告关闭时，会回调到callback，这里不需要做任何处理
    }

}
