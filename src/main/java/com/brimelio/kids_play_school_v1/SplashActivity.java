/*
 * Launch screen of the app. onCreate makes the window full screen, loads the shared preferences
 * into a static field, reads the sound flag, creates the shared AdManager if there is none yet,
 * and wires up the zoom flipper, a four-item radial menu and a play button that opens
 * MenuActivity. Background music follows the lifecycle: onResume starts it when sound is enabled
 * and onPause releases it. onDestroy also stops the shared text-to-speech.
 */
package com.brimelio.kids_play_school_v1;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends Activity {


    LinearLayout playButtonLayout;
    ImageButton playButton;
    ViewFlipper zoomFlipper;

    SatelliteMenu menu;
    List<SatelliteItem> menuItems;
    /**
     * Static so other code can read purchase state. It is null until onCreate runs for the first
     * time.
     */
    public static SharedPreferences preferences;
    private MediaPlayer backgroundMusic;

    /**
     * Returns false when the preferences are not loaded yet, when the key is absent, or when it is
     * stored as false.
     */
    public static boolean isInAppPurchased() {
        return (preferences != null) && preferences.contains("inApp") && preferences.getBoolean("inApp", false);
    }

    /**
     * Does nothing when no player has been created. Any exception from release is printed and
     * swallowed.
     */
    private void releaseMusic() {
        if (backgroundMusic != null) {
            try {
                backgroundMusic.release();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    private void playBackgroundMusic() {
        try {
            // The previous player is released first, so repeated resumes do not leave several
            // players playing at once.
            releaseMusic();
            backgroundMusic = new MediaPlayer();
            AssetFileDescriptor afd = getAssets().openFd("background_music_ak.mp3");
            backgroundMusic.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(),
                    afd.getLength());
            // The descriptor is closed only after setDataSource has taken it.
            afd.close();
            // prepare runs synchronously and must finish before start. Any failure in these steps
            // only prints a message, and the screen stays silent.
            backgroundMusic.prepare();
            backgroundMusic.setVolume(0.1f, 0.1f);
            backgroundMusic.setLooping(true);
            backgroundMusic.start();
        } catch (Exception e) {
            System.out.println("Media Player Exception.");
        }
    }

    private void shareOnFacebook() {
        Intent share = new Intent(android.content.Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, "Content to share");

        PackageManager pm = getPackageManager();
        List<ResolveInfo> activityList = pm.queryIntentActivities(share,
                0);
        for (final ResolveInfo app : activityList) {

            // The share goes to the first ACTION_SEND text handler whose activity class name
            // contains "facebook". If no handler matches, nothing happens.
            if ((app.activityInfo.name).contains("facebook")) {
                final ActivityInfo activity = app.activityInfo;
                final ComponentName name = new ComponentName(
                        activity.applicationInfo.packageName, activity.name);
                share.addCategory(Intent.CATEGORY_LAUNCHER);
                share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                // Setting an explicit component opens that app directly instead of showing a
                // chooser.
                share.setComponent(name);
                startActivity(share);
                break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        try {
            finish();
        } catch (Exception ex) {

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        // Stops at startup while the package name still begins with the sample prefix.
        if (getPackageName().startsWith("com.example")) {
            throw new RuntimeException("Please change the sample's package name! See README.");
        }
        // The preferences file is named after the app name string and is private to the app.
        SplashActivity.preferences = getSharedPreferences(getResources()
                .getString(R.string.app_name), Context.MODE_PRIVATE);
        // Sound defaults to on when the key has never been saved.
        AppGlobals.soundEnabled = SplashActivity.preferences.getBoolean(
                "isSound", true);
        AppInitializer.init(SplashActivity.this);
        // Because the field is static, one AdManager is created per process and reused by later
        // instances of this screen.
        if (AppGlobals.speechHelper == null)
            AppGlobals.speechHelper = new AdManager(getApplicationContext());

        playButtonLayout = (LinearLayout) findViewById(R.id.playbtnLayout);

        Animation anim = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.push_up_in);

        playButtonLayout.setAnimation(anim);
        zoomFlipper = (ViewFlipper) findViewById(R.id.zoomFliper);
        zoomFlipper.setInAnimation(getApplicationContext(), R.anim.zoom_enter);
        zoomFlipper.setOutAnimation(getApplicationContext(), R.anim.zoom_exit);

        menu = (SatelliteMenu) findViewById(R.id.menu);
        menuItems = new ArrayList<SatelliteItem>();
        menuItems.add(new SatelliteItem(1,
                R.drawable.about));

        menuItems.add(new SatelliteItem(2,
                R.drawable.rate));


        menuItems.add(new SatelliteItem(3,
                R.drawable.facebook));

        menuItems.add(new SatelliteItem(4,
                R.drawable.exit));


        menu.addItems(menuItems);

        menu.setOnItemClickedListener(new SatelliteMenu.OnItemClickedListener() {

            @Override
            public void onItemClicked(int id) {
                // These branches match the ids given to the four items above.
                if (id == 1) {
                    Intent i = new Intent(SplashActivity.this,
                            AboutActivity.class);
                    startActivity(i);
                } else if (id == 2) {
                    try {
                        // When no app can open the store link, the exception is ignored and the
                        // click does nothing.
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=com.brimelio.kids_play_school_v1")));
                    } catch (ActivityNotFoundException e) {
                    }
                } else if (id == 3) {
                    shareOnFacebook();
                }else if (id ==4){
                    finish();
                }
            }
        });

        playButton = (ImageButton) findViewById(R.id.playbtn);
        playButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View arg0) {
                Intent in = new Intent(getApplicationContext(),
                        MenuActivity.class);
                startActivity(in);
                // The transition must be set right after startActivity for the slide animations to
                // apply.
                overridePendingTransition(R.anim.slide_left, R.anim.slide_right);
            }
        });

        // onResume follows onCreate and calls playBackgroundMusic again, and the release at its
        // start keeps only one player.
        if (AppGlobals.soundEnabled)
            playBackgroundMusic();

    }

    @Override
    public void onDestroy() {
        // speechHelper was assigned in onCreate, so only its textToSpeech needs the null check.
        if (AppGlobals.speechHelper.textToSpeech != null)
            AppGlobals.speechHelper.textToSpeech.stop();
        releaseMusic();
        finish();
        System.gc();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Releasing here stops the music whenever this screen leaves the foreground. onResume then
        // builds a new player.
        releaseMusic();
        super.onPause();
    }

    @Override
    public void onResume() {
        if (AppGlobals.soundEnabled)
            playBackgroundMusic();
        // Flipping starts on each resume, using the zoom animations set in onCreate.
        zoomFlipper.startFlipping();
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
