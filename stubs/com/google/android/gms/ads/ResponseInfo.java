// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), not served by any registry: only the members the app calls.
package com.google.android.gms.ads;

/** Says which adapter served an ad: in the stand-in, the class of the ad object. */
public class ResponseInfo {
    private final String adapterClassName;

    public ResponseInfo(Object ad) {
        this.adapterClassName = ad.getClass().getName();
    }

    public String getMediationAdapterClassName() {
        return adapterClassName;
    }
}
