/*
 * Builds a fan-out menu from SatelliteItems. addItems spreads the items over a 90-degree arc,
 * turns each angle into pixel offsets, creates an icon view and a label view per item, and stores
 * three wired animations on the item. Tapping the main image toggles between openItems and close,
 * guarded by the shared open flag. An item's click animation ends by closing the menu and
 * reporting the item id to the listener. Views exist only after addItems, so items must be added
 * before the menu is opened.
 */
package com.brimelio.kids_play_school_v1;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * A main button in the bottom-left corner that fans its items out over a quarter turn and draws
 * them back in. Each item moves as its icon view; once out, its label view stands in its place and
 * takes the taps.
 */
public class SatelliteMenu extends FrameLayout {

    /**
     * Called with SatelliteItem.getItemId only after the item's click animation ends and the menu
     * has closed.
     */
    public interface OnItemClickedListener {
        void onItemClicked(int id);
    }

    /**
     * Radius in dp, converted with the screen density in addItems. For example, at density 2 it
     * becomes 280 px.
     */
    private static final int ITEM_DISTANCE_DP = 140;
    private static final int OUT_DURATION = 400;
    private static final int IN_DURATION = 600;

    private final ImageView mainImage;
    private final List<SatelliteItem> menuItems = new ArrayList<SatelliteItem>();
    private final AngleProvider angleProvider = new DefaultAngleProvider();
    private OnItemClickedListener itemClickedListener;
    /**
     * Set by openItems and cleared by close; it decides which of the two the main image runs, and
     * makes a second close a no-op.
     */
    private boolean open = false;

    public SatelliteMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        mainImage = new ImageView(context);
        mainImage.setImageResource(R.drawable.sat_main);
        mainImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (open) {
                    close();
                } else {
                    openItems();
                }
            }
        });
        addView(mainImage, cornerParams(0, 0));
    }

    public void setOnItemClickedListener(OnItemClickedListener listener) {
        this.itemClickedListener = listener;
    }

    /**
     * Angles are computed over the whole list, and views and animations are built in this pass for
     * every item in menuItems, not only the ones just passed in.
     */
    public void addItems(List<SatelliteItem> items) {
        menuItems.addAll(items);
        // With 3 items this yields 22.5, 45 and 67.5 degrees, as the geometry test checks.
        float[] angles = angleProvider.computeAngles(menuItems.size(), 90);
        // Cast truncates the scaled radius to whole pixels.
        int distance = (int) (ITEM_DISTANCE_DP * getResources().getDisplayMetrics().density);
        for (int i = 0; i < menuItems.size(); i++) {
            final SatelliteItem item = menuItems.get(i);
            // x grows to the right and y is negative upward. Because the label's bottom margin is
            // -y, at 45 degrees with radius 100 (x = 70, y = -70) the label sits 70 px right of
            // and 70 px above the corner.
            int x = SatelliteAnimations.computeXOffset(angles[i], distance);
            int y = SatelliteAnimations.computeYOffset(angles[i], distance);

            // The icon is shown only while it moves. View animations move only its drawing, not
            // its layout, so its touch area stays at the corner and the label view takes over once
            // the icon is out.
            final ImageView iconView = new ImageView(getContext());
            iconView.setImageResource(item.getDrawableRes());
            iconView.setVisibility(View.GONE);
            final ImageView labelView = new ImageView(getContext());
            labelView.setImageResource(item.getDrawableRes());
            labelView.setVisibility(View.GONE);
            labelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only starts the click animation; the close and the listener call happen in
                    // that animation's end listener below.
                    v.startAnimation(item.getRotateAnimation());
                }
            });
            // below the main button, so that it stays on top
            addView(iconView, 0, cornerParams(0, 0));
            addView(labelView, 0, cornerParams(x, -y));

            Animation exit = SatelliteAnimations.createOutAnimation(getContext(), i, OUT_DURATION, x, y);
            // When the fly-out finishes, the moving icon is swapped for the still label at the end
            // point.
            exit.setAnimationListener(new EndListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    iconView.setVisibility(View.GONE);
                    labelView.setVisibility(View.VISIBLE);
                }
            });
            Animation enter = SatelliteAnimations.createInAnimation(getContext(), i, IN_DURATION, x, y);
            enter.setAnimationListener(new EndListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    // After the fly-back only the main image is left showing.
                    iconView.setVisibility(View.GONE);
                }
            });
            Animation click = SatelliteAnimations.loadClickAnimation(getContext());
            click.setAnimationListener(new EndListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    // Close first so that the menu is already folding when the listener reacts;
                    // close does nothing if the menu was shut meanwhile.
                    close();
                    if (itemClickedListener != null) {
                        itemClickedListener.onItemClicked(item.getItemId());
                    }
                }
            });
            item.setIconView(iconView);
            item.setLabelView(labelView);
            item.setExitAnimation(exit);
            item.setEnterAnimation(enter);
            item.setRotateAnimation(click);
        }
    }

    private void openItems() {
        open = true;
        mainImage.startAnimation(SatelliteAnimations.loadRightRotation(getContext()));
        for (SatelliteItem item : menuItems) {
            // Icons start at the corner and are made visible before their exit animation plays.
            item.getIconView().setVisibility(View.VISIBLE);
            item.getIconView().startAnimation(item.getExitAnimation());
        }
    }

    private void close() {
        if (!open) {
            return;
        }
        open = false;
        mainImage.startAnimation(SatelliteAnimations.loadLeftRotation(getContext()));
        for (SatelliteItem item : menuItems) {
            // Labels are hidden first so that only the returning icon is seen moving back from
            // each label's spot.
            item.getLabelView().setVisibility(View.GONE);
            item.getIconView().setVisibility(View.VISIBLE);
            item.getIconView().startAnimation(item.getEnterAnimation());
        }
    }

    /**
     * Margins are measured from the bottom-left corner, so left moves a view right and bottom
     * moves it up.
     */
    private static LayoutParams cornerParams(int left, int bottom) {
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.LEFT);
        params.leftMargin = left;
        params.bottomMargin = bottom;
        return params;
    }

    /**
     * Empty start and repeat callbacks, so each listener above only needs onAnimationEnd.
     */
    private abstract static class EndListener implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }
}
