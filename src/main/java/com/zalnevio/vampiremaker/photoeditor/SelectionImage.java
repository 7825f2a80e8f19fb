/*
 * Lets the user pick a photo from the gallery or take one with the camera, then opens
 * TattoActivity on it. Each button starts its picker for a result under its own request code.
 * onActivityResult turns the reply into a Bitmap and stores it in Constant's static slot, and only
 * then starts the editor, which reads the photo from there.
 */
package com.zalnevio.vampiremaker.photoeditor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;

import com.zalnevio.vampiremaker.photoeditor.constant.Constant;

import java.io.IOException;
import java.io.InputStream;

/**
 * Picks the photo to edit, from the gallery or the camera, and opens TattoActivity with it.
 */
public class SelectionImage extends Activity implements View.OnClickListener {
	private static final int GALLERY_REQUEST = 2;
	private static final int CAMERA_REQUEST = 3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This has to come before setContentView, since Android rejects window features once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.selection_image);
		findViewById(R.id.galleryImg).setOnClickListener(this);
		findViewById(R.id.takeImage).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.galleryImg:
			startActivityForResult(new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI), GALLERY_REQUEST);
			break;
		case R.id.takeImage:
			startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), CAMERA_REQUEST);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled pick, or one that returns no Intent, leaves the user on this screen.
		if (resultCode != RESULT_OK || data == null) {
			return;
		}
		Bitmap photo = null;
		if (requestCode == GALLERY_REQUEST && data.getData() != null) {
			// A stream that can't be opened or decoded leaves photo null, so no editor opens.
			try (InputStream in = getContentResolver().openInputStream(data.getData())) {
				photo = BitmapFactory.decodeStream(in);
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else if (requestCode == CAMERA_REQUEST && data.getExtras() != null) {
			photo = (Bitmap) data.getExtras().get("data");
		}
		if (photo != null) {
			Constant.setBitmap(photo);
			startActivity(new Intent(this, TattoActivity.class));
		}
	}
}
