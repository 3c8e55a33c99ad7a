// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), not served by any registry: only the members the app calls.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    /** The stand-in's load error: no ad unit id was given. */
    public static final int ERROR_CODE_INVALID_REQUEST = 1;

    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }

    /**
     * Always null in this stub; the SDK gives the response's info when it has one.
     */
    public ResponseInfo getResponseInfo() {
        return null;
    }
}
