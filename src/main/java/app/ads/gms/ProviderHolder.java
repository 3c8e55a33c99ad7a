/*
 * Wraps a NativeAdPresenter as a mute listener; onAdMuted is empty, so muting an ad triggers
 * nothing here.
 */
package app.ads.gms;

import com.google.android.gms.ads.MuteThisAdListener;

public final class ProviderHolder implements MuteThisAdListener
{
    public final NativeAdPresenter provider;

    public ProviderHolder(NativeAdPresenter provider) {
        this.provider = provider;
    }

    @Override
    public void onAdMuted() {
    }
}
