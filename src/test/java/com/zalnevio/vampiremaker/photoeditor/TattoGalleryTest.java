/*
 * Tests TattoGallery and ImageDetail on pictures written straight into the app's picture folder.
 * folder picks external storage or the app's files directory by TattoGallery.isSdPresent, save
 * writes JPEGs there, and grid waits for the gallery's background load to swap in a new adapter.
 * The tests check the two-column grid and its thumbnails, opening and deleting a picture, and the
 * detail screen's menus and sharing intents. They also cover the network check on one button and
 * the sign-in-and-upload path of AndroidTwitterSample1.
 */
package com.zalnevio.vampiremaker.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.zalnevio.vampiremaker.photoeditor.constant.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class TattoGalleryTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** The folder that the editor saves to and the gallery reads. */
    static File folder(Context context) {
        // The storage state is read at call time, so the result follows whatever state a test has
        // just set.
        return new File(TattoGallery.isSdPresent() ? Environment.getExternalStorageDirectory() : context.getFilesDir(), "VPESCPM");
    }

    private File save(String name, int width) throws IOException {
        File file = new File(folder(context), name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** The grid once the gallery's loading task has given it a new adapter. */
    private static GridView grid(ActivityController<TattoGallery> gallery, Object oldAdapter) throws InterruptedException {
        GridView grid = gallery.get().findViewById(R.id.myGridView);
        // Polls up to 500 times at 10 ms, about five seconds, idling the main looper each time so
        // the task's posted result can run. On timeout it returns the grid with its old adapter.
        for (int i = 0; i < 500 && grid.getAdapter() == oldAdapter; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        return grid;
    }

    @Test
    public void galleryShowsSavedPicturesTwoToARow() throws Exception {
        for (String state : new String[] {Environment.MEDIA_MOUNTED, Environment.MEDIA_REMOVED}) {
            ShadowEnvironment.setExternalStorageState(state);
            // Passing null waits for the first adapter; an empty folder gives 0 cells.
            assertEquals(0, grid(Robolectric.buildActivity(TattoGallery.class).setup(), null).getCount());
            save("a.9.JPEG", 80);
            save("b.9.JPEG", 120);
            assertEquals(2, grid(Robolectric.buildActivity(TattoGallery.class).setup(), null).getCount());
        }
        // After the loop, storage is removed, so this subfolder goes into the files-directory
        // folder beside the two pictures.
        new File(folder(context), "folder").mkdir();
        ActivityController<TattoGallery> gallery = Robolectric.buildActivity(TattoGallery.class).setup();
        GridView grid = grid(gallery, null);
        assertEquals(2, grid.getNumColumns());
        TreeSet<Integer> widths = new TreeSet<>();
        for (int i = 0; i < grid.getCount(); i++) {
            ImageView image = (ImageView) ((ViewGroup) grid.getAdapter().getView(i, null, grid)).getChildAt(0);
            Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
            widths.add(shown == null ? 0 : shown.getWidth());
        }
        // Widths 80 and 120 show as 20 and 30, a quarter each. The subfolder still gets a cell,
        // whose null bitmap counts as 0.
        assertEquals("[0, 20, 30]", widths.toString());
        gallery.get().findViewById(R.id.backBtn).performClick();
        assertTrue(gallery.get().isFinishing());
    }

    @Test
    public void pictureOpensInDetailAndDeletesFromTheGallery() throws Exception {
        File kept = save("a.9.JPEG", 80);
        save("b.9.JPEG", 120);
        ActivityController<TattoGallery> gallery = Robolectric.buildActivity(TattoGallery.class).setup();
        GridView grid = grid(gallery, null);
        // Clicks the second cell. The grid's order isn't asserted, so the picture opened is read
        // back from the ImgUrl extra, a name inside the folder.
        grid.performItemClick(null, 1, 0);
        Intent open = shadowOf(gallery.get()).getNextStartedActivity();
        File shown = new File(folder(context), open.getStringExtra("ImgUrl"));
        ImageDetail detail = Robolectric.buildActivity(ImageDetail.class, open).setup().get();
        // A second detail screen on the same picture is kept for deleting after the file is gone.
        ImageDetail again = Robolectric.buildActivity(ImageDetail.class, open).setup().get();
        // The detail screen shows the picture at its full width, 80 or 120, not the quarter-size
        // thumbnail.
        assertEquals(shown.getName().equals("a.9.JPEG") ? 80 : 120,
                ((BitmapDrawable) ((ImageView) detail.findViewById(R.id.mainImageView)).getDrawable()).getBitmap().getWidth());

        delete(detail, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(shown.exists());
        delete(detail, DialogInterface.BUTTON_POSITIVE);
        assertFalse(shown.exists());
        assertTrue(detail.isFinishing());
        // Cycling the gallery through restart makes it load again; grid then waits for an adapter
        // other than the old one and finds one picture left.
        gallery.pause().stop().restart().start().resume();
        assertEquals(1, grid(gallery, grid.getAdapter()).getCount());

        // Deleting a file that no longer exists shows an error toast and keeps the screen open.
        delete(again, DialogInterface.BUTTON_POSITIVE);
        assertEquals("error", ShadowToast.getTextOfLatestToast());
        assertFalse(again.isFinishing());
    }

    private static void delete(ImageDetail detail, int button) {
        detail.findViewById(R.id.delButton).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        // Lets work posted by the dialog click run before the caller checks the file and the
        // screen.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void detailMenusSlideAwayAndBack() {
        ImageDetail detail = Robolectric.buildActivity(ImageDetail.class).setup().get();
        View picture = detail.findViewById(R.id.mainImageView);
        // Each lift of a finger on the picture toggles both menus, hiding them first and then
        // showing them again.
        picture.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        assertEquals(View.GONE, detail.findViewById(R.id.menuTop).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.menuBottom).getVisibility());
        picture.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.menuTop).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.menuBottom).getVisibility());
    }

    @Test
    public void facebookNeedsANetwork() {
        ImageDetail detail = Robolectric.buildActivity(ImageDetail.class).setup().get();
        detail.findViewById(R.id.facebookButton).performClick();
        assertEquals("Coming Soon", ShadowToast.getTextOfLatestToast());
        // With a network present, the button only shows a notice; with no active network, it
        // reports a connection error.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        detail.findViewById(R.id.facebookButton).performClick();
        assertEquals("net connection error", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mailAndShareOfferTheAppLink() throws Exception {
        File picture = save("a.9.JPEG", 80);
        Intent open = new Intent(context, ImageDetail.class).putExtra("ImgUrl", picture.getName());
        ImageDetail detail = Robolectric.buildActivity(ImageDetail.class, open).setup().get();
        detail.findViewById(R.id.mailButton).performClick();
        // The mail intent carries the picture's file URI as a JPEG stream and text holding the
        // app's store link. The share intent below is plain text with the same link.
        Intent mail = chosen(detail, "Send mail client :");
        assertEquals("image/JPEG", mail.getType());
        assertEquals(Uri.fromFile(picture), mail.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().contains(Constant.AppUrl));
        detail.findViewById(R.id.shareButton).performClick();
        Intent share = chosen(detail, "Share via");
        assertEquals("text/plain", share.getType());
        assertTrue(share.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().contains(Constant.AppUrl));
    }

    private static Intent chosen(ImageDetail detail, String title) {
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(title, chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        // The chooser wraps the intent to send under EXTRA_INTENT; this unwraps it.
        Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        return sent;
    }

    @Test
    public void twitterSignsInAndUploadsTheDecodedPicture() throws Exception {
        TattoGallery gallery = Robolectric.buildActivity(TattoGallery.class).setup().get();
        new AndroidTwitterSample1(gallery).authorize(save("a.9.JPEG", 80).getPath());
        assertTrue(ShadowToast.showedToast("twitter connected"));
        assertEquals("Image uploaded", ShadowToast.getTextOfLatestToast());
        // Clears earlier toasts so the next check sees only what the second call shows.
        ShadowToast.reset();
        // For a picture that doesn't exist, the connected toast is still the last one, so no
        // upload toast follows.
        new AndroidTwitterSample1(gallery).authorize(new File(folder(context), "gone.9.JPEG").getPath());
        assertEquals("twitter connected", ShadowToast.getTextOfLatestToast());
    }
}
