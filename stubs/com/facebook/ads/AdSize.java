// Stand-in for Facebook Audience Network (com.facebook.android:audience-network-sdk), not served by any registry: only the members the app calls.
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_50(50);

    private final int height;

    AdSize(int height) {
        this.height = height;
    }

    public int getHeight() {
        return height;
    }
}
