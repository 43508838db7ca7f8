/*
 * Main menu fragment. onCreateView inflates the layout and hands it to FindControls, which binds
 * the views, starts the Facebook SDK, requests a Facebook interstitial and routes clicks to
 * onClick. The fragment is its own Facebook ad listener, so a failed load lands in onError, which
 * falls back to requesting an AdMob native express ad. onClick dispatches on view id: it stores a
 * category in Heartbeat, starts activities, swaps in Callahan, or toggles the mainMenu panel
 * through the static flyIn and flyOut. Those two rely on the static mContext that FindControls
 * sets.
 */
package com.telnonex.cameraeffects.Bunnys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnonex.cameraeffects.R;
import com.telnonex.cameraeffects.Smallville.Heartbeat;
import com.telnonex.cameraeffects.Smallville.Island;
import com.telnonex.cameraeffects.exit.SettingActivity;
import com.telnonex.cameraeffects.exit.services.Common;
import com.telnonex.cameraeffects.primar.AddOptimization;
import com.telnonex.cameraeffects.primar.FamilyGuy;
import com.telnonex.cameraeffects.primar.haunt;
import com.facebook.FacebookSdk;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;

public class Candlehearth extends Fragment implements InterstitialAdListener, View.OnClickListener {
    /**
     * Menu panel state for btnMenu: 0 while mainMenu is closed and 1 while it is open. It starts
     * at 0, so the first tap opens the panel.
     */
    int Counter = 0;
    public static int Cat = 0;
    public static int counter = 0;

    public static NativeAd nativeAd;
    public static Activity activity;

    LinearLayout ll_DSLR, ll_HandBlur, ll_SquareBlur, ll_PhotoEditor, ll_MyGallery,
            ll_MoreApp, mainMenu;
    NativeExpressAdView nativeAdView;
    ImageView btnMenu;

    TextView txtPrivacy;

    public InterstitialAd interstitial;


    /**
     * Shared by flyIn and flyOut and reassigned on each call, so it holds the most recently loaded
     * animation.
     */
    private static Animation animation;
    /**
     * Set in FindControls; the static flyIn and flyOut load their animations with it because they
     * have no fragment to ask.
     */
    private static Context mContext;

    /**
     * Facebook interstitial whose listener is this fragment, so its load results arrive in
     * onAdLoaded and onError.
     */
    private com.facebook.ads.InterstitialAd interstitialAd;

