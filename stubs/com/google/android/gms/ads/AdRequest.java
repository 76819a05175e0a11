// Stand-in for com.google.android.gms.ads.AdRequest: an empty request, as the stand-in AdView loads nothing.
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
