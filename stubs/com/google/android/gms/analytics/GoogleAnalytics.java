// Stand-in for Google Analytics (com.google.android.gms.analytics.GoogleAnalytics); it sends nothing.
package com.google.android.gms.analytics;

import android.content.Context;

public final class GoogleAnalytics {

    private static final GoogleAnalytics INSTANCE = new GoogleAnalytics();

    public static GoogleAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    /**
     * The tracking ID is ignored, unlike the library.
     */
    public Tracker newTracker(String trackingId) {
        return new Tracker();
    }
}
