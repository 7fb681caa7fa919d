/*
 * Loads the condensed light font from the app's assets, creating a new Typeface on each call.
 */
package com.brimelio.kids_play_school_v1;

import android.content.Context;
import android.graphics.Typeface;

public class FontLoader {

    public static Typeface loadRobotoFont(Context context) {
        return Typeface.createFromAsset(context.getAssets(),
                "RobotoCondensed-Light.ttf");
    }
}
