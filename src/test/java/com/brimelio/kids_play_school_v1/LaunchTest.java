/*
 * Robolectric tests of CompanyLogoActivity on a controlled main looper. The first test checks that
 * creating the screen sets AppGlobals.speechHelper and that SplashActivity starts, with the logo
 * finishing, after more than 1.5 s but by 2.5 s. The second checks that pressing back first means
 * nothing starts.
 */
package com.brimelio.kids_play_school_v1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void logoScreenCreatesTheSpeechHelperAndOpensTheSplashAfterTwoSeconds() {
        // Cleared so that the null check proves this launch created the helper.
        AppGlobals.speechHelper = null;
        CompanyLogoActivity logo = Robolectric.buildActivity(CompanyLogoActivity.class).setup().get();
        assertNotNull(AppGlobals.speechHelper);

        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(logo).getNextStartedActivity());

        // The total idle time is now 2.5 s, so the delayed start must fall after 1.5 s and no
        // later than this.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent next = shadowOf(logo).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(logo.isFinishing());
    }

    @Test
    public void backOnTheLogoScreenCancelsTheSplash() {
        CompanyLogoActivity logo = Robolectric.buildActivity(CompanyLogoActivity.class).setup().get();
        // Back before the delay ends; three seconds of idling is well past it and must start
        // nothing.
        logo.onBackPressed();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertNull(shadowOf(logo).getNextStartedActivity());
    }
}
