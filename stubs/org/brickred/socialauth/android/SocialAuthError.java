// Stand-in for SocialAuth for Android's error; no registry serves the Android adapter.
package org.brickred.socialauth.android;

public class SocialAuthError extends Exception {

    public SocialAuthError(String message) {
        super(message);
    }
}
