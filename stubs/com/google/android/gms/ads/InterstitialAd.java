// Stand-in for Google Mobile Ads' full-screen ad, which no registry serves: no ad network is
// reachable here, so no ad ever loads, the listener is never called and show() shows nothing.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest adRequest) {
    }

    public void setAdListener(AdListener listener) {
    }

    public void show() {
    }
}
