// Stand-in for SocialAuth for Android's adapter, which no registry serves (Maven Central has only
// the core library). Twitter can't be reached from here: authorize() signs in at once, and
// uploadImageAsync() encodes the picture as an upload would and reports success without sending it.
package org.brickred.socialauth.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

import java.io.ByteArrayOutputStream;

public class SocialAuthAdapter {

    public enum Provider {
        TWITTER;

        @Override
        public String toString() {
            return name().toLowerCase();
        }
    }

    private final DialogListener dialogListener;

    public SocialAuthAdapter(DialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    public void authorize(Context context, Provider provider) {
        Bundle values = new Bundle();
        values.putString("provider", provider.toString());
        dialogListener.onComplete(values);
    }

    /**
     * Unlike the library's background upload, this ignores message and calls back before
     * returning.
     */
    public void uploadImageAsync(String message, String fileName, Bitmap bitmap, int quality,
            SocialAuthListener<Integer> listener) {
        ByteArrayOutputStream upload = new ByteArrayOutputStream();
        if (bitmap.compress(Bitmap.CompressFormat.JPEG, quality, upload) && upload.size() > 0) {
            listener.onExecute(Provider.TWITTER.toString(), 200);
        } else {
            listener.onError(new SocialAuthError("could not encode " + fileName));
        }
    }
}
