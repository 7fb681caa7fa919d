/*
 * Spreads a number of item angles evenly across a span of fromDegrees, so radial items can be
 * placed around an arc.
 */
package com.brimelio.kids_play_school_v1;

public class DefaultAngleProvider implements AngleProvider {

    // default constructor

    public DefaultAngleProvider() {
    }

    @Override
    public float[] computeAngles(int number, float fromDegrees) {
        // A count below one yields an empty array, which also keeps the division below from
        // running with a zero or negative size.
        if (number < 1)
            return new float[0];
        // With fewer than four items the first angle starts one step in and both ends are left
        // empty; with four or more items the first and last angles sit on the ends. For example, 3
        // items over 90 give 22.5, 45, 67.5, while 5 items give 0, 22.5, 45, 67.5, 90.
        int size = (number < 4) ? number + 1 : number - 1;

        float[] startAngles = new float[number];
        float delta = fromDegrees / size;
        for (int i = 0; i < number; i++) {
            startAngles[i] = delta * ((number < 4) ? i + 1 : i);

        }
        return startAngles;
    }
}
