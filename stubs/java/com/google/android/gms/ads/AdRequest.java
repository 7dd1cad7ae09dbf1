/*
 * Stand-in for Google Mobile Ads (play-services-ads, which no registry serves here): the app's
 * calls compile and run, and no ad ever loads.
 */
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
