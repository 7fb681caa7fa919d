/*
 * Robolectric tests of MenuActivity. They check the twelve entries and the extras a category sends
 * to MainScreen, that message 1 animates exactly the named entries, and that RandomNumberTask
 * always names four distinct entries from 0 to 11.
 */
package com.brimelio.kids_play_school_v1;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.brimelio.picturematch.PictureMatchActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

    @Test
    public void aCategoryOpensItsPagesAndPictureMatchOpensTheQuiz() {
        ActivityController<MenuActivity> controller = Robolectric.buildActivity(MenuActivity.class).setup();
        MenuActivity menu = controller.get();
        // Twelve buttons, one per menu title.
        assertEquals(12, menu.menuEntries.length);

        menu.menuEntries[1].performClick();
        Intent pages = shadowOf(menu).getNextStartedActivity();
        assertEquals(MainScreen.class.getName(), pages.getComponent().getClassName());
        Bundle extras = pages.getExtras();
        // Every per-page array must have as many items as LeftHeading, or MainScreen's pages would
        // fall out of step.
        int count = extras.getStringArray("LeftHeading").length;
        assertTrue(count >= 2);
        for (String key : new String[]{"CategoryName", "SpellObject", "SpeachWord", "phonic_speachWord"}) {
            assertEquals(key, count, extras.getStringArray(key).length);
        }
        assertEquals(count, extras.getIntArray("DetailsImage").length);
        assertEquals("Numbers", extras.getString("CategorySelection"));
        // Entry 1 takes THEME_COLORS[1 % 6], the second colour.
        assertEquals(-1434013, extras.getInt("TheameColor"));

        menu.menuEntries[11].performClick();
        assertEquals(PictureMatchActivity.class.getName(),
                shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        // Pausing cancels the Timer started by setup's resume.
        controller.pause();
    }

    @Test
    public void messageOneAnimatesTheFourEntriesItNames() {
        // Created but never resumed, so no Timer runs, and only the message below can start an
        // animation.
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).create().get();
        // dispatchMessage runs handleMessage at once on this thread, so the animations are set
        // before the checks.
        menu.handler.dispatchMessage(menu.handler.obtainMessage(1, 0, 0,
                new ArrayList<Integer>(Arrays.asList(0, 3, 7, 11))));
        boolean[] animated = new boolean[12];
        for (int i = 0; i < 12; i++) {
            animated[i] = menu.menuEntries[i].getAnimation() != null;
        }
        assertArrayEquals(new boolean[]{true, false, false, true, false, false, false, true,
                false, false, false, true}, animated);
    }

    @Test
    public void randomNumberTaskSendsFourDistinctEntriesFromZeroToEleven() {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).create().get();
        final List<Object> sent = new ArrayList<Object>();
        // The test expects RandomNumberTask to post through this field, so replacing the handler
        // captures each message it sends.
        menu.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                assertEquals(1, msg.what);
                sent.add(msg.obj);
            }
        };
        // Twenty runs exercise the random choice; run is called directly, with no Timer involved.
        for (int run = 0; run < 20; run++) {
            new RandomNumberTask(menu).run();
        }
        // Idling delivers the messages posted to the main looper before the count is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(20, sent.size());
        for (Object indices : sent) {
            // A set of size 4 shows that no index was picked twice in one message.
            Set<Object> distinct = new HashSet<Object>((List<?>) indices);
            assertEquals(4, distinct.size());
            for (Object index : distinct) {
                assertTrue((Integer) index >= 0 && (Integer) index <= 11);
            }
        }
    }
}
