// Stand-in for Google Mobile Ads' InterstitialAd: it never reaches a network. A load completes on
// the main thread a moment later; show() only reports that an interstitial would show and uses the
// ad up.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd {

    private static final long LOAD_DELAY_MS = 500;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded = false;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        }, LOAD_DELAY_MS);
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * No listener callback fires here, unlike the library, which reports the ad opening and
     * closing through the listener.
     */
    public void show() {
        Log.i("InterstitialAd", "an interstitial would show now: " + adUnitId);
        loaded = false;
    }
}
