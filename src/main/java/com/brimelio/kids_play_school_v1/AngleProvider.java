/*
 * Contract for computing the start angle of each of a number of items.
 */
package com.brimelio.kids_play_school_v1;

public interface AngleProvider {

    float[] computeAngles(int number, float startAngle);
}
