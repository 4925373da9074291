/*
 * Lists the .mp3 files in the Ringtones/CallerTune folder of external storage, newest first, and
 * lets the user delete one after a Yes/No dialog or open it in CreationPlayActivity. onCreate
 * fills the static creations list, and the inner adapter, the delete handler and the tap handlers
 * all read that list by row position. When NetworkChecker reports a connection, a tap first loads
 * an interstitial and starts the player from its dismissed or error callback; offline, the player
 * starts at once. onCreate also requests a native banner, drawn by NativeBannerAdListener, and a
 * standard banner.
 */
package com.evvenia.setcallertune.Activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import base.BaseActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.evvenia.setcallertune.R;
import com.evvenia.setcallertune.SplashExit.MyApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import logging.ErrorLogger;
import model.CreationItem;
import network.NetworkChecker;

public class MyCreationActivity extends BaseActivity {

    /**
     * Static, so it belongs to the class rather than to one screen; onCreate replaces it with a
     * fresh list on every creation, and the adapter counts and draws from it.
     */
    public static ArrayList<CreationItem> creations;
    public ListView creationList;
    public CreationListAdapter adapter;
    /**
     * Overwritten by getView for each row it binds and again on tap just before launching, so it
     * holds whichever item touched it last.
     */
    public CreationItem selectedCreation;
    /**
     * Ends up holding the path of the last file seen by the folder scan, whether or not that file
     * was an .mp3.
     */
    public String currentPath;
    public TextView emptyView;


    public ImageView backButton;

