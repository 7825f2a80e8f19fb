/*
 * Main menu screen. It opens the gallery or the new-photo flow, shows a banner and a third-party
 * interstitial, and asks for confirmation before exiting. onCreate first fills appInfoList with a
 * store entry for each listed package that is not installed, and showRateDialog later reads that
 * list by index to show a clickable promo image. isPackageExisted decides that filter through the
 * package manager, and openUrl hands the chosen store link to whatever app handles a view intent.
 */
package com.zalnevio.vampiremaker.photoeditor;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.heyzap.sdk.ads.HeyzapAds;
import com.heyzap.sdk.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MenuClass extends Activity implements View.OnClickListener {
	/**
	 * Starts at -1 and becomes 0 as soon as any listed package is found missing.
	 */
	int closeIndex=-1;


	private InterstitialAd mInterstitialAd;

	private Button newTatooBtn;
	private Button myTatooBtn;
	/**
	 * Holds entries only for packages absent from the device, so it is empty when every listed app
	 * is installed.
	 */
	List<AppInfo> appInfoList;
	private int randomIndex;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.menu);

		try {
			// apps and packageNames are parallel arrays: entry j of each describes the same app,
			// so both must keep the same length and order.
			int[] apps={R.drawable.icons};
			
			String[] packageNames={
					"com.men.stylish.jackets.photoeditor"};
			
			
			appInfoList = new ArrayList<AppInfo>();
			
			
			for(int j=0;j<packageNames.length;j++){
				if (!isPackageExisted(packageNames[j]))
				{
					closeIndex=0;
					AppInfo appInfo=new AppInfo();
					appInfo.setImg(apps[j]);
					// The store link is built from the package name plus a fixed language
					// parameter.
					appInfo.setUrl("https://play.google.com/store/apps/details?id="+packageNames[j]+"&hl=en");
					appInfoList.add(appInfo);
				}
				
			}
			} catch (Exception e) {
			e.printStackTrace();
		}

		final LinearLayout adLayout = findViewById(R.id.adlayout);
		AdView adView = new AdView(this);
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		adLayout.addView(adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		newTatooBtn = findViewById(R.id.newTatooBtn);
		myTatooBtn = findViewById(R.id.myTatooBtn);

		newTatooBtn.setOnClickListener(this);
		myTatooBtn.setOnClickListener(this);

		// The interstitial is requested for display on each creation of this menu; the listener
		// only logs the show, availability and failure events.
		InterstitialAd.display(this);
		InterstitialAd.setOnStatusListener(new HeyzapAds.OnStatusListener() {

			@Override
			public void onShow(String tag) {
				Log.e("InterstitialAd", "onShow");
			}

			@Override
			public void onHide(String tag) {
			}

			@Override
			public void onFailedToShow(String tag) {
				Log.e("InterstitialAd", "onFailedToShow");

			}

			@Override
			public void onClick(String tag) {

			}

			@Override
			public void onAvailable(String tag) {
				Log.e("InterstitialAd", "available");
			}

			@Override
			public void onFailedToFetch(String tag) {
				Log.e("InterstitialAd", "onFailedToFetch");
			}

			@Override
			public void onAudioFinished() {
			}

			@Override
			public void onAudioStarted() {

			}
		});

	}

	public void loadInterstitialAd() {

	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {

		case R.id.myTatooBtn:
			intent = new Intent(this, TattoGallery.class);
			startActivity(intent);
			break;
		case R.id.newTatooBtn:
			intent = new Intent(this, SelectionImage.class);
			startActivity(intent);
			break;

		}
	}

	@Override
	public void onBackPressed() {

		// The interstitial is shown only when one is ready, and the exit prompt appears either
		// way. The prompt cannot be cancelled, so only Yes finishes the activity.
		if (InterstitialAd.isAvailable()) {
			InterstitialAd.display(this);
		}
		new AlertDialog.Builder(this)
				.setMessage("Are you sure you want to exit?")
				.setCancelable(false)
				.setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								finish();
							}

						}).setNegativeButton("No", null).show();
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	public void onPause() {
		super.onPause();

	}
	
	
	

	/**
	 * Builds the dialog in code: a promo image for appInfoList at index, above a row of Cancel and
	 * Exit buttons, all inside a scroll view sized to the full screen width.
	 */
	@SuppressWarnings("deprecation")
	public void showRateDialog(final int index) {
		
		final Dialog dialog = new Dialog(this);
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		SharedPreferences rate = getSharedPreferences("rating", 0);
		rate.edit();

		String APP_TITLE = "Android Clock";

		dialog.setTitle("Rate " + APP_TITLE);
		dialog.setCancelable(true);

		LinearLayout ll = new LinearLayout(this);
		ll.setBackgroundColor(Color.WHITE);
		ll.setOrientation(LinearLayout.VERTICAL);

		ScrollView sv = new ScrollView(this);
		sv.setBackgroundColor(0xdd2054a4);

		dialog.getWindow().getAttributes();

		TextView tv = new TextView(this);
		tv.setText("If you enjoy using " + "\"" + APP_TITLE + "\""
				+ ", please take a moment to rate it. Thanks for your support!");
		tv.setWidth(400);
		tv.setHeight(400);
		tv.setTextSize(16);
		tv.setPadding(4, 0, 4, 10);

		final ImageView iv;

		iv = new ImageView(this);
		Random rand = new Random();
		// The random value is stored in randomIndex but does not pick the image; index does.
		randomIndex = rand.nextInt(4);
		
		// An index past the end of the list falls back to the first entry; with an empty list the
		// fallback get(0) throws as well.
		try {
			iv.setImageResource(appInfoList.get(index).getImg());
			iv.setScaleType(ImageView.ScaleType.FIT_XY);
			iv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					openUrl(appInfoList.get(index).getUrl());

				}
			});
		} catch (IndexOutOfBoundsException e) {
			iv.setImageResource(appInfoList.get(0).getImg());
			iv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					openUrl(appInfoList.get(0).getUrl());

				}
			});
		}
		ll.addView(iv);
		

		LinearLayout HLL = new LinearLayout(this);
		HLL.setOrientation(LinearLayout.HORIZONTAL);

		Button b2 = new Button(this);
		b2.setText("Cancel");
		b2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		// Both buttons share one params object with weight 1, so they split the row width equally.
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.FILL_PARENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		p.weight = 1;
		b2.setLayoutParams(p);
		HLL.addView(b2);

		Button b3 = new Button(this);
		b3.setText("Exit");
		b3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
				// Records that the user left through this dialog's Exit button before the activity
				// finishes.
				ad_flag = true;
				finish();
				
				
			}
		});
		b3.setLayoutParams(p);
		HLL.addView(b3);

		ll.addView(HLL);

		sv.addView(ll);
		dialog.setContentView(sv);
		dialog.getWindow().setLayout(
				android.view.ViewGroup.LayoutParams.FILL_PARENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);

		dialog.show();

	}
	private boolean ad_flag;
	/**
	 * Returns true when the package manager resolves the package; NameNotFoundException is how
	 * absence is detected, and it leaves flag false.
	 */
	public boolean isPackageExisted(String targetPackage){
		PackageManager pm=getPackageManager();
		boolean flag = false;
		try {
		    pm.getPackageInfo(targetPackage,PackageManager.GET_META_DATA);
		    flag = true;
		}catch (PackageManager.NameNotFoundException e) {
		}
		return flag;
	}
	
	/**
	 * Parses the string as a URI and starts a view intent, so whichever installed app handles that
	 * link opens it.
	 */
	public void openUrl(String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(url));
		startActivity(intent);
	}
}
