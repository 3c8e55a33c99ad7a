/*
 * WebView client for backup rendering that tries to answer page requests from local caches. Each
 * request goes through interceptResource. A non-image URL that matches none of the material's
 * images is looked up in the template cache. Image URLs, and URLs matching a material image, are
 * served from the cached image store. Load times of HTML and JS requests go to the render
 * context's resource monitor, and a request that has no local answer falls back to the base
 * client.
 */
package app.ad.nativeexpress.render;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import app.ad.sdk.component.express.resource.ResourceType;
import app.ad.sdk.component.express.template.cache.TemplateCache;
import app.ad.sdk.component.express.template.cache.TemplateManager;
import app.ad.sdk.component.express.template.model.item.TemplateResource;
import app.ad.sdk.component.utils.HashUtils;
import app.ad.sdk.core.dynamic.DynamicRenderContext;
import app.ad.sdk.core.main.CacheUtils;
import app.ad.sdk.core.main.model.AdInfo;
import app.ad.sdk.core.main.model.ImageInfo;
import app.ad.sdk.core.main.web.WebViewHelper;
import app.common.base.web.ResourceTypeUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Iterator;
import java.util.List;

public class BackupWebViewClient extends WebViewHelper.BaseWebViewClient {
    /**
     * Its images list decides which URLs count as ad images. It must be non-null, because
     * interceptResource iterates it for every non-image URL.
     */
    public AdInfo material;

    public BackupWebViewClient(Context context, com.bytedance.sdk.openadsdk.core.w jsBridge, AdInfo adInfo, DynamicRenderContext renderContext) {
        super(context, jsBridge, adInfo.logExtra, renderContext, false);
        this.material = adInfo;
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        // The flag is cleared on each new page start, before the base client handles the event.
        this.pageFinished = false;
        super.onPageStarted(webView, url, bitmap);
    }

    @Override // android.webkit.WebViewClient
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
    }

    @Override
    @TargetApi(21)
    public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
        // Delegates to the String overload. If reading the URL throws, the base client's request
        // overload answers instead.
        try {
            return shouldInterceptRequest(webView, webResourceRequest.getUrl().toString());
        } catch (Throwable t) {
            return super.shouldInterceptRequest(webView, webResourceRequest);
        }
    }

    @Override // android.webkit.WebViewClient
    public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
        try {
            long currentTimeMillis = System.currentTimeMillis();
            WebResourceResponse interceptResource = interceptResource(url);
            long currentTimeMillis2 = System.currentTimeMillis();
            // The value is 1 when a local response was found and 2 otherwise. The two timestamps
            // bracket only the cache lookup.
            int i = interceptResource != null ? 1 : 2;
            // With no render context or no monitor, nothing is reported. Resource types other than
            // HTML and JS are never reported.
            if (!(this.renderContext == null || this.renderContext.resourceMonitor == null)) {
                ResourceType resourceType = ResourceTypeUtils.fromUrl(url);
                if (resourceType == ResourceType.HTML) {
                    this.renderContext.resourceMonitor.onHtmlLoaded(url, currentTimeMillis, currentTimeMillis2, i);
                } else if (resourceType == ResourceType.JS) {
                    this.renderContext.resourceMonitor.onJsLoaded(url, currentTimeMillis, currentTimeMillis2, i);
                }
            }
            if (interceptResource != null) {
                return interceptResource;
            }
        } catch (Throwable t) {
        }
        return super.shouldInterceptRequest(webView, url);
    }

    /**
     * Returns null for an empty URL, or when no cached file or stream can be opened. The caller
     * then lets the base client load the URL.
     */
    public final WebResourceResponse interceptResource(String url) {
        ResourceType imageType = ResourceType.IMAGE;
        WebResourceResponse response = null;
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        ResourceType resourceType = ResourceTypeUtils.fromUrl(url);
        // Non-image urls are matched against the material's images, ignoring http/https
        ImageInfo matchedImage = null;
        if (resourceType != imageType) {
            Iterator<ImageInfo> iterator = this.material.images.iterator();
            while (iterator.hasNext()) {
                ImageInfo image = iterator.next();
                if (!TextUtils.isEmpty(image.url) && !TextUtils.isEmpty(url)) {
                    String imageUrl = image.url;
                    // Only a leading https is rewritten to http, and on both sides, so URLs that
                    // differ only in that scheme match. Any other difference, even a trailing
                    // slash, leaves them unequal.
                    if (imageUrl.startsWith("https")) {
                        imageUrl = imageUrl.replaceFirst("https", "http");
                    }
                    if ((url.startsWith("https") ? url.replaceFirst("https", "http") : url).equals(imageUrl)) {
                        matchedImage = image;
                        break;
                    }
                }
            }
        }
        // This branch returns in every case, so a null result or a hash mismatch never falls
        // through to the image cache.
        if (resourceType != imageType && matchedImage == null) {
            // Serve the resource from the template cache when the cached file's hash matches
            File file = null;
            // No template file is used before TemplateManager is ready. The first resource whose
            // URL equals the request exactly ends the search, whether or not its file checks out.
            if (TemplateManager.isReady()) {
                Iterator<TemplateResource> iterator = TemplateManager.getInstance().getResources().iterator();
                while (iterator.hasNext()) {
                    TemplateResource resource = iterator.next();
                    if (resource.url != null && resource.url.equals(url)) {
                        String hashName = HashUtils.hashString(resource.url);
                        String fileName = TextUtils.isEmpty("") ? hashName : "";
                        File cachedFile = new File(TemplateCache.getCacheDir(), fileName);
                        String fileHash = HashUtils.hashFile(cachedFile);
                        // A cached file whose hash differs from the resource's expected hash is
                        // not served, and neither is a resource with no hash.
                        if (resource.hash != null && resource.hash.equals(fileHash)) {
                            file = cachedFile;
                        }
                        break;
                    }
                }
            }
            if (file != null) {
                try {
                    // The response uses the MIME type of the URL's resource type. If opening the
                    // file throws, null is returned.
                    response = new WebResourceResponse(resourceType.getMimeType(), "utf-8", new FileInputStream(file));
                } catch (Throwable t) {
                }
            }
            return response;
        }
        AdInfo adInfo = this.material;
        String cacheKey = null;
        if (adInfo != null) {
            List<ImageInfo> images = adInfo.images;
            if (images != null && images.size() > 0) {
                for (ImageInfo image : images) {
                    // This lookup compares exactly, so a URL that matched above only after the
                    // http rewrite gets a null cache key here.
                    if (image != null && TextUtils.equals(url, image.url)) {
                        cacheKey = image.cacheKey;
                        break;
                    }
                }
            }
        }
        if (!TextUtils.isEmpty(url)) {
            try {
                // The response always uses the image MIME type, even for a URL that was not
                // classed as an image. A null stream or a thrown exception yields null.
                InputStream stream = CacheUtils.getCachedImageStream(url, cacheKey);
                if (stream != null) {
                    response = new WebResourceResponse(imageType.getMimeType(), "utf-8", stream);
                }
            } catch (Throwable t) {
            }
        }
        return response;
    }
}
