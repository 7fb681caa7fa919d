/*
 * Robolectric test that opens AboutActivity and checks its link text. The description must carry
 * two tappable URL spans, and tapping the second must start an ACTION_VIEW intent with that span's
 * URL. The support text must carry one link, and the home button must finish the screen.
 */
package com.brimelio.kids_play_school_v1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    /**
     * A LinkMovementMethod is required for spans to receive taps. The cast fails if the text holds
     * no spans at all, and every URLSpan across the full text is returned in order.
     */
    private static URLSpan[] links(TextView text) {
        assertTrue(text.getMovementMethod() instanceof LinkMovementMethod);
        Spanned spanned = (Spanned) text.getText();
        return spanned.getSpans(0, spanned.length(), URLSpan.class);
    }

    @Test
    public void linksAreTappableAndHomeClosesTheScreen() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), AboutActivity.class);
        // setup drives the activity through create, start and resume, so the views and links
        // exist.
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, open).setup().get();

        TextView description = about.findViewById(R.id.companydetailstxt);
        URLSpan[] links = links(description);
        assertEquals(2, links.length);
        assertEquals("mailto:feedback@kidsstudio.example", links[0].getURL());
        assertEquals("market://search?q=kidsstudio&c=apps", links[1].getURL());

        // URLSpan.onClick starts a view intent for its URL. Robolectric records the intent instead
        // of launching anything, so it can be read back.
        links[1].onClick(description);
        Intent store = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://search?q=kidsstudio&c=apps", store.getDataString());

        URLSpan[] support = links(about.findViewById(R.id.supporttxt));
        assertEquals(1, support.length);
        assertEquals("mailto:feedback@kidsstudio.example", support[0].getURL());

        // The screen must be finishing right after the click.
        about.findViewById(R.id.homebtn).performClick();
        assertTrue(about.isFinishing());
    }
}
