/*
 * Bottom sheet for a downloaded tune file that lets the user set it as ringtone, notification or
 * alarm sound, or move on to SetCardActivity. The three sound buttons share one RingtoneAssigner
 * built from title and hand it the file at filePath as a URI. Each sound button first checks the
 * system write-settings grant and, if it is missing, sends the user to the settings screen
 * instead, so assignment happens on a later tap. The SIM button goes through a Facebook
 * interstitial ad when a network is available, and straight to SetCardActivity otherwise.
 */
package app.ringtone;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.evvenia.setcallertune.Activity.SetCardActivity;
import com.evvenia.setcallertune.R;
import com.evvenia.setcallertune.SplashExit.MyApplication;

import java.io.File;

import network.NetworkChecker;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class RingtoneSheet extends BottomSheetDialogFragment {
    public ImageView ringtoneButton, notificationButton, alarmButton, simButton, closeButton;
    private static String ringtonePath = Environment.getExternalStorageDirectory() + "/Ringtones/CallerTune/";
    /**
     * filePath is the path of the tune file and title is handed to RingtoneAssigner; both are set
     * only by the constructor.
     */
    public String filePath, title;
    public Intent writeSettingsIntent;
    public View rootView;
    /**
     * Kept as a field so onAdLoaded can reach it and call show; each SIM tap made while online
     * replaces it with a new ad.
     */
    public InterstitialAd interstitialAd;


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The style has to be set here, before the dialog is created, for the bottom sheet theme
        // to take effect.
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme);
        setCancelable(true);
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setCancelable(true);
        }

    }

    /**
     * The arguments are held in plain fields, not in a Bundle, so they are set only when the sheet
     * is built through this constructor.
     */
    public RingtoneSheet(String path, String title) {
        this.title = title;
        filePath = path;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_bottom_sheet_dialog, container, false);
        ringtoneButton = rootView.findViewById(R.id.ringtone);
        notificationButton = rootView.findViewById(R.id.notification);
        alarmButton = rootView.findViewById(R.id.alarm);
        simButton = rootView.findViewById(R.id.sim);
        closeButton = rootView.findViewById(R.id.close);



        // Built once per view creation with getContext and reused by all three sound buttons.
        final RingtoneAssigner assigner = new RingtoneAssigner(getContext(), title);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ringtoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Below Android M the click does nothing, because both the write-settings check
                // and the assignment sit inside this branch.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                    // Settings.System.canWrite tells whether the app holds the write-settings
                    // grant; without it the tap only opens the grant screen and assigns nothing.
                    if (!Settings.System.canWrite(getActivity())) {
                        requestWriteSettings();

                    } else if (Settings.System.canWrite(getActivity())) {
                        // Ringtone passes 1, notification 2 and alarm 3, the same codes
                        // SimRingtoneSheet passes to assignRaw.
                        assigner.assign(assigner.toUri(new File(filePath)), 1);


                    }

                }


            }
        });
        notificationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                    if (!Settings.System.canWrite(getActivity())) {
                        requestWriteSettings();

                    } else if (Settings.System.canWrite(getActivity())) {
                        assigner.assign(assigner.toUri(new File(filePath)), 2);


                    }

                }

            }
        });
        alarmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                    if (!Settings.System.canWrite(getActivity())) {
                        requestWriteSettings();

                    } else if (Settings.System.canWrite(getActivity())) {
                        assigner.assign(assigner.toUri(new File(filePath)), 3);


                    }

                }
            }
        });
        simButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (NetworkChecker.isConnected(getActivity())) {
                    // A non-cancelable dialog with the ads_dialog layout covers the screen until
                    // one of the ad callbacks dismisses it.
                    final Dialog dialog = new Dialog(getActivity());
                    dialog.setContentView(R.layout.ads_dialog);
                    dialog.setCancelable(false);

                    dialog.show();
                    interstitialAd = new InterstitialAd(getActivity(), MyApplication.interstitialPlacementId);

                    InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                        @Override
                        public void onInterstitialDisplayed(Ad ad) {
                            // Interstitial ad displayed callback
                            Log.e("Sms_bankingDetails", "Interstitial ad displayed.");
                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            // Interstitial dismissed callback
                            Log.e("Sms_bankingDetails", "Interstitial ad dismissed.");
                            // The cover dialog is dismissed before leaving so it is gone when the
                            // user comes back to this screen.
                            dialog.dismiss();
                            startActivity(new Intent(getActivity(), SetCardActivity.class));
                        }

                        @Override
                        public void onError(Ad ad, AdError adError) {
                            // Ad error callback
                            Log.e("Sms_bankingDetails", "Interstitial ad failed to load: " + adError.getErrorMessage());
                            // A failed load ends the same way as a closed ad, so the user still
                            // reaches SetCardActivity.
                            dialog.dismiss();
                            startActivity(new Intent(getActivity(), SetCardActivity.class));
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                            // Interstitial ad is loaded and ready to be displayed
                            Log.d("Sms_bankingDetails", "Interstitial ad is loaded and ready to be displayed!");
                            // The ad is shown as soon as it loads; SetCardActivity opens only once
                            // it is dismissed.
                            interstitialAd.show();
                        }

                        @Override
                        public void onAdClicked(Ad ad) {
                            // Ad clicked callback
                            Log.d("Sms_bankingDetails", "Interstitial ad clicked!");
                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {
                            // Ad impression logged callback
                            Log.d("Sms_bankingDetails", "Interstitial ad impression logged!");
                        }
                    };


                    // Load a new interstitial ad
                    interstitialAd.loadAd(
                            interstitialAd.buildLoadAdConfig()
                                    .withAdListener(interstitialAdListener)
                                    .build());
                } else {

                    // With no network the ad step is skipped and SetCardActivity opens right away.
                    startActivity(new Intent(getActivity(), SetCardActivity.class));
                }


            }
        });
        return rootView;
    }

    /**
     * Opens the system screen where the user grants write-settings to this package; the result is
     * not read back, so the sound buttons check canWrite again on every tap.
     */
    public void requestWriteSettings() {
        writeSettingsIntent = new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS);
        writeSettingsIntent.setData(Uri.parse("package:" + getActivity().getPackageName()));
        startActivity(writeSettingsIntent);
    }


}
