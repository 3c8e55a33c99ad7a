// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), not served by any registry: only the members the app calls.
package com.google.android.gms.ads.nativead;

import android.os.Bundle;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.MuteThisAdListener;
import com.google.android.gms.ads.ResponseInfo;

/** A loaded native ad: its headline is the ad unit id; impression and click go to the loader's AdListener. */
public class NativeAd {
    private final String headline;
    private AdListener adListener;
    private MuteThisAdListener muteThisAdListener;

    public NativeAd(String headline, AdListener adListener) {
        this.headline = headline;
        this.adListener = adListener;
    }

    public String getHeadline() {
        return headline;
    }

    public ResponseInfo getResponseInfo() {
        return new ResponseInfo(this);
    }

    /**
     * Stored but never called here; the SDK calls it when the user mutes the ad.
     */
    public void setMuteThisAdListener(MuteThisAdListener listener) {
        this.muteThisAdListener = listener;
    }

    public void recordImpression(Bundle bundle) {
        if (adListener != null) {
            adListener.onAdImpression();
        }
    }

    public void performClick(Bundle bundle) {
        if (adListener != null) {
            adListener.onAdClicked();
            adListener.onAdOpened();
        }
    }

    public void destroy() {
        adListener = null;
        muteThisAdListener = null;
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
