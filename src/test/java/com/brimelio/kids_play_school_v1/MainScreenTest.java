/*
 * Robolectric tests of MainScreen opened exactly as the menu opens it: build clicks a menu entry
 * and replays the captured intent. They cover button and swipe paging with speech, timed
 * auto-play, the saved sound switch, alphabet-only headings, home, and the ad views. AppGlobals
 * fields are static and live across tests, so each test resets them first.
 */
package com.brimelio.kids_play_school_v1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;


import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private MainScreen screen;
    private ViewFlipper flipper;

    @Before
    public void resetGlobals() {
        AppGlobals.speechHelper = null;
        AppGlobals.soundEnabled = true;
        AppGlobals.adOpeningTarget = 1;
        AppGlobals.openingCount = 1;
        // the device's part: the player can decode the app's mp3
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    /** The category's screen as the menu builds it, not yet created. */
    private ActivityController<MainScreen> build(int entry) {
        ActivityController<MenuActivity> menu = Robolectric.buildActivity(MenuActivity.class).setup();
        // The click records the MainScreen intent on the menu without starting it.
        menu.get().menuEntries[entry].performClick();
        // Pausing cancels the menu's Timer, so it stops running behind the tests.
        menu.pause();
        return Robolectric.buildActivity(MainScreen.class, shadowOf(menu.get()).getNextStartedActivity());
    }

    private void open(int entry) {
        screen = build(entry).setup().get();
        flipper = (ViewFlipper) screen.findViewById(R.id.myviewpager);
    }

    private List<String> spoken() {
        // Robolectric's shadow of the shared engine records every text passed to speak.
        return shadowOf(AppGlobals.speechHelper.textToSpeech).getSpokenTextList();
    }

    private String lastSpoken() {
        return shadowOf(AppGlobals.speechHelper.textToSpeech).getLastSpokenText();
    }

    private boolean musicPlaying() {
        // Reads the private field named "mediaPlayer" by reflection, so renaming that field breaks
        // these checks.
        MediaPlayer music = ReflectionHelpers.getField(screen, "mediaPlayer");
        return shadowOf(music).getState() == ShadowMediaPlayer.State.STARTED;
    }

    private View onPage(int page, int id) {
        // Every page is a flipper child with its own copy of the controls, so ids are looked up
        // per page.
        return flipper.getChildAt(page).findViewById(id);
    }

    /**
     * Calls onFling directly with a velocity of ten times the distance. For example, fling(300,
     * 100) moves -200 px at -2000, a leftward swipe to the next page.
     */
    private void fling(float fromX, float toX) {
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, 200, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, toX, 200, 0);
        screen.onFling(down, up, (toX - fromX) * 10, 0);
    }

    /**
     * Entry 4 is fruits. Opening speaks the first word, and Previous on page 0 stays on page 0.
     */
    @Test
    public void nextAndPreviousFlipThePagesAndSpeakEachWord() {
        open(4);
        String[] words = screen.getResources().getStringArray(R.array.fruits_words);
        assertEquals(words.length, flipper.getChildCount());
        assertEquals(words[0], lastSpoken());

        screen.findViewById(R.id.prevbtn).performClick();
        assertEquals(0, flipper.getDisplayedChild());

        screen.findViewById(R.id.nextbtn).performClick();
        assertEquals(1, flipper.getDisplayedChild());
        assertEquals(words[1], lastSpoken());
        assertEquals(words[1], ((TextView) onPage(1, R.id.spelltxt)).getText().toString());

        screen.findViewById(R.id.prevbtn).performClick();
        assertEquals(0, flipper.getDisplayedChild());
        assertEquals(words[0], lastSpoken());
    }

    /**
     * Only a 200 px move counts. A 50 px move at velocity 500 leaves the page alone, and a
     * rightward swipe on page 0 has no earlier page to go to.
     */
    @Test
    public void swipesFlipOnlyWhenLongAndFastEnough() {
        open(6);
        String[] words = screen.getResources().getStringArray(R.array.animals_words);
        fling(300, 100);
        assertEquals(1, flipper.getDisplayedChild());
        assertEquals(words[1], lastSpoken());
        fling(300, 250);
        assertEquals(1, flipper.getDisplayedChild());
        fling(100, 300);
        assertEquals(0, flipper.getDisplayedChild());
        fling(100, 300);
        assertEquals(0, flipper.getDisplayedChild());
    }

    /**
     * Three seconds of idling split by a pause and a play reach page 2, so pausing does not
     * restart the count. The final long idle would run past the last page, proving auto-play stops
     * there with Play shown again.
     */
    @Test
    public void autoPlayKeepsItsPaceAfterPauseAndPlayAndStopsOnTheLastPage() {
        open(1);
        int last = flipper.getChildCount() - 1;
        View play = screen.findViewById(R.id.slidebtn);
        View pause = screen.findViewById(R.id.pusebtn);
        play.performClick();
        assertEquals(View.VISIBLE, pause.getVisibility());
        assertEquals(View.INVISIBLE, play.getVisibility());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        pause.performClick();
        play.performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(2, flipper.getDisplayedChild());

        ShadowLooper.idleMainLooper(3 * (last + 1), TimeUnit.SECONDS);
        assertEquals(last, flipper.getDisplayedChild());
        assertEquals(View.VISIBLE, play.getVisibility());
        assertEquals(View.INVISIBLE, pause.getVisibility());
        String[] words = screen.getResources().getStringArray(R.array.numbers_words);
        assertEquals(words[last], lastSpoken());
    }

    /**
     * Turning sound off stops the music, saves "isSound" as false and switches the buttons on
     * every page. Turning it back on from another page reverses all three.
     */
    @Test
    public void soundToggleIsSavedAndSwitchesEveryPageAndTheMusic() {
        open(2);
        assertTrue(musicPlaying());
        onPage(0, R.id.soundbtn).performClick();
        assertFalse(musicPlaying());
        assertFalse(screen.getSharedPreferences("Kids Play School", Context.MODE_PRIVATE)
                .getBoolean("isSound", true));
        for (int page = 0; page < flipper.getChildCount(); page++) {
            assertEquals(View.VISIBLE, onPage(page, R.id.soundoffbtn).getVisibility());
            assertEquals(View.INVISIBLE, onPage(page, R.id.phonic_soundbutton).getVisibility());
        }
        // With sound off, turning the page must add nothing to the spoken list.
        int before = spoken().size();
        screen.findViewById(R.id.nextbtn).performClick();
        assertEquals(before, spoken().size());

        onPage(1, R.id.soundoffbtn).performClick();
        assertTrue(screen.getSharedPreferences("Kids Play School", Context.MODE_PRIVATE)
                .getBoolean("isSound", false));
        for (int page = 0; page < flipper.getChildCount(); page++) {
            assertEquals(View.VISIBLE, onPage(page, R.id.soundbtn).getVisibility());
        }
        assertTrue(musicPlaying());
    }

    /**
     * Entry 0 has 26 pages. The page shows the lower-case letter, the next letter and padded
     * headings, and the phonic button speaks the phonic entry instead of the word.
     */
    @Test
    public void alphabetPagesShowLowerCaseLettersAndSpeakTheirPhonics() {
        open(0);
        assertEquals(26, flipper.getChildCount());
        assertEquals("a", ((TextView) onPage(0, R.id.categorynamealphabet)).getText().toString());
        assertEquals("b  ", ((TextView) onPage(0, R.id.rightheadingalphabet)).getText().toString());
        assertEquals("  A", ((TextView) onPage(0, R.id.leftheading)).getText().toString());
        assertEquals("  Alphabets", ((TextView) onPage(0, R.id.categoryname)).getText().toString());

        onPage(0, R.id.phonic_soundbutton).performClick();
        assertEquals("A for Apple", lastSpoken());
    }

    /**
     * Entry 7 is not the alphabet, so the letter view is gone. The engine is captured before the
     * click, and home must stop it as well as finish the screen.
     */
    @Test
    public void otherCategoriesHideTheLettersAndHomeClosesTheScreen() {
        open(7);
        assertEquals(View.GONE, onPage(0, R.id.categorynamealphabet).getVisibility());
        TextToSpeech tts = AppGlobals.speechHelper.textToSpeech;
        onPage(0, R.id.homebtn).performClick();
        assertTrue(screen.isFinishing());
        assertTrue(shadowOf(tts).isStopped());
    }

    /**
     * Robolectric reports a network by default, so the banner shows. The interstitial's log
     * appears within a second, and with the target raised to 3 a new opening adds no second entry.
     */
    @Test
    public void withANetworkTheBannerShowsAndTheInterstitialShowsOnTheCountedOpeningOnly() {
        // The log is cleared so that only this test's entries are counted.
        ShadowLog.clear();
        ActivityController<MainScreen> controller = build(3).setup();
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.adView).getVisibility());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
        // Runs the first screen through to destroy before the second opening.
        controller.pause().resume().pause().stop().destroy();

        AppGlobals.adOpeningTarget = 3;
        build(3).setup();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
    }

    /**
     * The network is switched off on the built but not yet created activity, because the banner's
     * visibility is decided during setup.
     */
    @Test
    public void withoutANetworkTheBannerIsHidden() {
        ActivityController<MainScreen> controller = build(5);
        shadowOf((ConnectivityManager) controller.get().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setDefaultNetworkActive(false);
        screen = controller.setup().get();
        assertEquals(View.GONE, screen.findViewById(R.id.adView).getVisibility());
    }
}
