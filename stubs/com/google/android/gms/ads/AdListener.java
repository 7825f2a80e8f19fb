// Stand-in for Google Mobile Ads' ad listener, which no registry serves: no ad loads here, so the
// stand-ins never call it.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }
}
