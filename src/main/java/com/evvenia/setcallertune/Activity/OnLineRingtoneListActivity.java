/*
 * Shows an online ringtone catalogue: a horizontal row of categories and a vertical list of the
 * first category's ringtone links, under a banner ad. onCreate sets up Firebase Remote Config,
 * loads the in-app defaults from the remote_config XML into the defaults cache, creates the two
 * shared lists and calls fetchCallerTune. That chain fetches and activates the config, then hands
 * the "set_caller_tune" string to LoadRingtonesTask, which parses it off the main thread into
 * categories and ringList. Its onPostExecute either starts one refetch after a parse failure or
 * builds both adapters on the main thread and dismisses the loading dialog.
 */
package com.evvenia.setcallertune.Activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseActivity;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.ActivateContinuation;
import com.google.firebase.remoteconfig.DropResultContinuation;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.firebase.remoteconfig.RemoteConfigComponent;
import com.google.firebase.remoteconfig.SetConfigSettingsCallable;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import com.google.firebase.remoteconfig.internal.ConfigGetParameterHandler;
import com.google.firebase.remoteconfig.internal.FetchIfExpiredContinuation;
import com.evvenia.setcallertune.R;
import com.evvenia.setcallertune.SplashExit.MyApplication;

import app.ringtone.TuneDownloadListener;
import app.ringtone.TuneSelectListener;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import model.CategoryItem;
import model.RingtoneLink;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class OnLineRingtoneListActivity extends BaseActivity {

    public RecyclerView ringRecycler, categoryRecycler;
    public ImageView backButton;
    public RingAdapter ringAdapter;
    public CategoryAdapter categoryAdapter;
    public Dialog loadingDialog;
    /**
     * Raw JSON text of "set_caller_tune", written in fetchCallerTune's completion listener and
     * read by LoadRingtonesTask on its background thread.
     */
    public String callerTuneJson;
    /**
     * Filled by LoadRingtonesTask and shown through CategoryAdapter, which keeps this same list
     * object rather than a copy.
     */
    public ArrayList<CategoryItem> categories;
    /**
     * Only the first category's links land here, and RingAdapter wraps this very list; it is
     * cleared with categories before a refetch so a retry does not append duplicates.
     */
    public ArrayList<RingtoneLink> ringList;
    public FirebaseRemoteConfig remoteConfig;
    /**
     * Counts every link added to ringList; clearing the lists for a refetch does not reset it.
     */
    public int ringCount = 0;
    /** Set once a value that did not parse has been fetched again. */
    public boolean refetched;
    /**
     * Index of the category that starts selected and is the only one whose "Link" array is read.
     */
    public static final int FIRST_INDEX = 0;

    public AdView bannerAd;

    /**
     * Set to null once released, so whichever of onBackPressed and onDestroy runs second skips the
     * release.
     */
    public MediaPlayer mediaPlayer = new MediaPlayer();

    //This function Setup the Ring List
    public static void setupRingList(OnLineRingtoneListActivity activity) {
        // The adapter holds ringList itself, so the links parsed earlier are exactly what it
        // lists.
        activity.ringAdapter = activity.new RingAdapter(activity, activity.ringList);
        activity.ringRecycler.setHasFixedSize(true);


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        activity.ringRecycler.setLayoutManager(linearLayoutManager);

        activity.ringRecycler.setAdapter(activity.ringAdapter);

    }

    @Override
    @SuppressLint("WrongConstant")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ringtone_list1);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);


        bannerAd = new AdView(this, MyApplication.bannerPlacementId, AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        LinearLayout adContainer = findViewById(R.id.banner_container);

        // Add the ad view to your activity layout
        adContainer.addView(bannerAd);

        // Request an ad
        bannerAd.loadAd();

        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                OnLineRingtoneListActivity.this.finish();
            }
        });

        // Not cancelable, so it stays up until the failure listener or onPostExecute dismisses it.
        loadingDialog = new Dialog(OnLineRingtoneListActivity.this);
        LayoutInflater inflater = LayoutInflater.from(OnLineRingtoneListActivity.this);
        View loadingView = inflater.inflate(R.layout.loading, null);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.setContentView(loadingView);
        loadingDialog.setCancelable(false);

        ringRecycler = findViewById(R.id.rv_ringlist);
        categoryRecycler = findViewById(R.id.rv_categorylist);

        // checkNotDeleted throws if this FirebaseApp was deleted, before the Remote Config
        // component is looked up through the app's component runtime.
        FirebaseApp firebaseApp = FirebaseApp.getInstance();
        firebaseApp.checkNotDeleted();
        remoteConfig = firebaseApp.componentRuntime.get(RemoteConfigComponent.class).getDefault();

        // Apply the config settings with a one hour fetch interval
        FirebaseRemoteConfigSettings.Builder settingsBuilder = new FirebaseRemoteConfigSettings.Builder();
        // fetchCallerTune reads a stored developer-mode flag and fetches with a zero interval when
        // it is true, so the 3600 seconds below then matter only with that flag off.
        settingsBuilder.developerModeEnabled = true;
        settingsBuilder.minimumFetchIntervalInSeconds = 3600L;
        FirebaseRemoteConfigSettings remoteConfigSettings = new FirebaseRemoteConfigSettings(settingsBuilder);
        // The settings are written on the config executor; the returned task is not awaited before
        // the first fetch starts.
        Tasks.call(remoteConfig.executor, new SetConfigSettingsCallable(remoteConfig, remoteConfigSettings));

        // Read the default key/value entries from the remote_config XML
        // Each entry needs both a key text and a value text, or it is skipped with a warning. A
        // later entry with the same key replaces the earlier one in the map.
        HashMap<String, String> defaults = new HashMap<>();
        try {
            Resources resources = remoteConfig.context.getResources();
            if (resources == null) {
                Log.e("FirebaseRemoteConfig",
                        "Could not find the resources of the current context while trying to set defaults from an XML.");
            } else {
                XmlResourceParser parser = resources.getXml(R.xml.remote_config);
                int eventType = parser.getEventType();
                String tag = null;
                String key = null;
                String value = null;
                // tag names the element currently open, so a TEXT event is routed to key or value;
                // resetting it at each end tag means text after a closing tag is ignored. Example:
                // <entry><key>a</key><value>b</value></entry> stores a → b when </entry> is
                // reached.
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    if (eventType == XmlPullParser.START_TAG) {
                        tag = parser.getName();
                    } else if (eventType == XmlPullParser.END_TAG) {
                        if (parser.getName().equals("entry")) {
                            if (key != null && value != null) {
                                defaults.put(key, value);
                            } else {
                                Log.w("FirebaseRemoteConfig",
                                        "An entry in the defaults XML has an invalid key and/or value tag.");
                            }
                            // Cleared at every </entry> so the next entry cannot reuse this
                            // entry's key or value.
                            key = null;
                            value = null;
                        }
                        tag = null;
                    } else if (eventType == XmlPullParser.TEXT && tag != null) {
                        if (tag.equals("key")) {
                            key = parser.getText();
                        } else if (tag.equals("value")) {
                            value = parser.getText();
                        } else {
                            Log.w("FirebaseRemoteConfig",
                                    "Encountered an unexpected tag while parsing the defaults XML.");
                        }
                    }
                    eventType = parser.next();
                }
            }
        } catch (XmlPullParserException | IOException e) {
            // A parse error stops the loop, but the entries stored so far are still written as
            // defaults below.
            Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", e);
        }

        // Store the defaults
        try {
            ConfigContainer.Builder containerBuilder = ConfigContainer.newBuilder();
            // The map becomes the JSON of a config container; the completion listener's fallback
            // lookup in defaultConfigsCache reads from it.
            containerBuilder.configsJson = new JSONObject(defaults);
            // The put runs asynchronously and its result is dropped, so no code here waits for it.
            remoteConfig.defaultConfigsCache.put(containerBuilder.build()).onSuccessTask(TaskExecutors.MAIN_THREAD, DropResultContinuation.INSTANCE);
        } catch (JSONException e) {
            Log.e("FirebaseRemoteConfig", "The provided defaults map could not be processed.", e);
        }


        // Both lists must exist before the fetch, because LoadRingtonesTask only adds to them.
        ringList = new ArrayList<>();
        categories = new ArrayList<>();
        fetchCallerTune();
    }


    /**
     * Shows the loading dialog and starts a fetch. On success, the JSON is parsed on a background
     * task. callerTuneJson is assigned once the fetch has completed, from the value then active,
     * else the default one.
     */
    public final void fetchCallerTune() {
        // Shown before the asynchronous chain; a refetch from onPostExecute calls this again while
        // the dialog is still up.
        loadingDialog.show();
        ConfigFetchHandler fetchHandler = remoteConfig.fetchHandler;
        // Falls back to the default interval when none is stored under this key.
        long minimumFetchInterval = fetchHandler.metadataClient.preferences.getLong("minimum_fetch_interval_in_seconds",
                ConfigFetchHandler.DEFAULT_MINIMUM_FETCH_INTERVAL_IN_SECONDS);
        // Developer mode fetches without any interval
        long fetchInterval = fetchHandler.metadataClient.preferences.getBoolean("is_developer_mode_enabled", false) ? 0L : minimumFetchInterval;
        // Reads the fetched cache, fetches from the server only if that copy is older than
        // fetchInterval, drops the fetch result, then activates the fetched values. Registering
        // the listener with this activity scopes it to the activity's lifecycle.
        fetchHandler.fetchedConfigsCache.get()
                .continueWithTask(fetchHandler.executor, new FetchIfExpiredContinuation(fetchHandler, fetchInterval))
                .onSuccessTask(DropResultContinuation.INSTANCE)
                .onSuccessTask(remoteConfig.executor, new ActivateContinuation(remoteConfig))
                .addOnCompleteListener(this, new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(Task<Boolean> task) {
                // An unsuccessful task only shows a toast here; the failure listener below
                // dismisses the dialog.
                if (task.isSuccessful()) {
                    // Look up the active value first, then the default one
                    ConfigGetParameterHandler getHandler = remoteConfig.getHandler;
                    String value = ConfigGetParameterHandler.getStringFromCache(getHandler.activatedConfigsCache, "set_caller_tune");
                    if (value == null) {
                        value = ConfigGetParameterHandler.getStringFromCache(getHandler.defaultConfigsCache, "set_caller_tune");
                        if (value == null) {
                            Log.w("FirebaseRemoteConfig",
                                    String.format("No value of type '%s' exists for parameter key '%s'.", "String",
                                    "set_caller_tune"));
                            // When neither lookup has the key, the empty string makes new JSONObject throw.
                            // The task's error path then calls fetchCallerTune once more.
                            value = "";
                        }
                    }
                    callerTuneJson = value;
                    // A fresh task each time, since one AsyncTask instance can be executed only
                    // once.
                    new LoadRingtonesTask().execute();
                } else {
                    Toast.makeText(OnLineRingtoneListActivity.this, "Fetch failed", Toast.LENGTH_SHORT).show();
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                loadingDialog.dismiss();
                Toast.makeText(OnLineRingtoneListActivity.this, "" + e, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @SuppressLint("WrongThread")
    public class LoadRingtonesTask extends AsyncTask<Void, Void, Void> {
        /**
         * Set when the JSON cannot be parsed; onPostExecute reads it on the main thread to choose
         * between a refetch and showing the lists.
         */
        public boolean parseFailed;

        @Override
        public Void doInBackground(Void... voidArr) {
            try {
                try {
                    // Saves the raw JSON to Notes/ringtone.txt on external storage before parsing;
                    // a write error only prints a stack trace, and parsing still goes ahead.
                    File mediaStorageDir = new File(Environment.getExternalStorageDirectory(), "Notes");

                    if (!mediaStorageDir.exists()) {
                        mediaStorageDir.mkdirs();
                    }

                    File gpxfile = new File(mediaStorageDir, "ringtone.txt");
                    try (FileWriter writer = new FileWriter(gpxfile)) {
                        writer.append(callerTuneJson);
                        writer.flush();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Log.i("dsxgfsdx", "" + callerTuneJson);
                // Expects an object with a "callretune" array whose items have a "name" and, for
                // the first item, a "Link" array of URL strings. Any missing key throws
                // JSONException, and the items already added stay in the lists.
                JSONArray jSONArray = new JSONObject(callerTuneJson).getJSONArray("callretune");
                for (int i = 0; i < jSONArray.length(); i++) {
                    JSONObject jSONObject = jSONArray.getJSONObject(i);
                    CategoryItem categoryItem = new CategoryItem();
                    String categoryName = jSONObject.getString("name");
                    categoryItem.name = categoryName;
                    // Only the first category starts selected, matching the one whose links are
                    // loaded below.
                    if (i == FIRST_INDEX) {
                        categoryItem.selected = true;
                    } else {
                        categoryItem.selected = false;
                    }
                    Log.d("askjhf", categoryName + "");
                    if (i == FIRST_INDEX) {
                        JSONArray jsonArray1 = jSONObject.getJSONArray("Link");
                        for (int j = 0; j < jsonArray1.length(); j++) {
                            String jsonString = jsonArray1.getString(j);
                            RingtoneLink ringtoneLink = new RingtoneLink();


                            String audioName = jsonString.substring(jsonString.lastIndexOf('/') + 1);
                            ringtoneLink.setLink(jsonString);

                            ringCount++;
                            ringtoneLink.name = audioName;
                            ringList.add(ringtoneLink);
                        }
                    }
                    categories.add(categoryItem);
                }
            } catch (JSONException e) {
                parseFailed = true;
            }
            return null;
        }

        @Override
        @SuppressLint("WrongConstant")
        public void onPostExecute(Void voidR) {
            // A value that does not parse is fetched once more, here on the main thread, into
            // cleared lists; a second failure lists what was read.
            if (parseFailed && !refetched) {
                refetched = true;
                categories.clear();
                ringList.clear();
                fetchCallerTune();
                return;
            }
            // The ring list is set up only when at least one category was parsed, while the
            // category row is always set, so an empty result leaves an empty row.
            if (!categories.isEmpty()) {
                setupRingList(OnLineRingtoneListActivity.this);  // on Ring list Adapter Start
            }
            // Adapters are built here rather than in doInBackground because views may only be
            // touched on the main thread.
            categoryAdapter = new CategoryAdapter(OnLineRingtoneListActivity.this, categories);

            categoryRecycler.setHasFixedSize(true);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(OnLineRingtoneListActivity.this);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            categoryRecycler.setLayoutManager(linearLayoutManager);
            categoryRecycler.setAdapter(categoryAdapter);

            // Reached on success and after a second failed parse, so the dialog always closes once
            // the retry has been used.
            loadingDialog.dismiss();
            super.onPostExecute(voidR);
        }
    }


    /**
     * Binds each category's name and look, and hands every tap to a TuneSelectListener built from
     * this adapter and the row's position.
     */
    public class CategoryAdapter extends RecyclerView.Adapter {
        public ArrayList<CategoryItem> categories;
        public OnLineRingtoneListActivity activity;

        public CategoryAdapter(OnLineRingtoneListActivity rttl, ArrayList<CategoryItem> list) {
            categories = list;
            activity = rttl;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(activity).inflate(R.layout.item_category_ring, parent, false);
            return new CategoryViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ((CategoryViewHolder) holder).categoryName.setText(categories.get(position).name);

            // The selected flag picks the background and text colour on every bind, so recycled
            // rows never keep another category's look.
            if (categories.get(position).selected) {
                ((CategoryViewHolder) holder).selectIcon.setImageDrawable(getDrawable(R.drawable.bg_category));
                ((CategoryViewHolder) holder).categoryName.setTextColor(getResources().getColor(R.color.white));
            } else {
                ((CategoryViewHolder) holder).selectIcon.setImageDrawable(getDrawable(R.drawable.cate_unselect));
                ((CategoryViewHolder) holder).categoryName.setTextColor(getResources().getColor(R.color.catcolor));
            }
            ((CategoryViewHolder) holder).selectIcon.setOnClickListener(new TuneSelectListener(this, position));
        }

        @Override
        public int getItemCount() {
            return categories.size();
        }


        public class CategoryViewHolder extends RecyclerView.ViewHolder {
            public TextView categoryName;
            public ImageView selectIcon;

            public CategoryViewHolder(View itemView) {
                super(itemView);
                categoryName = itemView.findViewById(R.id.tvCategoryName);
                selectIcon = itemView.findViewById(R.id.ivSelectCate);
            }
        }
    }

    /**
     * Lists each link's name and attaches a TuneDownloadListener built from this adapter and that
     * RingtoneLink to the row's download button.
     */
    public class RingAdapter extends RecyclerView.Adapter {
        public ArrayList<RingtoneLink> rings;
        public OnLineRingtoneListActivity activity;

        public RingAdapter(OnLineRingtoneListActivity callerTunesList, ArrayList<RingtoneLink> list) {
            rings = list;
            activity = callerTunesList;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(activity).inflate(R.layout.raw_ring, parent, false);
            return new RingViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            RingViewHolder ringViewHolder = (RingViewHolder) holder;
            RingtoneLink ringlink = rings.get(position);
            ringViewHolder.ringName.setText(ringlink.name);
            // Cleared on each bind; no duration is known for online links.
            ringViewHolder.ringDuration.setText(null);

            ringViewHolder.downloadButton.setOnClickListener(new TuneDownloadListener(this, ringlink));
        }

        @Override
        public int getItemCount() {
            return rings.size();
        }

        public class RingViewHolder extends RecyclerView.ViewHolder {
            public TextView ringName;
            public TextView ringDuration;
            public ImageView downloadButton;

            public RingViewHolder(View view) {
                super(view);
                ImageView playButton = view.findViewById(R.id.ivPlayTune);
                ringName = view.findViewById(R.id.tv_RingName);
                ringDuration = view.findViewById(R.id.tv_RingDuration);
                downloadButton = view.findViewById(R.id.ivDownload);
            }
        }
    }

    /**
     * Lets a View click take the same path as the back key, so the player is released first.
     */
    public void onBack(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // The player is stopped before release, and the null check guards against a second release
        // after onDestroy follows finish.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }

        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }
}
