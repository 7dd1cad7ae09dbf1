package com.obmeLor.alllanguagetranslatorpro.ads;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.obmeLor.alllanguagetranslatorpro.InterstitialAdListener;

/**
 * Loads and shows one interstitial ad at a time and reports to an InterstitialAdListener. When
 * no ad is loaded, showInterstitialAds reports AdFailed, so the action waiting behind it runs.
 */
public class GoogleAds {
    private final Context mContext;
    private String mAdUnitId;
    private InterstitialAd mInterstitialAd;
    private InterstitialAdListener mListener;

    public GoogleAds(Context context) {
        mContext = context;
    }

    public void initializeInterstitialAd(String adUnitId) {
        mAdUnitId = adUnitId;
        MobileAds.initialize(mContext);
    }

    public void setInterstitialAdListener(InterstitialAdListener listener) {
        mListener = listener;
    }

    public boolean isInterstitialAdLoaded() {
        return mInterstitialAd != null;
    }

    /**
     * Requests an ad; with showWhenLoaded it is shown as soon as it arrives.
     */
    public void callInterstitialAds(final boolean showWhenLoaded) {
        InterstitialAd.load(mContext, mAdUnitId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                mInterstitialAd = interstitialAd;
                if (mListener != null) {
                    mListener.adLoaded();
                }
                if (showWhenLoaded) {
                    showInterstitialAds(false);
                }
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                mInterstitialAd = null;
            }
        });
    }

    /**
     * Shows the loaded ad; adClosed follows when the user closes it. Without a loaded ad the
     * listener hears AdFailed at once, and with reloadOnFail a new ad is requested.
     */
    public void showInterstitialAds(boolean reloadOnFail) {
        if (mInterstitialAd == null) {
            if (mListener != null) {
                mListener.AdFailed();
            }
            if (reloadOnFail) {
                callInterstitialAds(false);
            }
            return;
        }
        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                mInterstitialAd = null;
                if (mListener != null) {
                    mListener.adClosed();
                }
                callInterstitialAds(false);
            }
        });
        mInterstitialAd.show((Activity) mContext);
    }
}
