/*
 * Stand-in for Google Mobile Ads' interstitial: it serves no ad, so isLoaded() stays false and
 * show() has nothing to show. No ad service is rebuilt; see the README.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
