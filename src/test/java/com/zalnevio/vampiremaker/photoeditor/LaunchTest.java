/*
 * Boots the app from its launcher intent and checks its first two screens. Splash, whose root
 * content is an ImageView, starts the next screen after about two seconds and finishes. That next
 * screen is MenuClass, and its only texts are New Photo and My Photos. show builds each screen
 * through its full lifecycle and prints its texts.
 */
package com.zalnevio.vampiremaker.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The app's start: the launcher activity, then each screen it opens, printed as it is reached. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void splashOpensMenuAfterTwoSeconds() throws Exception {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        long start = System.currentTimeMillis();
        Activity splash = show(intent);
        assertEquals(Splash.class, splash.getClass());
        assertTrue(((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0) instanceof ImageView);
        Intent next = null;
        // Polls every 100 ms for up to 5 s; the 1900 ms floor below leaves 100 ms of slack under a
        // two-second delay.
        while (next == null && System.currentTimeMillis() - start < 5000) {
            Thread.sleep(100);
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertTrue(System.currentTimeMillis() - start >= 1900);
        assertTrue(splash.isFinishing());
        // next holds the Intent that Splash started, so the menu is built from exactly what Splash
        // asked for.
        Activity menu = show(next);
        assertEquals(MenuClass.class, menu.getClass());
        assertEquals("[New Photo, My Photos]", texts(menu.getWindow().getDecorView()).toString());
    }

    private static Activity show(Intent intent) throws ClassNotFoundException {
        // asSubclass throws if the intent names a class that isn't an Activity.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        System.out.println("Screen: " + screen.getSimpleName() + " " + texts(activity.getWindow().getDecorView()));
        return activity;
    }

    /**
     * Collects texts depth-first in child order. Buttons count, since they extend TextView, and
     * views of other kinds add nothing.
     */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
