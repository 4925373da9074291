/*
 * Serves as the main menu screen: on creation it loads a native ad and a banner ad, asks for
 * write-settings access and for runtime storage and phone-state permissions on API 23 and above,
 * then wires three image buttons. Each button works only while the network is reachable: it shows
 * a non-cancelable loading dialog, loads a fresh full-screen interstitial, and closes the dialog
 * and opens its target screen once the ad is dismissed or fails to load. The beginner button opens
 * InfoActivity with no settings check. The online and creation buttons go to the system
 * write-settings page instead while that access is missing. When the network is down, a
 * no-internet dialog offers a retry, which re-runs the listener setup, or an exit, which closes
 * the activity.
 */
package com.evvenia.setcallertune.Activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.BaseActivity;

import network.NetworkChecker;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.MediaViewListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.evvenia.setcallertune.R;
import com.evvenia.setcallertune.SplashExit.MyApplication;

import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends BaseActivity {
    /**
     * Built on the first call to requestWriteSettings and reused by later calls; it stays null
     * until then.
     */
    public Intent writeSettingsIntent;
    /**
     * Replaced by a new ad on each button press; the load callbacks call show() through this
     * field, so they act on the ad from the latest press.
     */
    public InterstitialAd interstitialAd;
    public AdView bannerAdView;
    public static final int REFRESH_REQUEST_CODE = 0 ;

    /**
     * Assigned in onCreate before setupButtonListeners runs, because that method attaches
     * listeners to all three and needs them non-null.
     */
    public ImageView beginnerButton, onlineButton, creationButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Applied after setContentView; the window hides the status bar for this screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Load Native Ad
        NativeAdLayout nativeAdLayout = findViewById(R.id.native_ad_container);
        // The listener receives the ad and the target container, so it can build and attach the ad
        // view itself when the load succeeds.
        NativeAd nativeAd = new NativeAd(this, MyApplication.nativePlacementId);
        nativeAd.loadAd(
                nativeAd.buildLoadAdConfig()
                        .withAdListener(new NativeAdLoader(nativeAd, this, nativeAdLayout))
                        .build()
        );

        // Load Banner Ad
        bannerAdView = new AdView(this, MyApplication.bannerPlacementId, AdSize.BANNER_HEIGHT_50);
        // The banner view is created in code and added to its container before loadAd, so it fills
        // in place once the ad arrives.
        LinearLayout bannerContainer = findViewById(R.id.banner_container);
        bannerContainer.addView(bannerAdView);
        bannerAdView.loadAd();

        // Ask for Permissions
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Write-settings access is granted on a system settings page rather than by a runtime
            // request. When it is missing, that page opens, and onCreate goes on to the runtime
            // request below without waiting for a result.
            if (!Settings.System.canWrite(this)) {
                requestWriteSettings(1);
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // permissionsList collects every permission not yet granted. permissionsNeeded
                // gets a readable label for each permission where addPermissionIfMissing returns
                // false.
                List<String> permissionsNeeded = new ArrayList<>();
                List<String> permissionsList = new ArrayList<>();

                if (!addPermissionIfMissing(permissionsList, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    permissionsNeeded.add("Read Storage");
                }
                if (!addPermissionIfMissing(permissionsList, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    permissionsNeeded.add("Write Storage");
                }
                if (!addPermissionIfMissing(permissionsList, Manifest.permission.READ_PHONE_STATE)) {
                    permissionsNeeded.add("Read Phone State");
                }

                // A request is made only when at least one permission is missing, and 111 tags its
                // result. For example, if only READ_PHONE_STATE is missing, a one-element array is
                // requested.
                if (permissionsList.size() > 0) {
                    requestPermissions(permissionsList.toArray(new String[permissionsList.size()]), 111);
                }
            }
        }

        // Initialize buttons
        beginnerButton = findViewById(R.id.btn1);
        onlineButton = findViewById(R.id.online);
        // All three buttons must be found before setupButtonListeners below, which dereferences
        // each of them.
        creationButton = findViewById(R.id.creation);
        // Set click listeners for the buttons
        setupButtonListeners();

    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();

    }
    /**
     * Non-cancelable, so the back key cannot close it; the user must choose refresh or exit. The
     * image shakes when the dialog opens and again on every tap on the layout.
     */
    public final void showNoInternetDialog() {
        final Dialog dialog = new Dialog(HomeActivity.this);
        dialog.setContentView(R.layout.no_internet);
        dialog.setCancelable(false);
        ImageView refreshButton = dialog.findViewById(R.id.refresh);
        ImageView exitButton = dialog.findViewById(R.id.exit);
        ImageView imageView=dialog.findViewById(R.id.img);
        LinearLayout linearLayout=dialog.findViewById(R.id.nointernet);
        // Loaded once and reused for the first shake and every later one.
        final Animation myAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake);
        imageView.startAnimation(myAnim);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageView.startAnimation(myAnim);
            }
        });

        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Re-runs the connectivity check. If the network is back, the button listeners are
                // attached; if not, this dialog is shown again.
                setupButtonListeners();
            }
        });

        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Finishes only this activity; any activities below it in the back stack remain.
                finish(); // Close the activity
            }
        });

        dialog.show();
    }

    /**
     * Connectivity is checked twice: here, to decide whether this call attaches any listeners at
     * all, and again inside each click, because the network can drop after setup. When this first
     * check fails, no listeners are attached by this call and the no-internet dialog appears
     * instead.
     */
    public final void setupButtonListeners() {
        if (NetworkChecker.isConnected(HomeActivity.this)) {
            // Beginner button listener
            beginnerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NetworkChecker.isConnected(HomeActivity.this)) {
                    // The dialog is non-cancelable, so it closes only through the dismiss and
                    // error callbacks below. It covers the screen while the interstitial loads.
                    final Dialog dialog = new Dialog(HomeActivity.this);
                    dialog.setContentView(R.layout.ads_dialog);
                    dialog.setCancelable(false);
                    dialog.show();

                    // A new ad object is built for every press rather than reusing one, since the
                    // load is requested fresh each time.
                    interstitialAd = new InterstitialAd(HomeActivity.this, MyApplication.interstitialPlacementId);

                    InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                        @Override
                        public void onAdLoaded(Ad ad) {
                            Log.d("Sms_bankingDetails", "Interstitial ad is loaded and ready to be displayed!");
                            // The ad is shown as soon as it loads; navigation waits for the
                            // dismiss callback rather than happening here.
                            interstitialAd.show();
                        }

                        @Override
                        public void onAdClicked(Ad ad) {
                            Log.d("Sms_bankingDetails", "Interstitial ad clicked!");
                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {
                            Log.d("Sms_bankingDetails", "Interstitial ad impression logged!");
                        }

                        @Override
                        public void onInterstitialDisplayed(Ad ad) {
                            Log.e("Sms_bankingDetails", "Interstitial ad displayed.");
                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            Log.e("Sms_bankingDetails", "Interstitial ad dismissed.");
                            // Closes the loading dialog first, then starts InfoActivity on top of
                            // this screen, which stays in the back stack.
                            dialog.dismiss();
                            Intent i = new Intent(HomeActivity.this, InfoActivity.class);
                            startActivity(i);
                        }

                        @Override
                        public void onError(Ad ad, AdError adError) {
                            Log.e("Sms_bankingDetails", "Interstitial ad failed to load: " + adError.getErrorMessage());
                            // A failed load leads to the same place as a dismissed ad, so an ad
                            // error never blocks the way to InfoActivity.
                            dialog.dismiss();
                            Intent i = new Intent(HomeActivity.this, InfoActivity.class);
                            startActivity(i);
                        }
                    };

                    interstitialAd.loadAd(
                            interstitialAd.buildLoadAdConfig()
                                    .withAdListener(interstitialAdListener)
                                    .build()
                    );
                } else {
                    // Show custom dialog if no internet connection
                    showNoInternetDialog();
                }
            }
        });

        // Creation button listener
        creationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NetworkChecker.isConnected(HomeActivity.this)) {
                    // Same loading-dialog and interstitial sequence as the beginner button; only
                    // what happens after the ad differs.
                    final Dialog dialog = new Dialog(HomeActivity.this);
                    dialog.setContentView(R.layout.ads_dialog);
                    dialog.setCancelable(false);
                    dialog.show();

                    interstitialAd = new InterstitialAd(HomeActivity.this, MyApplication.interstitialPlacementId);

                    InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                        @Override
                        public void onAdLoaded(Ad ad) {
                            Log.d("Sms_bankingDetails", "Interstitial ad is loaded and ready to be displayed!");
                            interstitialAd.show();
                        }

                        @Override
                        public void onAdClicked(Ad ad) {
                            Log.d("Sms_bankingDetails", "Interstitial ad clicked!");
                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {
                            Log.d("Sms_bankingDetails", "Interstitial ad impression logged!");
                        }

                        @Override
                        public void onInterstitialDisplayed(Ad ad) {
                            Log.e("Sms_bankingDetails", "Interstitial ad displayed.");
                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            Log.e("Sms_bankingDetails", "Interstitial ad dismissed.");
                            dialog.dismiss();
                            // On API 23 and above, the settings page opens instead of
                            // MyCreationActivity while write-settings access is missing. Below 23,
                            // the access is granted at install, so MyCreationActivity opens.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                if (!Settings.System.canWrite(HomeActivity.this)) {
                                    // Opens the write-settings page for this app;
                                    // MyCreationActivity is not started on this path.
                                    requestWriteSettings(1);
                                } else if (Settings.System.canWrite(HomeActivity.this)) {
                                    Intent i = new Intent(HomeActivity.this, MyCreationActivity.class);
                                    startActivity(i);
                                }
                            } else {
                                startActivity(new Intent(HomeActivity.this, MyCreationActivity.class));
                            }
                        }

                        @Override
                        public void onError(Ad ad, AdError adError) {
                            Log.e("Sms_bankingDetails", "Interstitial ad failed to load: " + adError.getErrorMessage());
                            dialog.dismiss();
                            // The error path applies the same write-settings gate as the dismiss
                            // path, so a failed ad still leads either to settings or to
                            // MyCreationActivity.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                if (!Settings.System.canWrite(HomeActivity.this)) {
                                    requestWriteSettings(1);
                                } else if (Settings.System.canWrite(HomeActivity.this)) {
                                    Intent i = new Intent(HomeActivity.this, MyCreationActivity.class);
                                    startActivity(i);
                                }
                            } else {
                                startActivity(new Intent(HomeActivity.this, MyCreationActivity.class));
                            }
                        }
                    };

                    interstitialAd.loadAd(
                            interstitialAd.buildLoadAdConfig()
                                    .withAdListener(interstitialAdListener)
                                    .build()
                    );
                } else {
                    // Show custom dialog if no internet connection
                    showNoInternetDialog();
                }
            }
        });

        // Online button listener
        onlineButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NetworkChecker.isConnected(HomeActivity.this)) {
                    // Mirrors the creation button, with OnLineRingtoneListActivity as the
                    // destination.
                    final Dialog dialog = new Dialog(HomeActivity.this);
                    dialog.setContentView(R.layout.ads_dialog);
                    dialog.setCancelable(false);
                    dialog.show();

                    interstitialAd = new InterstitialAd(HomeActivity.this, MyApplication.interstitialPlacementId);

                    InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                        @Override
                        public void onAdLoaded(Ad ad) {
                            Log.d("Sms_bankingDetails", "Interstitial ad is loaded and ready to be displayed!");
                            interstitialAd.show();
                        }

                        @Override
                        public void onAdClicked(Ad ad) {
                            Log.d("Sms_bankingDetails", "Interstitial ad clicked!");
                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {
                            Log.d("Sms_bankingDetails", "Interstitial ad impression logged!");
                        }

                        @Override
                        public void onInterstitialDisplayed(Ad ad) {
                            Log.e("Sms_bankingDetails", "Interstitial ad displayed.");
                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            Log.e("Sms_bankingDetails", "Interstitial ad dismissed.");
                            dialog.dismiss();
                            // Needs write-settings access on API 23 and above before opening the
                            // online list. Without it, the settings page opens instead.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                if (!Settings.System.canWrite(HomeActivity.this)) {
                                    requestWriteSettings(1);
                                } else if (Settings.System.canWrite(HomeActivity.this)) {
                                    Intent i = new Intent(HomeActivity.this, OnLineRingtoneListActivity.class);
                                    startActivity(i);
                                }
                            } else {
                                startActivity(new Intent(HomeActivity.this, OnLineRingtoneListActivity.class));
                            }
                        }

                        @Override
                        public void onError(Ad ad, AdError adError) {
                            Log.e("Sms_bankingDetails", "Interstitial ad failed to load: " + adError.getErrorMessage());
                            dialog.dismiss();
                            // As on dismiss: with access missing, the settings page opens;
                            // otherwise, or below API 23, the online list opens.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                if (!Settings.System.canWrite(HomeActivity.this)) {
                                    requestWriteSettings(1);
                                } else if (Settings.System.canWrite(HomeActivity.this)) {
                                    Intent i = new Intent(HomeActivity.this, OnLineRingtoneListActivity.class);
                                    startActivity(i);
                                }
                            } else {
                                startActivity(new Intent(HomeActivity.this, OnLineRingtoneListActivity.class));
                            }
                        }
                    };

                    interstitialAd.loadAd(
                            interstitialAd.buildLoadAdConfig()
                                    .withAdListener(interstitialAdListener)
                                    .build()
                    );
                } else {
                    // Show custom dialog if no internet connection
                    showNoInternetDialog();
                }
            }
        });
    } else {
            // Show custom dialog if no internet connection
            showNoInternetDialog();
    }
}



    @SuppressLint("WrongConstant")
    public final boolean addPermissionIfMissing(List<String> permissionsList, String permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(permission);
            return shouldShowRequestPermissionRationale(permission);
        }
        return true;
    }

    /**
     * Opens the system page where the user can allow this app to modify system settings.
     * requestCode comes back with the activity result.
     */
    public void requestWriteSettings(int requestCode) {
        if (this.writeSettingsIntent == null) {
            // This action string is the one behind Settings.ACTION_MANAGE_WRITE_SETTINGS. The data
            // URI is "package:" followed by this app's package name, which scopes the page to this
            // app.
            this.writeSettingsIntent = new Intent("android.settings.action.MANAGE_WRITE_SETTINGS");
            StringBuilder builder = new StringBuilder("package:");
            builder.append(getPackageName());
            this.writeSettingsIntent.setData(Uri.parse(builder.toString()));
        }
        startActivityForResult(this.writeSettingsIntent, requestCode);
    }

    /**
     * Builds the native ad view inside the given container once the ad loads. On error it only
     * logs, so the container stays as it was.
     */
    public class NativeAdLoader implements NativeAdListener {
        public final NativeAd nativeAd;
        public final Context context;
        public final NativeAdLayout adContainer;

        public NativeAdLoader(NativeAd nativeAd, Context context, NativeAdLayout adContainer) {
            this.nativeAd = nativeAd;
            this.context = context;
            this.adContainer = adContainer;
        }

        @Override
        public void onMediaDownloaded(Ad ad) {}

        @Override
        public void onError(Ad ad, AdError adError) {
            Log.e("hik's", "onError:n " + adError.getErrorCode() + " " + adError.getErrorMessage());
        }

        @Override
        public void onAdLoaded(Ad ad) {
            // Clears any views the ad was bound to earlier before binding it to the newly inflated
            // layout below.
            nativeAd.unregisterView();

            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflated with attachToRoot false so the parent's layout params apply, then added
            // explicitly as a new child of the container.
            LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.s_ad_unit_fb_splash, adContainer, false);
            adContainer.addView(adView);

            LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
            // The AdOptionsView is tied to this ad, and its icon is tinted black.
            AdOptionsView adOptionsView = new AdOptionsView(context, nativeAd, adContainer);
            adOptionsView.setIconColor(Color.parseColor("#000000"));
            // Cleared first, so after insertion at index 0 the options view is the only child of
            // its container.
            adChoicesContainer.removeAllViews();
            adChoicesContainer.addView(adOptionsView, 0);

            MediaView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
            TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
            MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
            TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
            TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
            TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
            Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

            // MediaListener's callbacks are all empty, so media events have no effect here.
            nativeAdMedia.setListener(new MediaListener());

            nativeAdTitle.setText(nativeAd.getAdvertiserName());
            nativeAdBody.setText(nativeAd.getAdBodyText());
            nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
            // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
            // call to action.
            nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
            nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
            sponsoredLabel.setText("Sponsored");

            // Only the icon, the media and the call-to-action button respond to clicks; the title,
            // body and social context do not.
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(nativeAdIcon);
            clickableViews.add(nativeAdMedia);
            clickableViews.add(nativeAdCallToAction);

            // The media and icon views are passed separately so the SDK can fill them with the
            // ad's media and icon.
            nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);

            // Each tag marks the view's role (icon, title, body and so on) for the SDK.
            NativeAdBase.NativeComponentTag.tagView(nativeAdIcon, NativeAdBase.NativeComponentTag.AD_ICON);
            NativeAdBase.NativeComponentTag.tagView(nativeAdTitle, NativeAdBase.NativeComponentTag.AD_TITLE);
            NativeAdBase.NativeComponentTag.tagView(nativeAdBody, NativeAdBase.NativeComponentTag.AD_BODY);
            NativeAdBase.NativeComponentTag.tagView(nativeAdSocialContext, NativeAdBase.NativeComponentTag.AD_SOCIAL_CONTEXT);
            NativeAdBase.NativeComponentTag.tagView(nativeAdCallToAction, NativeAdBase.NativeComponentTag.AD_CALL_TO_ACTION);
        }

        @Override
        public void onAdClicked(Ad ad) {}

        @Override
        public void onLoggingImpression(Ad ad) {}

        /**
         * Implements every MediaViewListener callback with an empty body; it exists only to be
         * passed to setListener.
         */
        public class MediaListener implements MediaViewListener {
            @Override
            public void onVolumeChange(MediaView mediaView, float volume) {}

            @Override
            public void onPause(MediaView mediaView) {}

            @Override
            public void onPlay(MediaView mediaView) {}

            @Override
            public void onComplete(MediaView mediaView) {}

            @Override
            public void onEnterFullscreen(MediaView mediaView) {}

            @Override
            public void onExitFullscreen(MediaView mediaView) {}

            @Override
            public void onFullscreenBackground(MediaView mediaView) {}

            @Override
            public void onFullscreenForeground(MediaView mediaView) {}
        }
    }
}
