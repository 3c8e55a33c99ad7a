package app.ads.gms;

import d.j.b.d.a.m;

/**
 * Holds the NativeAdPresenter passed in and adds no behaviour of its own.
 */
public final class ProviderHolder implements m
{
    public final NativeAdPresenter provider;

    public ProviderHolder(NativeAdPresenter provider) {
        this.provider = provider;
    }
}
