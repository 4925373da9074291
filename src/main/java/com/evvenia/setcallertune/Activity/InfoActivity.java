/*
 * Shows an information screen with a native banner ad inside a card, a banner ad, and a back image
 * button that does what the system back key does. The native banner listener makes the card
 * visible and builds the ad view when the ad loads, and hides the card when loading fails, so a
 * failed ad leaves no empty card. The banner is created in code and added to its container before
 * loading.
 */
package com.evvenia.setcallertune.Activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import base.BaseActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.evvenia.setcallertune.R;
import com.evvenia.setcallertune.SplashExit.MyApplication;

import java.util.ArrayList;
import java.util.List;

public class InfoActivity extends BaseActivity {

    public AdView bannerAdView;
    public ImageView back;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Native Ad
        NativeAdLayout nativeAdLayout = findViewById(R.id.native_banner_ad_container2);
        // MediaCacheFlag.ALL asks the SDK to cache all of the ad's media with the load. The
        // one-element LinearLayout array is an empty slot that the listener fills with the
        // inflated ad view.
        NativeBannerAd nativeBannerAd = new NativeBannerAd(this, MyApplication.nativeBannerPlacementId);
        nativeBannerAd.loadAd(
                nativeBannerAd.buildLoadAdConfig()
                        .withMediaCacheFlag(NativeAdBase.MediaCacheFlag.ALL)
                        .withAdListener(new NativeBannerAdLoader(nativeBannerAd, this, new LinearLayout[1], nativeAdLayout))
                        .build());




        // Banner Ad
        bannerAdView = new AdView(this, MyApplication.bannerPlacementId, AdSize.BANNER_HEIGHT_50);
        // Added to its container before loadAd, as on the home screen, so the banner appears in
        // place once loaded.
        LinearLayout bannerContainer = findViewById(R.id.banner_container);
        bannerContainer.addView(bannerAdView);
        bannerAdView.loadAd();

        back=findViewById(R.id.back);
        // Routes through onBackPressed, so this button and the system back key behave alike.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();

    }

    /**
     * findViewById calls inside this inner class resolve against the enclosing InfoActivity, which
     * is how it reaches the ad card.
     */
    public class NativeBannerAdLoader implements NativeAdListener {

        public final NativeBannerAd nativeBannerAd;
        public final Context context;
        /**
         * A single-slot holder; index 0 holds the most recently inflated ad view and stays null
         * until the first successful load.
         */
        public final LinearLayout[] adViewHolders;
        public final NativeAdLayout adContainer;

        public NativeBannerAdLoader(NativeBannerAd nativeBannerAd, Context context, LinearLayout[] adViewHolders, NativeAdLayout adContainer) {
            this.nativeBannerAd = nativeBannerAd;
            this.context = context;
            this.adViewHolders = adViewHolders;
            this.adContainer = adContainer;
        }

        @Override
        public void onMediaDownloaded(Ad ad) {
            // Called when the ad creative has been downloaded
        }

        @Override
        public void onError(Ad ad, AdError adError) {
            // Called when the ad has failed to load
            Log.e("diversity","onError: "+adError.getErrorMessage());

            // Hides the whole card so that no empty ad frame remains on screen after a failed
            // load.
            CardView mMainCard = findViewById(R.id.cv_native_ad2);
            mMainCard.setVisibility(View.GONE);
        }

        @Override
        public void onAdLoaded(Ad ad) {
            // Called when the ad is loaded
            Log.e("divrsity","onAdLoaded: "+ad);

            CardView mMainCard = findViewById(R.id.cv_native_ad2);
            // Set on every successful load, which undoes a hide left by an earlier error.
            mMainCard.setVisibility(View.VISIBLE);

            // Clears any views the ad was bound to earlier before it is registered with the new
            // layout.
            nativeBannerAd.unregisterView();


            // Inflate the Ad view.
            adViewHolders[0] = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.s_ad_unit_fb_banner_native, adContainer, false);
            // Removing existing children first means a repeat load replaces the ad view instead of
            // stacking a second one.
            adContainer.removeAllViews();
            adContainer.addView(adViewHolders[0]);

            // Add the AdChoices icon
            RelativeLayout adChoicesContainer = adViewHolders[0].findViewById(R.id.ad_choices_container);
            // The options icon is laid out horizontally; 20 is passed as the size argument.
            AdOptionsView adOptionsView = new AdOptionsView(context, nativeBannerAd, adContainer, AdOptionsView.Orientation.HORIZONTAL, 20);
            adChoicesContainer.removeAllViews();
            adChoicesContainer.addView(adOptionsView, 0);

            // Create native UI using the ad metadata.
            TextView nativeAdTitle = adViewHolders[0].findViewById(R.id.native_ad_title);
            TextView nativeAdSocialContext = adViewHolders[0].findViewById(R.id.native_ad_social_context);
            TextView sponsoredLabel = adViewHolders[0].findViewById(R.id.native_ad_sponsored_label);
            MediaView nativeAdIconView = adViewHolders[0].findViewById(R.id.native_icon_view);
            Button nativeAdCallToAction = adViewHolders[0].findViewById(R.id.native_ad_call_to_action);

            // Set the Text.
            nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
            nativeAdCallToAction.setVisibility(
                    nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
            nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
            nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
            sponsoredLabel.setText("Sponsored");

            // Register the Call to Action view to allow it to respond to clicks.
            List<View> clickableViews = new ArrayList<>();
            // Only the call-to-action button is registered as clickable; the title, social context
            // and icon do not react to taps.
            clickableViews.add(nativeAdCallToAction);

            // Register the native ad view and its views with the native ad instance.
            nativeBannerAd.registerViewForInteraction(
                    adViewHolders[0],
                    nativeAdIconView,
                    clickableViews);
        }

        @Override
        public void onAdClicked(Ad ad) {
            // Called when a click is recorded for the ad
        }

        @Override
        public void onLoggingImpression(Ad ad) {
            // Called when an impression is recorded for the ad
        }
    }


}
