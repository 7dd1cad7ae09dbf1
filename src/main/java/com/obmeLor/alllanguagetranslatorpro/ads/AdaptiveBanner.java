/*
 * Sizes a banner, places it and starts loading it, all inside the constructor, so creating the
 * object is the whole job.
 */
package com.obmeLor.alllanguagetranslatorpro.ads;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Puts a banner as wide as the screen into the given frame and loads it.
 */
public class AdaptiveBanner {

    public AdaptiveBanner(Activity activity, FrameLayout container, String adUnitId) {
        AdView adView = new AdView(activity);
        adView.setAdUnitId(adUnitId);
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // Converts pixels to dp; for example, 1080 px at density 2.75 gives 392 dp, with the cast
        // dropping any fraction.
        int widthDp = (int) (metrics.widthPixels / metrics.density);
        adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, widthDp));
        // Clearing the frame first means a second call on the same frame replaces the earlier
        // banner instead of stacking a new one.
        container.removeAllViews();
        container.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }
}
