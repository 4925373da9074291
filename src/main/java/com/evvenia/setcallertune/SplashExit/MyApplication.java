package com.evvenia.setcallertune.SplashExit;

import android.app.Application;

import com.google.firebase.FirebaseApp;

/**
 * The app's Application class. It holds the ad placement ids the screens load ads with and hands
 * the remote config client its context.
 */
public class MyApplication extends Application {
    public static String nativePlacementId = "native_placement";
    public static String bannerPlacementId = "banner_placement";
    public static String interstitialPlacementId = "interstitial_placement";
    public static String nativeBannerPlacementId = "native_banner_placement";

    @Override
    public void onCreate() {
        super.onCreate();
        FirebaseApp.initializeApp(this);
    }
}
