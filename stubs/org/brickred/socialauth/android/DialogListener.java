// Stand-in for SocialAuth for Android's sign-in listener; no registry serves the Android adapter.
package org.brickred.socialauth.android;

import android.os.Bundle;

public interface DialogListener {
    void onComplete(Bundle values);

    void onError(SocialAuthError error);

    void onCancel();

    void onBack();
}
