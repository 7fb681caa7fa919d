/*
 * Builds AppGlobals only for its side effects; the new instance is dropped.
 */
package com.brimelio.kids_play_school_v1;

import android.app.Activity;

public class AppInitializer {

    /**
     * Creates AppGlobals, whose constructor loads AppGlobals.markerFont.
     */
    public static void init(Activity activity) {
        new AppGlobals(activity);
    }
}