    haunt objPref;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_main1, container,
                false);
        // Any exception from binding or from the audience load is printed and swallowed. The
        // inflated view is still returned, and any listeners attached before the failure stay in
        // place.
        try {
            FindControls(rootView);
            AddOptimization.loadADAudience();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return rootView;
    }


    /**
     * Views are looked up before any listener is attached. The Facebook SDK is initialized and
     * activateApp is called before loadInterstitialAd creates the ad.
     */
    private void FindControls(View v) {
        ll_MyGallery = (LinearLayout) v.findViewById(R.id.ll_MyGallery);
        ll_DSLR = (LinearLayout) v.findViewById(R.id.ll_DSLR);
        ll_HandBlur = (LinearLayout) v.findViewById(R.id.ll_HandBlur);
        ll_SquareBlur = (LinearLayout) v.findViewById(R.id.ll_SquareBlur);
        ll_PhotoEditor = (LinearLayout) v.findViewById(R.id.ll_PhotoEditor);
        ll_MoreApp = (LinearLayout) v.findViewById(R.id.ll_MoreApp);

        mainMenu = (LinearLayout) v.findViewById(R.id.mainMenu);
        txtPrivacy = (TextView) v.findViewById(R.id.txtPrivacy);
        btnMenu = (ImageView) v.findViewById(R.id.btnMenu);

        FacebookSdk.sdkInitialize(getActivity());
        AppEventsLogger.activateApp(getActivity());

        AdSettings.addTestDevice(FamilyGuy.TestDeviceFB);

        loadInterstitialAd();

        ll_MoreApp.setOnClickListener(this);
        ll_DSLR.setOnClickListener(this);
        ll_HandBlur.setOnClickListener(this);
        ll_SquareBlur.setOnClickListener(this);
        ll_PhotoEditor.setOnClickListener(this);
        txtPrivacy.setOnClickListener(this);
        btnMenu.setOnClickListener(this);
        ll_MyGallery.setOnClickListener(this);

        // Assigned after the listeners are attached, but clicks are delivered later on the UI
        // thread, so mContext is set by the time btnMenu first reaches flyIn.
        mContext = getActivity();


        objPref = new haunt(getActivity());


    }




    /**
     * Creates the interstitial for FamilyGuy.BG_Interstitial_KEY and attaches this fragment as its
     * listener before loadAd, so the load result reaches this fragment's callbacks.
     */
    private void loadInterstitialAd() {
        interstitialAd = new com.facebook.ads.InterstitialAd(getActivity(),FamilyGuy.BG_Interstitial_KEY);

        interstitialAd.setAdListener(this);

        interstitialAd.loadAd();
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {

    }

    /**
     * Runs when the Facebook interstitial fails to load. It builds an AdMob NativeExpressAdView at
     * full width with wrapped height, then starts loading it as a fallback.
     */
    @Override
    public void onError(Ad ad, AdError adError) {
        Log.e("Native Ad", "Error");
        nativeAdView = new NativeExpressAdView(getActivity());

        nativeAdView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        // Uses a fixed 360 by 320 ad size with the AdMob unit FamilyGuy.AM_NATIVE_BIG_HOME, and
        // the test device id makes AdMob return test ads to that device.
        nativeAdView.setAdSize(new AdSize(360, 320));
        nativeAdView.setAdUnitId(FamilyGuy.AM_NATIVE_BIG_HOME);
        AdRequest request = new AdRequest.Builder()
                .addTestDevice(FamilyGuy.TestDeviceID).build();
        nativeAdView.loadAd(request);
        nativeAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                try {
                    Log.e("NativeAddStatus", "Loded");


                } catch (Exception e) {
                }

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }

        });
    }

    @Override
    public void onAdLoaded(Ad ad) {
        NativeAdView.render(getActivity(), nativeAd, NativeAdView.Type.HEIGHT_300);

        Log.e("Native Ad", "Loaded");
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }


    /**
     * Creates an AdMob interstitial for FamilyGuy.AM_INTERSTITIAL and requests an ad. The
     * listener's onAdLoaded shows the ad, and the other listener methods only call their super
     * versions.
     */
    public void displayAdMobInAd() {
        try {
            interstitial = new InterstitialAd(getActivity());
            interstitial.setAdUnitId(FamilyGuy.AM_INTERSTITIAL);
        } catch (NullPointerException nullEx) {
        } catch (Exception e) {
        }
        // Create ad request.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(FamilyGuy.TestDeviceID)
                .build();

        // Begin loading your interstitial.
        interstitial.loadAd(adRequest);
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {

                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

                // Showing from onAdLoaded makes the ad appear as soon as it finishes loading, with
                // no separate call needed.
                displayInterstitial();

            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });
    }

    /**
     * Shows the AdMob interstitial only when isLoaded is true. Otherwise, or if anything throws,
     * it does nothing.
     */
    public void displayInterstitial() {
        // If Ads are loaded, show Interstitial else show nothing.
        try {
            if (interstitial.isLoaded()) {
                interstitial.show();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Each branch compares the clicked view's id with one control. Resource ids are distinct, so
     * only one branch runs per click.
     */
    @Override
    public void onClick(View v) {
        // The first three options differ only in Cat (1, 2 or 3). Each one sets Heartbeat's static
        // Cat and sets counter to 4 before calling Heartbeat.pickFromGallery.
        if (v.getId() == R.id.ll_DSLR) {
            Heartbeat.Cat = 1;
            Heartbeat.counter = 4;
            Heartbeat.pickFromGallery();
        }

        if (v.getId() == R.id.ll_HandBlur) {
            Heartbeat.Cat = 2;
            Heartbeat.counter = 4;
            Heartbeat.pickFromGallery();
        }

        if (v.getId() == R.id.ll_SquareBlur) {
            Heartbeat.Cat = 3;
            Heartbeat.counter = 4;
            Heartbeat.pickFromGallery();
        }

        // Opens the store listing through a market: URI with ACTION_VIEW. If no installed app
        // handles that scheme, startActivity throws ActivityNotFoundException.
        if (v.getId() == R.id.ll_PhotoEditor) {

            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id="
                            + "org.example.photoeditor"));
            startActivity(intent);

        }

        // Starts Island, then finishes Heartbeat.activity with the right_in and left_out
        // transition.
        if (v.getId() == R.id.ll_MyGallery) {

            Intent intent = new Intent(getActivity(), Island.class);
            startActivity(intent);
            Heartbeat.activity.finish();
            Heartbeat.activity.overridePendingTransition(R.anim.right_in,
                    R.anim.left_out);

        }

        // When all four Common app lists are empty, FamilyGuy.moreApps handles the tap. Otherwise
        // the activity finishes and SettingActivity starts with the extra "Exit Dialog" set to
        // "OnCliCk".
        if (v.getId() == R.id.ll_MoreApp) {
            if (Common.allAppsArrayList.size() == 0
                    && Common.withBannersArrayList.size() == 0
                    && Common.commonAllAppsArrayList.size() == 0
                    && Common.withoutBannersArrayList.size() == 0) {
                FamilyGuy.moreApps(getActivity());
            } else {
                getActivity().finish();
                Intent intent = new Intent(getActivity(), SettingActivity.class);
                intent.putExtra("Exit Dialog", "OnCliCk");
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);

                getActivity().finish();
            }
        }

        // Replaces the content of MainContainer with a new Callahan fragment and adds the change
        // to the back stack, so Back returns to this menu.
        if (v.getId() == R.id.txtPrivacy) {

            FragmentManager manager = getFragmentManager();
            Callahan frame = new Callahan();
            manager.beginTransaction()
                    .replace(R.id.MainContainer, frame)
                    .addToBackStack(null)
                    .commit();

        }

        // Counter 1 means the panel is open, so a tap closes it with flyOut and restores ic_main.
        // Counter 0 opens it with flyIn and shows ic_main_close.
        if (v.getId() == R.id.btnMenu) {
            if (Counter == 1) {
                Counter = 0;
                flyOut(mainMenu);
                btnMenu.setImageResource(R.drawable.ic_main);
            } else {
                Counter = 1;
                btnMenu.setImageResource(R.drawable.ic_main_close);
                flyIn(mainMenu);
            }

        }

    }// end OnClick()

    /**
     * Plays holder_bottom_back_fast on the view and hides the view when the animation ends.
     */
    public static void flyOut(final View view) {
        animation = AnimationUtils
                .loadAnimation(mContext, R.anim.holder_bottom_back_fast);
        view.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                // Clears the listener and the view's animation first, then sets the view to GONE,
                // which removes it from layout.
                animation.setAnimationListener(null);
                view.clearAnimation();
                view.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Plays holder_bottom_fast on the view and sets the view VISIBLE once the animation ends.
     * Unlike flyOut, this method is private.
     */
    private static void flyIn(final View view) {
        animation = AnimationUtils
                .loadAnimation(mContext, R.anim.holder_bottom_fast);
        view.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                animation.setAnimationListener(null);
                view.setVisibility(View.VISIBLE);
            }
        });
    }


}
