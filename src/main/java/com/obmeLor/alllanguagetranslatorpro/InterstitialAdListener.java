package com.obmeLor.alllanguagetranslatorpro;

/**
 * Callbacks of GoogleAds' interstitial ad.
 */
public interface InterstitialAdListener {
    void adLoaded();

    void adClosed();

    void AdFailed();
}
