/*
 * Stand-in for Google Mobile Ads (play-services-ads, which no registry serves here): the app's
 * calls compile and run, and no ad ever loads.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** An empty banner frame: loadAd never fills it. */
public class AdView extends FrameLayout {

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    public void loadAd(AdRequest request) {
    }
}
