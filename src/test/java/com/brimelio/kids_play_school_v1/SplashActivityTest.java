/*
 * Robolectric tests of the splash screen. Each test builds a fresh SplashActivity after clearing
 * two AppGlobals fields, then clicks views and advances the main looper so that work posted by the
 * clicks runs before anything is asserted. The helpers openMenu and tapItem drive the
 * SatelliteMenu, and tapItem reopens the menu before every pick. Started intents are read from the
 * shadow's queue, and getNextStartedActivity takes each one off it, so a later read gives the next
 * intent or null.
 */
package com.brimelio.kids_play_school_v1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.media.MediaPlayer;
import android.view.View;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private SplashActivity splash;

    @Before
    public void openSplash() {
        // These are cleared so that values left by an earlier test cannot pass this one; the
        // marker font check proves the splash sets the font again.
        AppGlobals.speechHelper = null;
        AppGlobals.markerFont = null;
        // the device's part: the player can decode the app's mp3
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // setup() runs create, start and resume and makes the window visible, so the menu is built
        // and the music is already started here.
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    private void openMenu() {
        SatelliteMenu menu = (SatelliteMenu) splash.findViewById(R.id.menu);
        // the main button is the last child, above the items
        menu.getChildAt(menu.getChildCount() - 1).performClick();
        // One second of looper time lets the delayed work posted by the click run before the items
        // are used.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private void tapItem(int id) {
        openMenu();
        // Items are numbered from 1: the tests use 1 for About, 2 for rate, 3 for share and 4 for
        // exit.
        splash.menuItems.get(id - 1).getLabelView().performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @Test
    public void playButtonOpensTheMenuAndTheMarkerFontIsLoaded() {
        assertNotNull(AppGlobals.markerFont);
        splash.findViewById(R.id.playbtn).performClick();
        assertEquals(MenuActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backgroundMusicLoopsWhenSoundIsOnAndNonePlaysWhenItIsOff() {
        MediaPlayer music = ReflectionHelpers.getField(splash, "backgroundMusic");
        assertTrue(music.isPlaying());
        assertTrue(music.isLooping());

        // The preference file is named after the app_name string, and isSound is read when the
        // activity is created, so only the second activity comes up silent.
        splash.getSharedPreferences(splash.getString(R.string.app_name), 0)
                .edit().putBoolean("isSound", false).commit();
        SplashActivity silent = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull(ReflectionHelpers.getField(silent, "backgroundMusic"));
        assertFalse(AppGlobals.soundEnabled);
    }

    @Test
    public void mainButtonFansOutTheFourItemsAndAboutOpensTheAboutScreen() {
        openMenu();
        for (SatelliteItem item : splash.menuItems) {
            assertEquals(View.VISIBLE, item.getLabelView().getVisibility());
        }
        // The menu is already open, so the label is clicked directly without reopening the menu.
        splash.menuItems.get(0).getLabelView().performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(AboutActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // After a pick every label is GONE again, which means the menu has folded back.
        for (SatelliteItem item : splash.menuItems) {
            assertEquals(View.GONE, item.getLabelView().getVisibility());
        }
    }

    @Test
    public void rateOpensTheStoreWhenThereIsOneAndExitFinishesTheSplash() {
        tapItem(2);
        Intent rate = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.brimelio.kids_play_school_v1", rate.getDataString());

        // no app handles market:// now
        shadowOf(splash.getApplication()).checkActivities(true);
        // With checkActivities on, Robolectric throws ActivityNotFoundException for an intent
        // nothing resolves, so this tap must neither record a start nor finish the splash.
        tapItem(2);
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());

        tapItem(4);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void shareSendsOnlyToAnInstalledFacebookApp() {
        // Resolve infos registered for this ACTION_SEND text/plain intent are what the package
        // manager returns when the share item queries it.
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain");
        shadowOf(splash.getPackageManager()).addResolveInfoForIntent(send,
                shareTarget("org.mail", "org.mail.ComposeActivity"));
        // Only a mail app answers the query, so nothing is started.
        tapItem(3);
        assertNull(shadowOf(splash).getNextStartedActivity());

        shadowOf(splash.getPackageManager()).addResolveInfoForIntent(send,
                shareTarget("com.facebook.katana", "com.facebook.composer.ShareActivity"));
        // Once the Facebook target is present, share picks it and addresses it by explicit
        // component.
        tapItem(3);
        Intent shared = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        assertEquals("com.facebook.katana", shared.getComponent().getPackageName());
        assertEquals("com.facebook.composer.ShareActivity", shared.getComponent().getClassName());
    }

    /**
     * Builds the least a query result needs: the activity name, plus the package on both
     * activityInfo and its applicationInfo, since a caller may read either.
     */
    private static ResolveInfo shareTarget(String packageName, String activityName) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.name = activityName;
        info.activityInfo.packageName = packageName;
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = packageName;
        return info;
    }
}
