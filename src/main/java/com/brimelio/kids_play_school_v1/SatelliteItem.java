/*
 * Holds one radial menu item: the id and drawable resource given at construction, plus the icon
 * and label views and the animations that are attached later through package-private setters. Only
 * the id and resource are fixed when the item is built. The views and animations stay null until
 * same-package code calls the setters, so callers of the getters must expect null before then.
 */
package com.brimelio.kids_play_school_v1;

import android.graphics.drawable.Drawable;
import android.view.animation.Animation;
import android.widget.ImageView;

public class SatelliteItem {

    Animation getExitAnimation() {
        return exitAnimation;
    }

    ImageView getIconView() {
        return iconView;
    }

    public int getItemId() {
        return itemId;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public int getDrawableRes() {
        return drawableRes;
    }

    Animation getRotateAnimation() {
        return rotateAnimation;
    }

    Animation getEnterAnimation() {
        return enterAnimation;
    }

    ImageView getLabelView() {
        return labelView;
    }

    void setLayoutOffset(int layoutOffset) {

    }

    void setLayoutIndex(int layoutIndex) {

    }

    void setExitAnimation(Animation exitAnimation) {
        this.exitAnimation = exitAnimation;
    }

    void setIconView(ImageView iconView) {
        this.iconView = iconView;
    }

    void setRotateAnimation(Animation rotateAnimation) {
        this.rotateAnimation = rotateAnimation;
    }

    void setEnterAnimation(Animation enterAnimation) {
        this.enterAnimation = enterAnimation;
    }

    private Drawable drawable;
    private int drawableRes;
    private int itemId;
    /**
     * The rotate, enter and exit animations are set from outside the class and returned as they
     * were given.
     */
    private Animation rotateAnimation;
    private Animation enterAnimation;
    private Animation exitAnimation;
    /**
     * The label and icon views start as null and are filled in only by setLabelView and
     * setIconView.
     */
    private ImageView labelView;
    private ImageView iconView;

    /**
     * SplashActivity's click listener branches on the ids 1 to 4 that it gives its items here.
     */
    public SatelliteItem(int itemId, int drawableRes) {
        this.drawableRes = drawableRes;
        this.itemId = itemId;
    }

    void setLabelView(ImageView labelView) {
        this.labelView = labelView;
    }


}
