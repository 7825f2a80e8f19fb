/*
 * Shows a full-screen splash layout for about two seconds, then closes itself and opens MenuClass.
 * onCreate starts the Heyzap ad SDK, sets up the window and layout, and launches a background
 * thread that polls in 100 ms steps while the activity is not finishing.
 */
package com.zalnevio.vampiremaker.photoeditor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.heyzap.sdk.ads.HeyzapAds;

public class Splash extends Activity {
    protected int _splashTime = 1500;
    protected boolean _active = true;
    final Splash splashScreen = this;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HeyzapAds.start("YOUR_HEYZAP_PUBLISHER_ID", this);
        // The title bar must be hidden before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.splash);
        Thread splashThread = new Thread() {
            @Override
            public void run() {
                int waited = 0;
                // Back during the wait finishes the splash, and then the menu is not opened.
                while (!Splash.this.isFinishing()) {
                    try {
                        // Twenty 100 ms sleeps bring waited from 0 to 2000, so the menu opens
                        // after roughly two seconds.
                        if (waited < 2000) {
                            sleep(100L);
                            waited += 100;
                        } else {
                            // Finishing first takes the splash off the back stack, so Back from
                            // the menu does not return here.
                            Splash.this.finish();
                            Intent intent = new Intent(Splash.this, MenuClass.class);
                            Splash.this.startActivity(intent);
                            break;
                        }
                    } catch (InterruptedException e) {
                        // An interrupt cuts the wait short but still opens the menu.
                        Splash.this.finish();
                        Intent intent = new Intent(Splash.this, MenuClass.class);
                        Splash.this.startActivity(intent);
                        break;
                    } catch (Throwable th) {
                        // Any other failure also opens the menu, then the error is rethrown on
                        // this thread.
                        Splash.this.finish();
                        Intent intent = new Intent(Splash.this, MenuClass.class);
                        Splash.this.startActivity(intent);
                        throw th;
                    }
                }
            }
        };
        splashThread.start();
    }
}
