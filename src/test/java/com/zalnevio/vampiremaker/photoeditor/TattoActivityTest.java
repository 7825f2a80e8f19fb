/*
 * Drives TattoActivity on a 300 by 400 grey photo, stored in Constant before each build, and reads
 * results back by rendering the photo view into a bitmap. The tests cover the sticker panel and
 * its categories, the twenty-sticker limit, dragging, removal, clearing, saving under both storage
 * states, a sticker returned as PNG bytes, and back presses. New stickers land at the view's
 * centre, so most checks read the pixel at (x, y).
 */
package com.zalnevio.vampiremaker.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.zalnevio.vampiremaker.photoeditor.constant.Constant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class TattoActivityTest {
    /**
     * PHOTO fills the photo; EARS and EYES are the colours the tests expect at the centre of the
     * first sticker of the first and second category.
     */
    static final int PHOTO = Color.rgb(40, 40, 40), EARS = 0xFFD81B60, EYES = 0xFF00ACC1;
    private TattoActivity editor;
    private View photo;
    private int x, y;

    @Before
    public void openEditor() {
        Bitmap bitmap = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(PHOTO);
        Constant.setBitmap(bitmap);
        editor = Robolectric.buildActivity(TattoActivity.class).setup().get();
        photo = editor.findViewById(R.id.editPhoto);
        x = photo.getWidth() / 2;
        y = photo.getHeight() / 2;
    }

    @Test
    public void stickerPanelListsACategoryAndPlacesASticker() {
        View panel = editor.findViewById(R.id.tatooList);
        click(R.id.openPlayList);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals("ears1.png", list(R.id.tatooListView).getItemAtPosition(0));
        click(R.id.openPlayList);
        assertEquals(View.GONE, panel.getVisibility());
        click(R.id.openPlayList);
        tap(R.id.categoryListView, 1);
        assertEquals("eyes2.png", list(R.id.tatooListView).getItemAtPosition(1));
        // The remove button stays invisible until a sticker is on the photo.
        assertEquals(View.INVISIBLE, editor.findViewById(R.id.removeBtn).getVisibility());
        tap(R.id.tatooListView, 0);
        assertEquals(EYES, pixel(x, y));
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.removeBtn).getVisibility());
    }

    @Test
    public void twentyStickersAtMostUntilAllAreCleared() {
        click(R.id.openPlayList);
        for (int i = 0; i < 20; i++) {
            tap(R.id.tatooListView, 0);
        }
        // The 21st tap is refused with a toast, and the centre still shows the ears sticker rather
        // than item 1.
        tap(R.id.tatooListView, 1);
        assertEquals("You accessed the items limit", ShadowToast.getTextOfLatestToast());
        assertEquals(EARS, pixel(x, y));

        // Cancelling the clear leaves every sticker; confirming it removes them all, after which a
        // new sticker can be added again.
        clearAll(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(EARS, pixel(x, y));
        clearAll(DialogInterface.BUTTON_POSITIVE);
        assertEquals(PHOTO, pixel(x, y));
        tap(R.id.tatooListView, 0);
        assertEquals(EARS, pixel(x, y));
    }

    @Test
    public void dragMovesTheStickerUnderTheFinger() {
        click(R.id.openPlayList);
        tap(R.id.tatooListView, 0);
        drag(x, y, x + 80, y);
        // This drag starts 160 px left of the moved sticker's centre; the next assertion needs it
        // to miss that sticker, so nothing moves.
        drag(x - 80, y, x - 80, y + 80);
        assertEquals(EARS, pixel(x + 80, y));
        tap(R.id.categoryListView, 1);
        tap(R.id.tatooListView, 0);
        // The eyes sticker sits at the centre and must not reach x + 80. This drag therefore picks
        // up the ears sticker under the finger and moves it 100 px down.
        drag(x + 80, y, x + 80, y + 100);
        assertEquals(EYES, pixel(x, y));
        assertEquals(EARS, pixel(x + 80, y + 100));
        assertEquals(PHOTO, pixel(x + 80, y));
    }

    @Test
    public void removeTakesTheActiveStickerThenTheNewestLeft() {
        click(R.id.openPlayList);
        tap(R.id.tatooListView, 0);
        tap(R.id.categoryListView, 1);
        tap(R.id.tatooListView, 0);
        // Dragging the eyes sticker makes it the active one, so the first remove takes it and the
        // second takes the ears sticker as the newest left. The third remove, on an empty photo,
        // must not throw.
        drag(x, y, x, y + 100);
        click(R.id.removeBtn);
        assertEquals(EARS, pixel(x, y));
        assertEquals(PHOTO, pixel(x, y + 100));
        click(R.id.removeBtn);
        assertEquals(PHOTO, pixel(x, y));
        click(R.id.removeBtn);
    }

    @Test
    public void saveWritesThePhotoWithItsStickers() {
        // Runs once with external storage mounted and once removed; openEditor rebuilds the
        // activity under each state, and TattoGalleryTest.folder picks the matching folder.
        for (String state : new String[] {Environment.MEDIA_MOUNTED, Environment.MEDIA_REMOVED}) {
            ShadowEnvironment.setExternalStorageState(state);
            openEditor();
            click(R.id.openPlayList);
            tap(R.id.tatooListView, 0);
            click(R.id.tattoGallery);
            click(R.id.saveBtn);
            assertEquals("Successfully saved", ShadowToast.getTextOfLatestToast());
            File[] saved = TattoGalleryTest.folder(editor).listFiles();
            assertEquals(1, saved.length);
            // The file name must be four digits, three letters, seven or eight digits, then
            // .9.JPEG.
            assertTrue(saved[0].getName().matches("\\d{4}[A-Za-z]{3}\\d{7,8}\\.9\\.JPEG"));
            Bitmap picture = BitmapFactory.decodeFile(saved[0].getPath());
            // JPEG is lossy, so red channels are compared within 8; the point 60 px above centre
            // must fall outside the sticker.
            assertEquals(Color.red(EARS), Color.red(picture.getPixel(x, y)), 8);
            assertEquals(Color.red(PHOTO), Color.red(picture.getPixel(x, y - 60)), 8);
        }
    }

    @Test
    public void returnedStickerIsPlaced() {
        Bitmap sticker = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        sticker.eraseColor(Color.YELLOW);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        sticker.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        // Calls the result handler directly with request code 1 and the sticker encoded as PNG
        // under EditPic.
        editor.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("EditPic", bytes.toByteArray()));
        assertEquals(Color.YELLOW, pixel(x, y));
    }

    @Test
    public void backClosesTheStickerListFirst() {
        click(R.id.openPlayList);
        back();
        assertEquals(View.GONE, editor.findViewById(R.id.tatooList).getVisibility());
        assertFalse(editor.isFinishing());
        back();
        assertTrue(editor.isFinishing());
    }

    private void back() {
        editor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        editor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    private void clearAll(int button) {
        click(R.id.tattoGallery);
        click(R.id.deleteBtn);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        // Runs what the dialog click posts to the main thread before the test reads pixels.
        ShadowLooper.idleMainLooper();
    }

    private void click(int id) {
        editor.findViewById(id).performClick();
    }

    private ListView list(int id) {
        return (ListView) editor.findViewById(id);
    }

    private void tap(int id, int position) {
        // Fires the list's item click for that position without a row view, passing 0 as the id.
        list(id).performItemClick(null, position, 0);
    }

    private void drag(int fromX, int fromY, int toX, int toY) {
        photo.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        photo.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, toX, toY, 0));
        photo.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    private int pixel(int px, int py) {
        // Draws the photo view, overlays included, into a fresh bitmap of its size and reads one
        // pixel of it.
        Bitmap drawn = Bitmap.createBitmap(photo.getWidth(), photo.getHeight(), Bitmap.Config.ARGB_8888);
        photo.draw(new Canvas(drawn));
        return drawn.getPixel(px, py);
    }
}
