/*
 * Fills a native template view inside the proxy view with an AdMob native ad and forwards clicks,
 * shows and closes to AdBehaviorCallback. showInProxyView reports onLoaded first, then sets the
 * show listener, wires the close view and finally hands the ad to the template. showAd always
 * throws. destroy removes both listeners and destroys the native ad.
 */
package app.ad.facebook

import ad.model.AdResponse
import android.app.Activity
import app.ad.view.AdView
import app.ads.callback.AdBehaviorCallback
import app.ads.gms.NativeAdPresenter
import app.util.LogUtils
import com.base.adlib.admob.templates.TemplateView
import com.base.adlib.ui.ProxyCloseView

class AdmobNativePresenter : AdResponsePresenter<NativeAdPresenter>() {

    override fun matches(adResponse: AdResponse): Boolean {
        return adResponse.adBean is NativeAdPresenter
    }

    override fun showAd(activity: Activity, adTag: String, adBehaviorCallback: AdBehaviorCallback) {
        throw Exception("Admob原生模板不能调用这个接口")
    }

    override fun showInProxyView(
        activity: Activity,
        adTag: String,
        ProxyView: AdView,
        adBehaviorCallback: AdBehaviorCallback
    ) {
        LogUtils.logChunked("AdManager", "填充Admob原生模板广告")
        adBehaviorCallback.onLoaded(adCall)
        adBean.showListener = AdmobNativeListener(adBehaviorCallback, this)
        val viewFinder = ProxyView.viewFinder
        // findProxyView may return null, and the safe calls below then skip that step. A proxy
        // view without a template or close view therefore shows nothing or has no close handling,
        // and no error is raised.
        val templateView = viewFinder.findProxyView(TemplateView::class.java)
        val nativeAd = adBean.nativeAd

        val clickListener = viewFinder.findProxyView(ProxyCloseView::class.java)
        clickListener?.setOnClickListener(CloseClickListener(adBehaviorCallback, this))

        templateView?.setNativeAd(nativeAd)
    }

    override fun destroy() {
        LogUtils.logChunked("AdManager", "Admob原生模板销毁")
        adBean.loadListener = null
        adBean.showListener = null
        // Because of the safe call, a presenter with no nativeAd has nothing to destroy.
        adBean.nativeAd?.destroy()
    }

    class AdmobNativeListener(
        val callback: AdBehaviorCallback,
        val presenter: AdmobNativePresenter
    ) : NativeAdPresenter.NativeShowCallback {

        override fun onAdClick() {
            callback.onClick(presenter.adCall)
        }

        override fun onAdShow() {
            callback.onShow(presenter.adCall)
        }

        override fun onAdClose() {
            callback.onClose(presenter.adCall)
        }
    }
}
