// Stand-in for the Heyzap ads SDK, which no registry serves: start() reaches no ad network.
package com.heyzap.sdk.ads;

import android.app.Activity;

public final class HeyzapAds {

    private HeyzapAds() {
    }

    public static void start(String publisherId, Activity activity) {
    }

    public interface OnStatusListener {
        void onShow(String tag);

        void onHide(String tag);

        void onFailedToShow(String tag);

        void onClick(String tag);

        void onAvailable(String tag);

        void onFailedToFetch(String tag);

        void onAudioFinished();

        void onAudioStarted();
    }
}
