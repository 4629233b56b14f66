// Stand-in for Google Mobile Ads (not served here; an ad service): an empty banner that takes no
// room, shows no ad and fetches nothing; loadAd only logs the request.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    /**
     * Passes attrs only to FrameLayout; the real AdView also reads its ad size and ad unit id from
     * them.
     */
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        Log.i("AdView", "banner loaded");
    }
}
