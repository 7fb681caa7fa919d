/*
 * Runs the two launch screens in order. Three seconds of looper time let the logo screen start its
 * successor, and that same intent then builds the splash, so the splash gets whatever extras the
 * logo screen put on it.
 */
package com.brimelio.kids_play_school_v1;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The start: runs the launcher activity in its host, Robolectric, opens the screen it starts,
 * prints each screen's class and writes a PNG of the last one to target/splash.png. Like a device,
 * it lets the player decode the app's sounds, so the splash music plays.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        Activity logo = Robolectric.buildActivity(CompanyLogoActivity.class).setup().get();
        System.out.println("Screen: " + logo.getClass().getName());
        // Three seconds let the logo's delayed work run, including the startActivity that the next
        // line reads.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Intent next = shadowOf(logo).getNextStartedActivity();
        Activity splash = Robolectric.buildActivity(SplashActivity.class, next).setup().get();
        System.out.println("Screen: " + splash.getClass().getName());
        // One more second lets the splash's posted work finish before it is drawn.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        View root = splash.getWindow().getDecorView();
        // setup() has laid out the decor view, so its size is the screen's; NATIVE graphics mode
        // makes draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target folder must already exist, because FileOutputStream does not create folders.
        try (FileOutputStream out = new FileOutputStream("target/splash.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Wrote target/splash.png");
    }
}
