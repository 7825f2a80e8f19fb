/*
 * Drives MenuClass, built through its full lifecycle afresh for each test. Its two buttons start
 * SelectionImage and TattoGallery, and back asks for confirmation before finishing. The
 * promoted-app dialog opens a store page and offers an Exit button that finishes the menu.
 */
package com.zalnevio.vampiremaker.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MenuClassTest {
    private final MenuClass menu = Robolectric.buildActivity(MenuClass.class).setup().get();

    @Test
    public void buttonsOpenPickerAndGallery() {
        menu.findViewById(R.id.newTatooBtn).performClick();
        assertEquals(SelectionImage.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        menu.findViewById(R.id.myTatooBtn).performClick();
        assertEquals(TattoGallery.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backAsksBeforeExit() {
        menu.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to exit?", shadowOf(dialog).getMessage());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs whatever the dialog's button click posts to the main thread before the finishing
        // state is checked.
        ShadowLooper.idleMainLooper();
        assertFalse(menu.isFinishing());
        // A second back press shows a fresh dialog, so the latest one is fetched again.
        menu.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(menu.isFinishing());
    }

    @Test
    public void promotedAppPastTheListFallsBackToTheFirst() {
        // The test name takes index 3 to be past the end of the list; the dialog must still show
        // the icons picture and the link asserted below.
        menu.showRateDialog(3);
        // Walks the dialog's own view tree: content, then a scroll container, then a column. The
        // column's first child is the picture and its second holds the buttons, with Exit second;
        // a change to that layout breaks these casts.
        ViewGroup scroll = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup column = (ViewGroup) scroll.getChildAt(0);
        ImageView picture = (ImageView) column.getChildAt(0);
        assertEquals(R.drawable.icons, shadowOf(picture.getDrawable()).getCreatedFromResId());
        picture.performClick();
        Intent store = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.men.stylish.jackets.photoeditor&hl=en", store.getDataString());
        View exit = ((ViewGroup) column.getChildAt(1)).getChildAt(1);
        assertEquals("Exit", ((Button) exit).getText().toString());
        exit.performClick();
        assertTrue(menu.isFinishing());
    }
}
