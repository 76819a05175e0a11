// Stand-in for the Google Analytics tracker (com.google.android.gms.analytics.Tracker); it sends nothing.
package com.google.android.gms.analytics;

public final class Tracker {

    public void set(String key, String value) {
    }
}
