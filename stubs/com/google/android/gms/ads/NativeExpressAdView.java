// Stand-in for the AdMob SDK's native express view (ads are not rebuilt here): an empty view whose
// every load ends, as the interstitial's does, in the listener's failure callback.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class NativeExpressAdView extends View {
    private final InterstitialAd ad;

    public NativeExpressAdView(Context context) {
        super(context);
        ad = new InterstitialAd(context);
    }

    /**
     * The size is dropped here, unlike AdMob, where it sets the ad's dimensions.
     */
    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        ad.setAdListener(adListener);
    }

    public void loadAd(AdRequest request) {
        ad.loadAd(request);
    }
}
