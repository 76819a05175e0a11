// Stand-in for com.google.android.gms.ads.AdSize: only the smart banner, full width and 50 dp high.
package com.google.android.gms.ads;

public final class AdSize {

    /**
     * Fixed 50 dp here; the library sizes real smart banners by screen.
     */
    public static final AdSize SMART_BANNER = new AdSize(50);

    final int height;

    private AdSize(int height) {
        this.height = height;
    }
}
