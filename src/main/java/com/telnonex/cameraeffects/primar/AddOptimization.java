/*
 * Starts loading a Google Mobile Ads interstitial when constructed, and shows it only when
 * displayInterstitial is called after loading has finished. The activity and both ads are static,
 * so every instance shares them and the newest constructor call replaces the earlier ad.
 * loadADAudience reads the stored activity, so a constructor call must come first.
 */
package com.telnonex.cameraeffects.primar;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Loads the interstitials of the current screen and shows one when it has loaded.
 */
public class AddOptimization {
    private static Activity activity;
    private static InterstitialAd interstitial;
    private static com.facebook.ads.InterstitialAd interstitialAd;

    public AddOptimization(Activity activity) {
        AddOptimization.activity = activity;
        interstitial = new InterstitialAd(activity);
        interstitial.setAdUnitId(FamilyGuy.AM_INTERSTITIAL);
        interstitial.loadAd(new AdRequest.Builder().addTestDevice(FamilyGuy.TestDeviceID).build());
    }

    public static void loadADAudience() {
        interstitialAd = new com.facebook.ads.InterstitialAd(activity, FamilyGuy.BG_Interstitial_KEY);
        interstitialAd.loadAd();
    }

    public static void displayInterstitial() {
        // Does nothing before any constructor call or while the ad is still loading; there is no
        // waiting and no retry.
        if (interstitial != null && interstitial.isLoaded()) {
            interstitial.show();
        }
    }
}
