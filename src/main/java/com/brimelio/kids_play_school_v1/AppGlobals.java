/*
 * Process-wide mutable state shared through static fields: the sound and ad flags, opening
 * counters, a marker font and one shared AdManager that other screens reuse. The constructor has
 * no instance state and exists only to load the font into the static field, so the font stays null
 * until an instance is built. isNetworkConnected logs the state of every network it checks and
 * returns true at the first one that reports CONNECTED.
 */
package com.brimelio.kids_play_school_v1;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class AppGlobals {
    public static boolean soundEnabled = true;
    public static Typeface markerFont;
    public static boolean adsEnabled = true;
    public static int adOpeningTarget = 1;
    public static int openingCount = 1;
    public static AdManager speechHelper;

    /**
     * Returns false when the connectivity service is unavailable, when it reports no networks, or
     * when no network is connected.
     */
    public static boolean isNetworkConnected(Activity context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo[] info = connectivityManager.getAllNetworkInfo();
            if (info != null)
                for (int i = 0; i < info.length; i++) {
                    Log.i("Class", info[i].getState().toString());
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
        }
        return false;

    }

    public AppGlobals(Context context) {
        AppGlobals.markerFont = Typeface.createFromAsset(context
                .getAssets(), "fonts/marker_felt.ttf");
    }
}
