package com.zalnevio.vampiremaker.photoeditor;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import org.brickred.socialauth.android.DialogListener;
import org.brickred.socialauth.android.SocialAuthAdapter;
import org.brickred.socialauth.android.SocialAuthError;
import org.brickred.socialauth.android.SocialAuthListener;

public class AndroidTwitterSample1 extends Activity {

	private final SocialAuthAdapter.Provider[] providers = {
			SocialAuthAdapter.Provider.TWITTER };
	private SocialAuthAdapter adapter;
	private Context context;
	private ProgressDialog mDialog;
	private Bitmap bitmap = null;
	private String picUrl = null;

	/**
	 * This is the constructor which initialize the context of the application.
	 * 
	 * @param c
	 *            The specified context
	 */
	public AndroidTwitterSample1(Context c) {
		context = c;
		adapter = new SocialAuthAdapter(new ResponseListener());

		mDialog = new ProgressDialog(context);
		mDialog.setMessage("Loading...");
	}

	/**
	 * This is the function which takes the path of the image which is to be
	 * shared and authenticate the user to Twitter for sharing the image.
	 * 
	 */
	public void authorize(String str) {
		// The path is kept until authorization completes, because the upload happens in the
		// listener callback, not here.
		picUrl = str;
		mDialog.show();
		// Authorizes with the only configured provider, Twitter, at index 0 of providers.
		adapter.authorize(context, providers[0]);
	}

	/**
	 * This is the inner class which handles the response from the Twitter
	 * API.This class implements the DialogListener interface.
	 *
	 */
	private final class ResponseListener implements DialogListener {

		/**
		 * Reads the provider name from the "provider" key of the result bundle and passes it on to
		 * imageUpload, which uploads only when a bitmap is available.
		 */
		public void onComplete(Bundle values) {
			Log.d("Custom-UI", "Successful");
			String providerName = values.getString("provider");
			Log.d("Custom-UI", "providername = " + providerName);
			mDialog.cancel();
			Toast.makeText(context, providerName + " connected",
					Toast.LENGTH_SHORT).show();
			imageUpload(providerName);

		}

		/**
		 * This is the function which share the image to twitter.
		 * 
		 * @param providerName
		 *            The specified provider.
		 */
		private void imageUpload(String providerName) {

			try {
				if (picUrl != null) {
					// The decode runs only when a path was given; the progress dialog shows only
					// when an upload starts.
					bitmap = BitmapFactory.decodeFile(picUrl);
					if (bitmap != null)
						mDialog.show();
				}
				// A bitmap left from an earlier call is uploaded again when picUrl is null.
				if (bitmap != null) {

					try {
						adapter.uploadImageAsync(
								"Share from Vampire Photo Editor\u2013Scary Collage Photo Maker Free App ",
								"icon.png", bitmap, 0, new UploadImageListener());
					} catch (Exception e) {
						Toast.makeText(context, e.toString(), Toast.LENGTH_SHORT)
								.show();
					}

				}
			} catch (Exception e) {
			}
		}

		private final class UploadImageListener implements
				SocialAuthListener<Integer> {

			@Override
			public void onExecute(String provider, Integer result) {
				mDialog.dismiss();
				Log.d("Custom-UI", String.valueOf(result));
				Toast.makeText(context, "Image uploaded", Toast.LENGTH_SHORT)
						.show();
			}

			@Override
			public void onError(SocialAuthError error) {
				mDialog.dismiss();
				Toast.makeText(context, error.toString(), Toast.LENGTH_SHORT)
						.show();
			}

		}

		/**
		 * Authorization failure logs and closes the progress dialog shown by authorize.
		 */
		public void onError(SocialAuthError error) {

			mDialog.cancel();
			Log.d("Custom-UI", "Error");
			error.printStackTrace();
		}

		public void onCancel() {

			Log.d("Custom-UI", "Cancelled");
		}

		@Override
		public void onBack() {

			Log.d("Custom-UI", "Dialog Closed by pressing Back Key");

		}
	}

}
