// Stand-in for Google Mobile Ads' AdView: a plain view where the banner goes. It never reaches a
// network and shows no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    private String adUnitId;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if ("adUnitId".equals(attrs.getAttributeName(i))) {
                adUnitId = attrs.getAttributeValue(i);
            }
        }
    }

    public void loadAd(AdRequest request) {
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    /**
     * Pause, resume and destroy do nothing here, while the library's view pauses, resumes and
     * frees its ad.
     */
    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
