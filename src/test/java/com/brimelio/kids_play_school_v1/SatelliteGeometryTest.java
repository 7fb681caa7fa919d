/*
 * Plain JUnit checks, without Robolectric, of how DefaultAngleProvider spreads items over an arc
 * and how SatelliteAnimations turns an angle and radius into pixel offsets.
 */
package com.brimelio.kids_play_school_v1;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SatelliteGeometryTest {

    private final DefaultAngleProvider angles = new DefaultAngleProvider();

    @Test
    public void anglesSpreadOverTheArcByItemCount() {
        // No items give an empty array. The spacing is 90 / 4 = 22.5 degrees for three items and
        // 90 / 3 = 30 degrees for four.
        assertEquals(0, angles.computeAngles(0, 90).length);
        // fewer than four items stay off both ends of the arc
        assertArrayEquals(new float[]{22.5f, 45f, 67.5f}, angles.computeAngles(3, 90), 0.001f);
        // four or more reach both ends
        assertArrayEquals(new float[]{0f, 30f, 60f, 90f}, angles.computeAngles(4, 90), 0.001f);
    }

    @Test
    public void offsetsPointRightAndUp() {
        // At 45 degrees and radius 100 the exact offset is about 70.7, and 70 is expected. The
        // result is therefore cut toward zero, not rounded, and y is negative because screen y
        // grows downward.
        assertEquals(100, SatelliteAnimations.computeXOffset(0, 100));
        assertEquals(0, SatelliteAnimations.computeYOffset(0, 100));
        assertEquals(0, SatelliteAnimations.computeXOffset(90, 100));
        assertEquals(-100, SatelliteAnimations.computeYOffset(90, 100));
        assertEquals(70, SatelliteAnimations.computeXOffset(45, 100));
        assertEquals(-70, SatelliteAnimations.computeYOffset(45, 100));
    }
}
