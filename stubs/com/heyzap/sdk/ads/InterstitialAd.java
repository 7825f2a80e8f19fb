// Stand-in for the Heyzap ads SDK's full-screen ad, which no registry serves: no ad is ever
// available, display() shows nothing and the listener is never called.
package com.heyzap.sdk.ads;

import android.app.Activity;

public final class InterstitialAd {

    private InterstitialAd() {
    }

    public static void display(Activity activity) {
    }

    public static void setOnStatusListener(HeyzapAds.OnStatusListener listener) {
    }

    public static boolean isAvailable() {
        return false;
    }
}