    /**
     * getItem and getItemId both return the position, not the CreationItem, so callers must look
     * up creations themselves.
     */
    public class CreationListAdapter extends BaseAdapter {
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            View v = convertView;
            // Rows are recycled: a row is inflated and its child views are looked up only when the
            // ListView has no old view to reuse, and the holder is kept in the view's tag for
            // later binds.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                // Inflated with no parent, so the item layout's root layout_ attributes are not
                // applied.
                v = LayoutInflater.from(MyCreationActivity.this.getApplicationContext()).inflate(R.layout.creation_list_item, null);
                viewHolder.nameView = v.findViewById(R.id.myring_list_name);
                viewHolder.deleteView = v.findViewById(R.id.delete);
                v.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) v.getTag();
            }
            selectedCreation = MyCreationActivity.creations.get(position);
            viewHolder.nameView.setText(selectedCreation.name);


            viewHolder.nameView.setLinkTextColor(Color.WHITE);
            // Set again on every bind, so a recycled row's delete icon always acts on the position
            // it was last bound to.
            viewHolder.deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    final android.app.AlertDialog.Builder builder =
                            new android.app.AlertDialog.Builder(MyCreationActivity.this);
                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Uses the position captured when the row was bound and reads the list
                            // when Yes is pressed.
                            File f = new File(MyCreationActivity.creations.get(position).path);
                            // The entry leaves the list once its file is gone: deleted now, or
                            // already. A file that cannot be deleted keeps its row.
                            if (!f.exists() || f.delete()) {
                                // Removing and then notifying makes the ListView rebind every row;
                                // when the count drops to zero, the empty view set in onCreate
                                // takes over.
                                MyCreationActivity.creations.remove(position);
                                adapter.notifyDataSetChanged();
                            }
                            dialogInterface.dismiss();
                        }
                    });
                    builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
                    // The message is set on the built dialog rather than on the builder, and no
                    // title is given.
                    final android.app.AlertDialog dialog = builder.create();
                    dialog.setMessage("Are you sure delete this item?");
                    dialog.show();
                }
            });
            return v;
        }

        @Override
        public int getCount() {
            return MyCreationActivity.creations.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


    }

    /**
     * Caches the name text and delete icon found once per inflated row, so binds skip
     * findViewById.
     */
    public class ViewHolder {
        public TextView nameView;
        public ImageView deleteView;

    }

    /**
     * CREATING INTERSTITIAL ADS
     */

    public com.facebook.ads.InterstitialAd interstitialAd;


    /**
     * Order matters: the content view must be set before any findViewById. The ads are requested
     * before the folder is scanned and the list is built.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creation);

        final NativeAdLayout nativeAdLayout2 = findViewById(R.id.native_banner_ad_container2);
        // A one-element array lets the listener keep a reference to the ad row it inflates.
        final LinearLayout[] adThumb2 = new LinearLayout[1];

        // The placement id comes from the application class, so every screen using it shares the
        // same id.
        NativeBannerAd nativeBannerAd2 = new NativeBannerAd(this, MyApplication.nativeBannerPlacementId);

        // The listener receives the ad, this activity as inflation context, the holder array and
        // the container it draws into.
        NativeAdListener nativeAdListener = new MyCreationActivity.NativeBannerAdListener(nativeBannerAd2, MyCreationActivity.this, adThumb2, nativeAdLayout2);

        // Request an ad
        nativeBannerAd2.loadAd(
                nativeBannerAd2.buildLoadAdConfig()
                        .withMediaCacheFlag(NativeAdBase.MediaCacheFlag.ALL)
                        .withAdListener(nativeAdListener)
                        .build());

        // Instantiate an AdView view
        adView = new AdView(this, MyApplication.bannerPlacementId, AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        LinearLayout adContainer = findViewById(R.id.banner_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);

        // Request an ad
        adView.loadAd();


        // Hides the status bar for this window.
        getWindow()
                .setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        getIntent().getBooleanExtra("bl", false);

        this.emptyView = findViewById(R.id.tv_empty);
        // A new list is made each time, so rows from an earlier visit are dropped before the
        // rescan.
        creations = new ArrayList();

        this.backButton = findViewById(R.id.back);
        this.backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                MyCreationActivity.this.onBackPressed();
            }
        });


        // The folder path is built as a string under the external storage root, e.g.
        // <root>/Ringtones/CallerTune/.
        File root = new File(String.valueOf(Environment.getExternalStorageDirectory()));
        File dir = new File(root.getAbsolutePath() + "/Ringtones/CallerTune/");
        // Missing folders and unreadable folders (list() returns null) leave the list empty.
        if (dir.exists() && dir.list() != null) {
            for (File f : dir.listFiles()) {
                String filePath = f.getPath();
                currentPath = f.getPath();

                // The check is a case-sensitive substring test on the full path, so "tune.mp3.bak"
                // is kept and "TUNE.MP3" is skipped.
                if (currentPath.contains(".mp3")) {
                    CreationItem item = new CreationItem(f.getName(), filePath, false);
                    creations.add(item);
                }

            }
        }

        this.creationList = findViewById(R.id.myringcreation_list);
        this.adapter = new CreationListAdapter();
        // Newest files first
        Collections.sort(creations, new Comparator<Object>() {
            // Sorts by descending modification time: with l1 = 2000 and l2 = 1000 it returns -1,
            // so o1 comes first. A file that has vanished reports 0 and sorts last.
            public int compare(Object o1, Object o2) {
                long l1 = new File(((CreationItem) o1).path).lastModified();
                long l2 = new File(((CreationItem) o2).path).lastModified();
                if (l1 > l2) {
                    return -1;
                }
                if (l1 < l2) {
                    return 1;
                }
                return 0;
            }
        });
        // The adapter is attached only after sorting, so the first draw already shows the sorted
        // order.
        this.creationList.setAdapter(this.adapter);
        this.creationList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, final int position, long l) {

                // Online taps go through an interstitial; offline taps start the player directly.
                if (NetworkChecker.isNetworkAvailable(MyCreationActivity.this)) {
                    final Dialog adsDialog = new Dialog(MyCreationActivity.this);
                    adsDialog.setContentView(R.layout.ads_dialog);
                    // The non-cancelable dialog blocks the screen until the ad is dismissed or
                    // fails, because only those callbacks close it.
                    adsDialog.setCancelable(false);
                    adsDialog.show();

                    // A new interstitial is built for each tap and kept in the field so onAdLoaded
                    // can show it.
                    interstitialAd = new InterstitialAd(MyCreationActivity.this, MyApplication.interstitialPlacementId);

                    // Create listeners for the Interstitial Ad
                    InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {

                        @Override
                        public void onInterstitialDisplayed(Ad ad) {
                            // Interstitial ad displayed callback
                            Log.e(null, "Interstitial ad displayed.");
                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            // Interstitial dismissed callback
                            Log.e(null, "Interstitial ad dismissed.");
                            // The waiting dialog is closed before the player starts, so it is not
                            // left behind this screen.
                            adsDialog.dismiss();

                            // Reads the list at callback time with the tap's position, then passes
                            // the path as "id" and the display name as "name".
                            selectedCreation = creations.get(position);
                            Intent ringToneIntent = new Intent(MyCreationActivity.this, CreationPlayActivity.class);
                            ringToneIntent.putExtra("id", selectedCreation.path);
                            ringToneIntent.putExtra("name", selectedCreation.name);
                            startActivity(ringToneIntent);

                        }

                        @Override
                        public void onError(Ad ad, AdError adError) {

                            // Ad error callback
                            ErrorLogger.logError(adError, new StringBuilder().append("Interstitial ad failed to load: "), null);
                            // A failed load gets the same exit as a dismissed ad, so the tapped
                            // creation still opens.
                            adsDialog.dismiss();

                            selectedCreation = creations.get(position);
                            Intent ringToneIntent = new Intent(MyCreationActivity.this, CreationPlayActivity.class);
                            ringToneIntent.putExtra("id", selectedCreation.path);
                            ringToneIntent.putExtra("name", selectedCreation.name);
                            startActivity(ringToneIntent);
                        }

                        // Shows the ad as soon as it loads; the player only starts after the user
                        // closes it.
                        @Override
                        public void onAdLoaded(Ad ad) {
                            // Interstitial ad is loaded and ready to be displayed
                            Log.d(null, "Interstitial ad is loaded and ready to be displayed!");
                            // Show the ad
                            interstitialAd.show();
                        }

                        @Override
                        public void onAdClicked(Ad ad) {
                            // Ad clicked callback
                            Log.d(null, "Interstitial ad clicked!");
                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {
                            // Ad impression logged callback
                            Log.d(null, "Interstitial ad impression logged!");
                        }
                    };

                    interstitialAd.loadAd(
                            interstitialAd.buildLoadAdConfig()
                                    .withAdListener(interstitialAdListener)
                                    .build());

                } else {


                    // Without a network the same extras go straight to CreationPlayActivity.
                    selectedCreation = creations.get(position);
                    Intent ringToneIntent = new Intent(MyCreationActivity.this, CreationPlayActivity.class);
                    ringToneIntent.putExtra("id", selectedCreation.path);
                    ringToneIntent.putExtra("name", selectedCreation.name);
                    startActivity(ringToneIntent);


                }
            }
        });

        // Checked here, and by the list itself as its empty view after every delete.
        this.creationList.setEmptyView(emptyView);
        if (creations.isEmpty()) {
            this.creationList.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            this.creationList.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }

    }


    /**
     * Handles the native banner request from onCreate: on load it fills the container with the ad
     * row, and on error it hides the ad card.
     */
    public class NativeBannerAdListener implements NativeAdListener {

        public final NativeBannerAd nativeAd;
        public final Context context;
        public final LinearLayout[] adViews;
        public final NativeAdLayout adContainer;

        public NativeBannerAdListener(NativeBannerAd nativeAd, Context context, LinearLayout[] adViews, NativeAdLayout adContainer) {
            this.nativeAd = nativeAd;
            this.context = context;
            this.adViews = adViews;
            this.adContainer = adContainer;
        }

        @Override
        public void onError(Ad ad, AdError adError) {
            // Logs the ad error under the tag "diversity" and then hides the whole card, so no
            // empty frame is left.
            ErrorLogger.logError(adError, ErrorLogger.newBuilder("onError: "), "diversity");
            // Native ad failed to load
            CardView nativeAdCard = findViewById(R.id.cv_native_ad2);
            nativeAdCard.setVisibility(View.GONE);

        }

        @Override
        public void onAdLoaded(Ad ad) {

            Log.e("divrsity", "onAdLoaded: " + ad);

            // The card becomes visible only once an ad has loaded.
            CardView nativeAdCard = findViewById(R.id.cv_native_ad2);
            nativeAdCard.setVisibility(View.VISIBLE);

            // Inflate Native Banner Ad into Container

            nativeAd.unregisterView();
            // Inflated against the container for layout params but not attached to it; clearing
            // and adding next means a repeat load replaces the old row instead of stacking a
            // second one.
            adViews[0] = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.s_ad_unit_fb_banner_native, adContainer, false);
            adContainer.removeAllViews();
            adContainer.addView(adViews[0]);

            // Add the AdOptionsView
            RelativeLayout adChoicesContainer = adViews[0].findViewById(R.id.ad_choices_container);
            // Built for this ad and container and placed first in the cleared choices container.
            AdOptionsView adOptionsView = new AdOptionsView(context, nativeAd, adContainer, AdOptionsView.Orientation.HORIZONTAL, 20);
            adChoicesContainer.removeAllViews();
            adChoicesContainer.addView(adOptionsView, 0);

            // Create native UI using the ad metadata.
            TextView nativeAdTitle = adViews[0].findViewById(R.id.native_ad_title);
            TextView nativeAdSocialContext = adViews[0].findViewById(R.id.native_ad_social_context);
            TextView sponsoredLabel = adViews[0].findViewById(R.id.native_ad_sponsored_label);
            MediaView nativeAdIconView = adViews[0].findViewById(R.id.native_icon_view);
            Button nativeAdCallToAction = adViews[0].findViewById(R.id.native_ad_call_to_action);

            // Set the Text.
            nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
            // INVISIBLE rather than GONE keeps the button's space, so the layout stays the same
            // whether or not the ad has an action.
            nativeAdCallToAction.setVisibility(
                    nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
            nativeAdTitle.setText(nativeAd.getAdvertiserName());
            nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
            // The label text is fixed rather than taken from the ad.
            sponsoredLabel.setText("Sponsored");

            // Register the CTA button to listen for clicks.
            ArrayList<View> clickableViews = new ArrayList<>();
            clickableViews.add(nativeAdCallToAction);
            // Only the call-to-action button is registered as clickable; the icon view is passed
            // as the ad's icon.
            nativeAd.registerViewForInteraction(
                    adViews[0], nativeAdIconView, clickableViews);
        }

        @Override
        public void onAdClicked(Ad ad) {
        }

        @Override
        public void onLoggingImpression(Ad ad) {
            // Native ad impression
        }

        @Override
        public void onMediaDownloaded(Ad ad) {
            // Native ad finished downloading all assets
        }
    }

    /**
     * Created and loaded in onCreate inside the banner container.
     */
    public AdView adView;

    /**
     * The back arrow calls this, so it shares the system back behavior, which closes the screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


}
