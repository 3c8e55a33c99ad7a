/*
 * Main WebView client for the playable landing page. The activity's c flag starts as the success
 * marker; error callbacks clear it, and onPageFinished reports "py_loading_success" and sets the
 * bridge's C only while c is still set. Page start, finish, HTTP error and legacy error events are
 * also forwarded to z_2 when it exists. Each intercepted request posts an InterceptRequestRunnable
 * to z_2's handler.
 */
package ad.landing.listeners;

import android.content.Context;
import android.graphics.Bitmap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.RequiresApi;

import ad.core.webview.WebClients;
import ad.playable.InterceptRequestRunnable;
import ad.web.WebPageModel;

import com.bytedance.sdk.openadsdk.activity.TTPlayableLandingPageActivity;

public class PlayableWebViewClient extends WebClients.BaseWebViewClient {
    public final TTPlayableLandingPageActivity activity;

    public PlayableWebViewClient(TTPlayableLandingPageActivity activity, Context context, com.bytedance.sdk.openadsdk.core.w ad, String url, WebPageModel model, boolean storeCss) {
        super(context, ad, url, model, storeCss);
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // A finishing activity gets no forwarding, no loading-view changes and no success report.
        if (this.activity.isFinishing()) {
            return;
        }
        if (this.activity.z_2 != null) {
            this.activity.z_2.onPageFinished(url);
        }
        // A failure in finishLoading is swallowed so the later steps still run.
        try {
            this.activity.S.finishLoading();
        } catch (Throwable th) {
        }
        try {
            if (this.activity.k != null) {
                // 8 is View.GONE, so the loading view is removed from layout.
                this.activity.k.setVisibility(8);
            }
            // The success steps run only if no error callback cleared c during this load.
            if (this.activity.c) {
                TTPlayableLandingPageActivity.f(this.activity);
                TTPlayableLandingPageActivity.b(this.activity, "py_loading_success");
                if (this.bridge != null) {
                    this.bridge.C = true;
                }
            }
        } catch (Throwable th2) {
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (this.activity.z_2 != null) {
            this.activity.z_2.onPageStarted(url);
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        this.activity.c = false;
    }

    @Override
    @RequiresApi(api = 21)
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        // Only an HTTP error on the request whose URL equals r_2 counts as a failed load. Errors
        // on other resources leave c set.
        if (this.activity.r_2 != null && request != null && request.getUrl() != null && this.activity.r_2.equals(request.getUrl().toString())) {
            this.activity.c = false;
        }
        if (this.activity.z_2 != null && request != null) {
            try {
                // A null errorResponse or URL throws here, and the exception is swallowed so super
                // still runs.
                this.activity.z_2.onReceivedHttpError(request.isForMainFrame(), request.getUrl().toString(), errorResponse.getStatusCode());
            } catch (Throwable th) {
            }
        }
        super.onReceivedHttpError(view, request, errorResponse);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        try {
            if (this.activity.z_2 != null) {
                // A post happens for every request passed to this String-URL overload; the
                // response itself still comes from the parent.
                this.activity.z_2.handler.post(new InterceptRequestRunnable(this.activity.z_2));
            }
        } catch (Exception e) {
        }
        return super.shouldInterceptRequest(view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // The older error callback clears c and also forwards the code, description and URL to
        // z_2. The request-based error callback above only clears c.
        this.activity.c = false;
        if (this.activity.z_2 != null) {
            this.activity.z_2.onReceivedError(errorCode, description, failingUrl);
        }
    }
}
