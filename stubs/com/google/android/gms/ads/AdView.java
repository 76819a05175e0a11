// Stand-in for the Google Mobile Ads banner view (com.google.android.gms.ads.AdView); it loads and
// shows no ads. It is a plain strip where the banner goes, so showing and hiding it can be seen.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

public class AdView extends View {

    public AdView(Context context) {
        super(context);
        setBackgroundColor(Color.DKGRAY);
    }

    public void setAdSize(AdSize adSize) {
        float density = getResources().getDisplayMetrics().density;
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (adSize.height * density)));
    }

    /** There is no ad service behind this stand-in, so the unit is not used. */
    public void setAdUnitId(String adUnitId) {
    }

    /** Loads nothing: there is no ad service behind this stand-in. */
    public void loadAd(AdRequest adRequest) {
    }
}
