/*
 * Stand-in for Google Mobile Ads (play-services-ads, which no registry serves here): the app's
 * calls compile and run, and no ad ever loads.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** An empty banner frame: loadAd never fills it. */
public class AdView extends FrameLayout {
    private String adUnitId;
    private AdSize adSize;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void loadAd(AdRequest request) {
    }
}
