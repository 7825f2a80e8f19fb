// Stand-in for Google Mobile Ads' banner view, which no registry serves: an empty view, since no ad
// network is reachable here; no ad ever loads and the listener is never called.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /**
     * Requests nothing here. The real banner loads an ad and then calls its listener.
     */
    public void loadAd(AdRequest adRequest) {
    }

    public void setAdListener(AdListener listener) {
    }
}
