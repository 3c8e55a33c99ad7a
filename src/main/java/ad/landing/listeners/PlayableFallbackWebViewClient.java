/*
 * WebView client for the playable page's fallback load. Any error callback clears the activity's
 * d_4 flag, and a finished page reports "loading_h5_success" only while d_4 is still set. The
 * model argument is not passed on; the parent receives null in its place.
 */
package ad.landing.listeners;

import android.content.Context;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import ad.core.webview.WebClients;
import ad.web.WebPageModel;

import com.bytedance.sdk.openadsdk.activity.TTPlayableLandingPageActivity;

public class PlayableFallbackWebViewClient extends WebClients.BaseWebViewClient {
    public final TTPlayableLandingPageActivity activity;

    public PlayableFallbackWebViewClient(TTPlayableLandingPageActivity activity, Context context, com.bytedance.sdk.openadsdk.core.w ad, String url, WebPageModel model, boolean isBackup) {
        super(context, ad, url, null, isBackup);
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // If an error callback cleared d_4 during loading, the finish is not reported as a
        // success.
        if (this.activity.d_4) {
            TTPlayableLandingPageActivity.b(this.activity, "loading_h5_success");
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // Unlike the main client, any HTTP error clears the flag here, including errors on
        // subresources.
        this.activity.d_4 = false;
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
        this.activity.d_4 = false;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // The older error callback clears d_4 in the same way, so both error paths are covered.
        this.activity.d_4 = false;
    }
}
