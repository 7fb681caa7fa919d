/*
 * Shows a full-screen logo screen without a title bar, then opens SplashActivity. onCreate shares
 * a new AdManager through the static AppGlobals.speechHelper field and posts splashRunnable on a
 * Handler. The runnable reposts itself until its counter reaches two.
 */
package com.brimelio.kids_play_school_v1;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

public class CompanyLogoActivity extends Activity {

    private Handler handler;

    private AdManager adManager;

    private int delayCount = 0;

    @Override
    public void onBackPressed() {
        // Removing the pending runnable keeps it from launching SplashActivity after the user has
        // backed out.
        handler.removeCallbacks(splashRunnable);
        super.onBackPressed();
        try {
            finish();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature must run before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        adManager = new AdManager(getApplicationContext());
        AppGlobals.speechHelper = adManager;

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_company_logo);

        handler = new Handler();
        handler.post(splashRunnable);

    }

    // Shows the logo for about two seconds, then opens the splash screen
    Runnable splashRunnable = new Runnable() {
        @Override
        public void run() {

            // The runnable runs at 0 ms, 1000 ms and 2000 ms, and the third pass, with delayCount
            // at 2, starts the next screen.
            if (delayCount < 2) {
                handler.postDelayed(this, 1000);
                delayCount++;
            } else {
                Intent i = new Intent(getApplicationContext(), SplashActivity.class);
                i.setAction(Intent.ACTION_VIEW);
                startActivity(i);
                overridePendingTransition(R.anim.slide_left, R.anim.slide_right);
                finish();
            }


        }

    };

}
