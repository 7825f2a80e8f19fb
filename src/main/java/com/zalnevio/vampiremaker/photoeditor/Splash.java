package com.zalnevio.vampiremaker.photoeditor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.heyzap.sdk.ads.HeyzapAds;

public class Splash extends Activity {
    protected int _splashTime = 1500;
    protected boolean _active = true;
    final Splash splashScreen = this;

    @Override // android.app.Activity
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HeyzapAds.start("YOUR_HEYZAP_PUBLISHER_ID", this);
        // Window feature 1 hides the title bar; it must be requested before setContentView.
        requestWindowFeature(1);
        // Flag 1024 makes the window fullscreen.
        getWindow().setFlags(1024, 1024);
        setContentView(R.layout.splash);
        Thread splashTread = new Thread() {
            @Override // java.lang.Thread, java.lang.Runnable
            public void run() {
                int waited = 0;
                // Back during the wait finishes the splash, and then the menu is not opened.
                while (!Splash.this.isFinishing()) {
                    try {
                        // Waits about 2000 ms in 100 ms steps before opening the menu.
                        if (waited < 2000) {
                            sleep(100L);
                            waited += 100;
                        } else {
                            // Finishing first removes the splash from the back stack, so Back from
                            // the menu does not return here.
                            Splash.this.finish();
                            Intent intent = new Intent(Splash.this, MenuClass.class);
                            Splash.this.startActivity(intent);
                            break;
                        }
                    } catch (InterruptedException e) {
                        Splash.this.finish();
                        Intent intent2 = new Intent(Splash.this, MenuClass.class);
                        Splash.this.startActivity(intent2);
                        break;
                    } catch (Throwable th) {
                        Splash.this.finish();
                        Intent intent3 = new Intent(Splash.this, MenuClass.class);
                        Splash.this.startActivity(intent3);
                        throw th;
                    }
                }
            }
        };
        splashTread.start();
    }
}
