/*
 * Loads Google AdMob ads: an interstitial that is shown as soon as it finishes loading, and a
 * banner request for a view the caller supplies.
 */
package com.kh846.frenchtokhmerdictionary.util

import android.content.Context
import android.view.View
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd

class OnloadGoogleAdmob {
    companion object {
        fun loadInterstitialAdmob(context: Context, admobInterstitialad: String) {
            val ad = InterstitialAd(context)
            ad.adUnitId = admobInterstitialad
            ad.adListener = object : AdListener() {
                override fun onAdLoaded() {
                    super.onAdLoaded()
                    // The interstitial is displayed the moment its load completes, and nothing
                    // keeps it back for a later moment.
                    if (ad.isLoaded) {
                        ad.show()
                    }
                }

                override fun onAdClosed() {
                    super.onAdClosed()
                }
            }
            ad.loadAd(AdRequest.Builder().build())
        }

        /**
         * The view must be an AdView, or the cast throws ClassCastException.
         */
        fun loadBannerAdmob(view: View) {
            (view as AdView).loadAd(AdRequest.Builder().build())
        }
    }
}
