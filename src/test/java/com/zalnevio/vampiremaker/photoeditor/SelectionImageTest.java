/*
 * Feeds SelectionImage the results its pickers would return and follows it into TattoActivity. A
 * gallery result carries a file URI to a 30 by 20 PNG, which the editor shows decoded at width 30.
 * A camera result carries a 40 by 10 Bitmap in its data extra, which reaches the editor unchanged.
 * A cancelled pick starts nothing.
 */
package com.zalnevio.vampiremaker.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import com.zalnevio.vampiremaker.photoeditor.constant.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class SelectionImageTest {
    private final SelectionImage picker = Robolectric.buildActivity(SelectionImage.class).setup().get();

    @Test
    public void galleryAndCameraOpenTheEditorOnThePhoto() throws Exception {
        File file = new File(picker.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertEquals(30, pick(R.id.galleryImg, new Intent().setData(Uri.fromFile(file))).getWidth());
        Bitmap camera = Bitmap.createBitmap(40, 10, Bitmap.Config.ARGB_8888);
        assertEquals(camera, pick(R.id.takeImage, new Intent().putExtra("data", camera)));
    }

    @Test
    public void cancelledPickStaysOnThePicker() {
        picker.findViewById(R.id.galleryImg).performClick();
        ShadowActivity shadow = shadowOf(picker);
        // The first getNextStartedActivity call consumes the gallery intent, so the null check
        // below only sees starts made after the cancelled result.
        shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertNull(shadow.getNextStartedActivity());
    }

    /** Picks with that button, opens the editor that the picker starts and returns its photo. */
    private Bitmap pick(int button, Intent result) {
        picker.findViewById(button).performClick();
        ShadowActivity shadow = shadowOf(picker);
        // Answers the very intent the click started, so the picker gets back the request code it
        // used.
        shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_OK, result);
        Intent editor = shadow.getNextStartedActivity();
        assertEquals(TattoActivity.class.getName(), editor.getComponent().getClassName());
        // Builds the editor from the started intent and checks that it shows the same Bitmap that
        // Constant holds.
        TattoActivity tatto = Robolectric.buildActivity(TattoActivity.class, editor).setup().get();
        Bitmap shown = ((BitmapDrawable) ((ImageView) tatto.findViewById(R.id.editPhoto)).getDrawable()).getBitmap();
        assertEquals(Constant.getBitmap(), shown);
        return shown;
    }
}
