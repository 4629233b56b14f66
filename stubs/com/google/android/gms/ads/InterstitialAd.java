// Stand-in for Google Mobile Ads (not served here; an ad service): loadAd fetches nothing, marks
// the ad loaded and tells its listener so; show only logs that the ad was shown.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Calls onAdLoaded before returning. The real InterstitialAd loads over the network and calls
     * its listener later, or calls onAdFailedToLoad on failure.
     */
    public void loadAd(AdRequest request) {
        loaded = true;
        if (adListener != null) {
            adListener.onAdLoaded();
        }
    }

    /**
     * Never calls onAdClosed, whereas the real one shows a full-screen ad and calls onAdClosed
     * once the user dismisses it.
     */
    public void show() {
        Log.i("InterstitialAd", "shown " + adUnitId);
    }
}
