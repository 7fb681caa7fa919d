/*
 * Builds the animations for a radial menu's items: fixed rotations and a click effect come from
 * XML resources, and enter and exit sets are built in code. The offset helpers turn an angle and a
 * radius into x and y screen offsets, and those offsets feed the origin and destination of the
 * enter and exit translations. Each set is delayed by 30 ms per item index, so the items start one
 * after another.
 */
package com.brimelio.kids_play_school_v1;

import android.content.Context;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;

public class SatelliteAnimations {

    public static Animation loadLeftRotation(Context ctx) {
        return AnimationUtils.loadAnimation(ctx, R.anim.sat_main_rotate_left);
    }

    public static Animation loadRightRotation(Context ctx) {
        return AnimationUtils.loadAnimation(ctx, R.anim.sat_main_rotate_right);
    }

    public static Animation loadClickAnimation(Context ctx) {
        return AnimationUtils.loadAnimation(ctx, R.anim.sat_item_anim_click);
    }

    @SuppressWarnings("deprecation")
    public static Animation createInAnimation(Context ctx, int index, long delay, int xOrigin, int yOrigin) {

        // spin two full turns back around the item's center
        final RotateAnimation rotate = new RotateAnimation(720, 0, RotateAnimation.RELATIVE_TO_SELF,
                0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);

        rotate.setInterpolator(ctx, R.anim.sat_item_in_rotate_interpolator);
        // The rotation takes the whole delay, while the translation below may start later and run
        // longer.
        rotate.setDuration(delay);

        //use translation along path
        TranslateAnimation translateAnim = new TranslateAnimation(xOrigin, 0, yOrigin, 0);
        // The translation waits 250 ms, or a third of the delay when the delay is short, and then
        // lasts at least 400 ms. For example, a delay of 900 gives 250 then 650 ms, and a delay of
        // 600 gives 250 then 400 ms.
        long translateDelay = (delay > 250) ? 250 : delay / 3;
        // at least 400ms
        long translateDur = (delay - translateDelay > 400) ? delay - translateDelay : 400;
        translateAnim.setDuration(translateDur);
        translateAnim.setStartOffset(translateDelay);
        translateAnim.setInterpolator(ctx, R.anim.sat_item_anticipate_interpolator);

        AlphaAnimation alphaAnim = new AlphaAnimation(1, 0);
        // The fade is at most 10 ms long and is placed to end exactly when the translation ends,
        // so the item vanishes as it reaches its center. For example, 250 + 650 - 10 puts the
        // fade's start at 890 ms.
        long alphaDur = delay < 10 ? delay / 10 : 10;
        alphaAnim.setDuration(alphaDur);
        alphaAnim.setStartOffset(translateDelay + translateDur - alphaDur);

        final AnimationSet in = new AnimationSet(false);
        in.setFillAfter(false);
        // With fill before enabled, the first frame's transform applies during the start offset,
        // so a waiting item already sits at its origin offset. Fill after is off, so the transform
        // is dropped once the set ends.
        in.setFillBefore(true);
        in.setFillEnabled(true);
        in.addAnimation(alphaAnim);
        in.addAnimation(rotate);
        in.addAnimation(translateAnim);

        // start all animations with an offset
        in.setStartOffset(index * 30);
        in.start();
        in.startNow();

        return in;

    }

    //END createInAnimation

    public static Animation createOutAnimation(Context context, int index, long delay,
                                               int xDestination, int yDestination) {

        AlphaAnimation alphaAnim = new AlphaAnimation(0, 1);
        long alphaDelay = (delay < 60) ? delay / 4 : 60;
        alphaAnim.setDuration(alphaDelay);
        alphaAnim.setStartOffset(0);

        // The item moves from its own position to the destination offset over the full delay,
        // using an overshoot interpolator.
        TranslateAnimation translateAnim = new TranslateAnimation(0, xDestination, 0, yDestination);
        translateAnim.setStartOffset(0);
        translateAnim.setDuration(delay);


        translateAnim.setInterpolator(context, R.anim.sat_item_overshoot_interpolator);

        final RotateAnimation r = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        r.setInterpolator(context, R.anim.sat_item_out_rotate_interpolator);
        long rotateDelay = (delay > 150) ? 100 : delay / 3;
        r.setDuration(delay - rotateDelay);
        r.setStartOffset(rotateDelay);

        // only the translation is added to the set
        final AnimationSet out = new AnimationSet(false);
        out.setFillAfter(false);
        out.setFillBefore(true);
        out.setFillEnabled(true);
        out.addAnimation(translateAnim);

        // Items are staggered by index, so for example item 3 starts 90 ms after item 0.
        out.setStartOffset(index * 30);
        return out;
    }

    //END createOutAnimation

    public static int computeXOffset(float angle, int itemWidth) {
        // itemWidth serves as the radius. The result is truncated toward zero, so angle 45 with
        // width 100 gives 70, and angle 90 gives 0.
        return Double.valueOf(itemWidth * Math.cos(Math.toRadians(angle))).intValue();
    }

    public static int computeYOffset(float angle, int itemWidth) {
        // The sine is negated because screen y grows downward, so angle 90 with width 100 gives
        // -100, which is straight up.
        return Double.valueOf(-1 * itemWidth * Math.sin(Math.toRadians(angle))).intValue();
    }
}
