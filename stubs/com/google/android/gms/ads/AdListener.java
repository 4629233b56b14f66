// Stand-in for Google Mobile Ads (not served here; an ad service): the ad events the app handles.
package com.google.android.gms.ads;

/**
 * Only these two events exist here; the real AdListener also has others, such as onAdFailedToLoad.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
