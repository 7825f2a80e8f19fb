// Stand-in for SocialAuth for Android's result listener; no registry serves the Android adapter.
package org.brickred.socialauth.android;

public interface SocialAuthListener<T> {
    void onExecute(String provider, T result);

    void onError(SocialAuthError error);
}
