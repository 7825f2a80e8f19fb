/*
 * Shows one saved photo full screen, with a banner and an interstitial ad, and offers mail, share,
 * delete and a network-gated notice from two slide-in menus. onCreate builds the file path from
 * the "ImgUrl" extra, using external storage when it is mounted and the app files directory
 * otherwise, both under the same subfolder, and decodes the file into the main view. A tap on the
 * image toggles both menus through menusVisible, and onClick sends each button to its handler. The
 * mail and delete handlers both read the resolved imgUrl; delete sets the static deleted flag and
 * then finishes the activity.
 */
package com.zalnevio.vampiremaker.photoeditor;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.zalnevio.vampiremaker.photoeditor.constant.Constant;

import java.io.File;

public class ImageDetail extends Activity implements View.OnTouchListener,
		View.OnClickListener {

	private RelativeLayout menuTop;
	private TableLayout menuBottom;
	private ImageView facebookButton;
	private ImageView delButton;
	private ImageView mailButton;
	private ImageView shareButton;
	private ImageView mainImageView;
	/**
	 * Static, so the value outlives this activity instance and can be read from outside it; it is
	 * set to true only after a confirmed delete removes at least one file, and nothing here resets
	 * it.
	 */
	public static boolean deleted = false;

	/**
	 * Starts true, so the first tap release hides the menus, and it flips on each release after
	 * that.
	 */
	private Boolean menusVisible = true;
	private String imgUrl = null;
	/**
	 * Leading and trailing slashes let plain string concatenation join the storage root, this
	 * folder and the file name.
	 */
	private String newFolder = "/VPESCPM/";
	private String extStorageDirectory = Environment
			.getExternalStorageDirectory().toString();
	private InterstitialAd mInterstitialAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.image_detail);
		loadInterstitialAd();
		
		
	// The banner is created in code and added to the layout container, and the container is made
	// visible once an ad has loaded.
	final LinearLayout adLayout = findViewById(R.id.adlayout);
	AdView adView = new AdView(this);
	adView.setAdSize(AdSize.BANNER);
	adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");		
	adLayout.addView(adView);
	AdRequest adRequest = new AdRequest.Builder().build();		
	adView.loadAd(adRequest);
	adView.setAdListener(new AdListener() {
		   public void onAdLoaded() {
			   adLayout.setVisibility(LinearLayout.VISIBLE);
			   super.onAdLoaded();
		   }
		   });

		mainImageView = findViewById(R.id.mainImageView);

		menuTop = findViewById(R.id.menuTop);
		menuBottom = findViewById(R.id.menuBottom);
		facebookButton = findViewById(R.id.facebookButton);
		delButton = findViewById(R.id.delButton);
		mailButton = findViewById(R.id.mailButton);
		shareButton = findViewById(R.id.shareButton);

		Bundle exBundle = getIntent().getExtras();
		if (exBundle != null) {
			imgUrl = exBundle.getString("ImgUrl");
		}
		// Example: an extra of "pic1.JPEG" with mounted storage gives <external
		// root>/VPESCPM/pic1.JPEG, and without it gives <files dir>/VPESCPM/pic1.JPEG.
		if (isSdPresent()) {
			imgUrl = extStorageDirectory + newFolder + imgUrl;
		} else {
			imgUrl = getFilesDir() + newFolder + imgUrl;
		}
		if (imgUrl != null) {
			mainImageView.setImageBitmap(BitmapFactory.decodeFile(imgUrl));
		}

		mainImageView.setOnTouchListener(this);

		facebookButton.setOnClickListener(this);
		delButton.setOnClickListener(this);
		mailButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
	}

	/**
	 * The interstitial is shown from its load callback, so it appears as soon as loading finishes
	 * rather than at a chosen point in the flow.
	 */
	public void loadInterstitialAd() {

		mInterstitialAd = new InterstitialAd(this);

		mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/1111111111");

		AdRequest adRequest = new AdRequest.Builder().build();

		mInterstitialAd.loadAd(adRequest);

		mInterstitialAd.setAdListener(new AdListener() {
			public void onAdLoaded() {
				mInterstitialAd.show();
				super.onAdLoaded();
			}
		});

	}
	

	/**
	 * Returns true only when the external storage state is exactly mounted; any other state sends
	 * paths to the internal files directory.
	 */
	public static boolean isSdPresent() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	@Override
	public boolean onTouch(View view, MotionEvent motion) {

		// Only ACTION_UP is handled, so each tap toggles the menus once rather than on both press
		// and release.
		switch (motion.getAction()) {
		case MotionEvent.ACTION_UP: {
			// Visibility is set before the animation
			// starts so the final state holds after the slide ends.
			if (menusVisible) {
				menusVisible = false;
				Animation menuTopAnim = AnimationUtils.loadAnimation(this,
						R.anim.menu_top_slide_up);
				menuTop.setVisibility(View.GONE);
				menuTop.startAnimation(menuTopAnim);
				menuTop.bringToFront();

				Animation menuBottomAnim = AnimationUtils.loadAnimation(this,
						R.anim.menu_bottom_slide_down);
				menuBottom.setVisibility(View.GONE);
				menuBottom.startAnimation(menuBottomAnim);
				menuBottom.bringToFront();
			} else {
				menusVisible = true;
				Animation menuTopAnim = AnimationUtils.loadAnimation(this,
						R.anim.menu_top_slide_down);
				menuTop.setVisibility(View.VISIBLE);
				menuTop.startAnimation(menuTopAnim);
				menuTop.bringToFront();

				Animation menuBottomAnim = AnimationUtils.loadAnimation(this,
						R.anim.menu_bottom_slide_up);
				menuBottom.setVisibility(View.VISIBLE);
				menuBottom.startAnimation(menuBottomAnim);
				menuBottom.bringToFront();
			}
		}
		}

		// Returning true consumes every touch on the image, including the events the switch
		// ignores.
		return true;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.facebookButton:
				if (isNetworkConnected()) {
					Toast.makeText(getApplicationContext(), "Coming Soon",
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(getApplicationContext(),
							"net connection error", Toast.LENGTH_LONG).show();
				}
				break;
			case R.id.mailButton:
				sendEmail();
				break;
			case R.id.shareButton:
				btnShareOnClick();
				break;
			case R.id.delButton:
				confirmDelete();
				break;
		}
	}

	/**
	 * Attaches the current photo by file URI and a body whose store link is a clickable span; any
	 * exception while building or launching the intent is shown as a toast.
	 */
	private void sendEmail() {

		try {

			File photo = new File(imgUrl);
			Uri imageuri = Uri.fromFile(photo);

			String url = Constant.AppUrl;
			SpannableStringBuilder text = new SpannableStringBuilder();
			text.append("Scary Ghost Photo Editor App Available here...Play Link");

			// start and end bracket exactly the appended URL, so the span covers only the link and
			// not the text before it.
			int start = text.length();
			text.append(url);
			int end = text.length();

			// Make the URL clickable.
			text.setSpan(new URLSpan(url), start, end,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

			Intent emailIntent = new Intent(Intent.ACTION_SEND);
			String aEmailList[] = { "mymail@email.com", "" };
			emailIntent.putExtra(Intent.EXTRA_EMAIL, aEmailList);
			emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Sample mail");
			emailIntent.putExtra(Intent.EXTRA_STREAM, imageuri);
			emailIntent.putExtra(Intent.EXTRA_TEXT, text);
			emailIntent.setType("text/html");

			emailIntent.setType("image/JPEG");
			startActivity(Intent.createChooser(emailIntent, "Send mail client :"));
		} catch (Exception e) {

			Toast.makeText(getApplicationContext(), e.toString(),
					Toast.LENGTH_LONG).show();

		}
	}

	private void confirmDelete() {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setTitle("Remove Option!");
		builder.setMessage("Are You sure to want to deleted ?");
		builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();

				boolean jpegDeleted = false;
				boolean originalDeleted = false;

				// Finds the shared base name. ".../pic1original.JPEG" splits on "original" into
				// ".../pic1" and ".JPEG". ".../pic1.JPEG" contains no "original" and gives one
				// piece, so it is split on ".JPEG" instead, which also leaves ".../pic1".
				String[] imgSplit = imgUrl.split("original");
				if (imgSplit.length <= 1) {
					imgSplit = imgUrl.split(".JPEG");
				}

				// Each variant is deleted in its own try, so a failure on one does not stop the
				// attempt on the other.
				try {
					File fileDel = new File(imgSplit[0] + ".JPEG");
					jpegDeleted = fileDel.delete();

				} catch (Exception e) {
				}

				try {
					File fileDel = new File(imgSplit[0] + "original.JPEG");
					originalDeleted = fileDel.delete();

				} catch (Exception e) {

				}

				// Removing either file counts as success and closes the viewer; the error toast
				// appears only when neither delete succeeded.
				if (jpegDeleted || originalDeleted) {
					deleted = true;
					finish();
				} else {
					Toast.makeText(getApplicationContext(), "error",
							Toast.LENGTH_LONG).show();
				}
			}
		});
		builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();

			}
		});

		Dialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * Shares text only, the message plus the clickable store link; unlike sendEmail, no image is
	 * attached.
	 */
	private void btnShareOnClick() {
		String url = Constant.AppUrl;
		SpannableStringBuilder text = new SpannableStringBuilder();
		text.append("Scary Ghost Photo Editor App Available here..Play Link");

		int start = text.length();
		text.append(url);
		int end = text.length();

		// Make the URL clickable.
		text.setSpan(new URLSpan(url), start, end,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent.putExtra(Intent.EXTRA_TEXT, text);
		sendIntent.setType("text/plain");
		sendIntent.putExtra(Intent.EXTRA_SUBJECT,
				"Scary Ghost Photo Editor App");

		startActivity(Intent.createChooser(sendIntent, "Share via"));
	}

	/**
	 * Reports a connection whenever the system returns any active network info object.
	 */
	private boolean isNetworkConnected() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		if (ni == null) {
			return false;
		}
		return true;
	}
}
