/*
 * Robolectric tests of the picture quiz. Each test opens PictureMatchActivity with a plain intent,
 * after giving AppGlobals.speechHelper an AdManager so that spoken text can be read back from its
 * TextToSpeech shadow. rightPosition finds the right answer: it maps the title "Which is a X?"
 * through CATEGORIES to a drawable name prefix, then finds the one adapter item whose resource
 * name starts with it. Time is moved in whole seconds on the main looper. Each answer or timeout
 * opens a dialog whose OK button leads to the next question, so pressOk follows every tap except
 * the last.
 */
package com.brimelio.picturematch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.brimelio.kids_play_school_v1.AdManager;
import com.brimelio.kids_play_school_v1.AppGlobals;
import com.brimelio.kids_play_school_v1.MenuActivity;
import com.brimelio.kids_play_school_v1.R;
import com.brimelio.winnerpage.WinnerActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PictureMatchActivityTest {

    /**
     * Each pair holds the category word shown in the title and the prefix of its drawable names. A
     * title with no match leaves prefix null, and startsWith(null) then throws.
     */
    private static final String[][] CATEGORIES = {{"Fruit", "fruits_"}, {"Vegetable", "vegetables_"},
            {"Animal", "animals_"}, {"Bird", "bird_"}, {"Body Part", "bodyparts_"},
            {"Transport", "transport_"}, {"Shape", "shapes_"}};

    private PictureMatchActivity quiz;
    private GridView grid;

    @Before
    public void openQuizFromTheMenu() {
        AppGlobals.speechHelper = new AdManager(RuntimeEnvironment.getApplication());
        // the quiz's own music, which Robolectric can't decode, plays as a one-second sound
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        // Cleared so that the count of InterstitialAd log lines starts at zero in every test.
        ShadowLog.clear();
        // opened as the menu's Picture Match entry opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PictureMatchActivity.class);
        quiz = Robolectric.buildActivity(PictureMatchActivity.class, intent).setup().get();
        grid = (GridView) quiz.findViewById(R.id.quizgrid);
    }

    private String text(int id) {
        return ((TextView) quiz.findViewById(id)).getText().toString();
    }

    /**
     * Reads from the most recent dialog, which after a tap or a timeout is the answer or timeout
     * dialog.
     */
    private String dialogText(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    /** The grid position of the one picture of the asked category. */
    private int rightPosition() {
        String title = text(R.id.titletxtview);
        String prefix = null;
        for (String[] category : CATEGORIES) {
            if (title.equals("Which is a " + category[0] + "?")) {
                prefix = category[1];
            }
        }
        int right = -1;
        // The grid always holds four pictures, and its adapter items are drawable resource ids.
        assertEquals(4, grid.getAdapter().getCount());
        for (int i = 0; i < 4; i++) {
            int picture = (Integer) grid.getAdapter().getItem(i);
            if (quiz.getResources().getResourceEntryName(picture).startsWith(prefix)) {
                // A second match fails the test, so a question with two right pictures cannot
                // pass.
                assertEquals("only one right picture", -1, right);
                right = i;
            }
        }
        return right;
    }

    private void tap(int position) {
        // Passes no view and uses the position as both position and id, so the item listener is
        // driven without touching a cell.
        grid.performItemClick(null, position, position);
    }

    private void pressOk() {
        ShadowDialog.getLatestDialog().findViewById(R.id.cadbtnOk).performClick();
        // Runs the work posted by OK, which sets up the next question.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aRightTapScoresByTimeLeftAndAWrongTapScoresNothing() {
        assertEquals("1/12", text(R.id.lessonnotxtview));
        // Four seconds in, the clock reads 00:07, and a right answer is worth 8, the same as
        // calculatePoints gives for 7 seconds left in the table below.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertEquals("00:07", text(R.id.timertxtview));
        tap(rightPosition());
        assertEquals("8", dialogText(R.id.finalpointtxtview));
        assertEquals("8", text(R.id.pointtxtview));

        pressOk();
        assertEquals("2/12", text(R.id.lessonnotxtview));
        // (right + 1) % 4 is always a wrong cell; for example, right 3 gives 0. The dialog shows 0
        // and the total stays at 8.
        tap((rightPosition() + 1) % 4);
        assertEquals("0", dialogText(R.id.finalpointtxtview));
        assertEquals("8", text(R.id.pointtxtview));

        pressOk();
        // The question button sends the lesson counter back to 1/12.
        quiz.findViewById(R.id.question_btn).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("1/12", text(R.id.lessonnotxtview));
    }

    @Test
    public void aTimeoutOpensTheTimeoutDialog() {
        Dialog before = ShadowDialog.getLatestDialog();
        // Twelve seconds outlast the default of 10, which the timer dialog shows. Comparing by
        // identity shows that a new dialog opened.
        ShadowLooper.idleMainLooper(12, TimeUnit.SECONDS);
        assertFalse(before == ShadowDialog.getLatestDialog());
        assertEquals("Time is up!", dialogText(R.id.timeouttxtview));
        assertEquals("Time over", shadowOf(AppGlobals.speechHelper.textToSpeech).getLastSpokenText());
        pressOk();
        assertEquals("2/12", text(R.id.lessonnotxtview));
    }

    @Test
    public void twelveQuestionsEndOnTheResultScreen() {
        // Question 1 is answered wrongly for 0 points. The eleven right answers that follow, each
        // after 1 second, score 10 apiece, so the total is 110 and the lesson reads 11/12.
        tap((rightPosition() + 1) % 4);
        pressOk();
        for (int question = 2; question <= 12; question++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            tap(rightPosition());
            // No OK is pressed after the twelfth answer, which leads straight to WinnerActivity.
            if (question < 12) {
                pressOk();
            }
        }
        Intent result = shadowOf(quiz).getNextStartedActivity();
        assertEquals(WinnerActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(110, result.getIntExtra("point", 0));
        assertEquals("Lesson 11/12", result.getStringExtra("lesson"));
        assertTrue(quiz.isFinishing());

        // The result intent is handed to WinnerActivity to check that it shows the same extras.
        WinnerActivity winner = Robolectric.buildActivity(WinnerActivity.class, result).setup().get();
        assertEquals("110", ((TextView) winner.findViewById(R.id.winnerpointtxtview)).getText().toString());
        assertEquals("Lesson 11/12", ((TextView) winner.findViewById(R.id.winnerlessontxtview)).getText().toString());
        winner.findViewById(R.id.homebutton).performClick();
        assertTrue(winner.isFinishing());
    }

    @Test
    public void theTimerDialogSavesTheSecondsForTheNextCountdown() {
        quiz.findViewById(R.id.timer_setting).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText seconds = (EditText) dialog.findViewById(R.id.timeredittext);
        assertEquals("10", seconds.getText().toString());
        // An empty field is refused with an error on the EditText, and nothing is saved.
        seconds.setText("");
        dialog.findViewById(R.id.ok_button).performClick();
        assertEquals("Please enter a number of seconds", seconds.getError().toString());

        // 5 is stored as a long under the key as spelled, and a second later the next countdown
        // shows 00:05.
        seconds.setText("5");
        dialog.findViewById(R.id.ok_button).performClick();
        assertEquals(5, prefs().getLong("fixtimeIterval", 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("00:05", text(R.id.timertxtview));
    }

    @Test
    public void soundOffIsSavedAndSilencesTheClockAndTheMusicUntilItIsOnAgain() {
        // Sound off is saved at once. Seven seconds and then the 12-second timeout pass with the
        // player stopped, and turning sound back on restarts it at once.
        quiz.findViewById(R.id.soundbutton).performClick();
        assertFalse(prefs().getBoolean("isSound", true));
        ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS);
        assertFalse(soundPlaying());
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals("Time is up!", dialogText(R.id.timeouttxtview));
        assertFalse(soundPlaying());
        quiz.findViewById(R.id.soundbutton).performClick();
        assertTrue(prefs().getBoolean("isSound", false));
        assertTrue(soundPlaying());
    }

    private boolean soundPlaying() {
        MediaPlayer mp = ReflectionHelpers.getField(quiz, "mp");
        // Playing means the shadow player of the mp field is in the STARTED state.
        return shadowOf(mp).getState() == ShadowMediaPlayer.State.STARTED;
    }

    @Test
    public void pointsFollowTheTimeLeftAndOnlyEightOrLessOffersAnInterstitial() {
        // One second first, so that the interstitial's 500 ms load has finished before any offer
        // is made.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The index is 10 minus the seconds left. Both 10 and 9 seconds give 10 points, then each
        // second less gives one point less, down to 3 at 2 seconds, and 1 and 0 seconds also give
        // 3.
        int[] points = {10, 10, 9, 8, 7, 6, 5, 4, 3, 3, 3};
        for (int left = 10; left >= 8; left--) {
            assertEquals(points[10 - left], quiz.calculatePoints(left));
        }
        // Nothing is offered while 8 or more seconds are left.
        assertTrue(ShadowLog.getLogsForTag("InterstitialAd").isEmpty());
        for (int left = 7; left >= 0; left--) {
            assertEquals("points for " + left + " s", points[10 - left], quiz.calculatePoints(left));
        }
        // the one loaded ad is used up by the first offer
        assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
    }

    private android.content.SharedPreferences prefs() {
        // Opened by its literal name; it holds the isSound and fixtimeIterval keys.
        return quiz.getSharedPreferences("Kids Play School", Context.MODE_PRIVATE);
    }
}
