package com.zalnevio.vampiremaker.photoeditor.constant;

import android.graphics.Bitmap;

/**
 * This app's store link, and the photo that SelectionImage hands to TattoActivity.
 */
public class Constant {
	public static final String AppUrl = "https://play.google.com/store/apps/details?id=com.zalnevio.vampiremaker.photoeditor&hl=en";

	/**
	 * One photo shared across the process. Setting a new one replaces the old, and null is
	 * accepted.
	 */
	private static Bitmap bitmap;

	public static Bitmap getBitmap() {
		return bitmap;
	}

	public static void setBitmap(Bitmap photo) {
		bitmap = photo;
	}
}
