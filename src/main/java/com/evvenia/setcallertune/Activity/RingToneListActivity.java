/*
 * Builds the list of bundled ringtones from rawResources and the ring_names array, reading each
 * tone's length with a short-lived MediaPlayer. Each entry keeps its name with ".mp3" appended,
 * its raw resource id and its "mm:ss" length, and the adapter shows the name without that suffix.
 * A row tap opens RingTonePlayActivity with the tone's index in rawResources, its id and its name;
 * the player screen looks the tone up again by that index in this shared static array.
 */
package com.evvenia.setcallertune.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseActivity;

import com.evvenia.setcallertune.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import model.RingtoneEntry;
import recycler.RecyclerTouchListener;

/**
 * Lists the bundled raw ringtones with their lengths in minutes and seconds.
 */
public class RingToneListActivity extends BaseActivity {

    public RecyclerView ringRecycler;
    public RingListAdapter ringAdapter;
    public ImageView backButton;
    public MediaPlayer player;
    public SimpleDateFormat timeFormat;
    public String[] ringNames;
    public RingtoneEntry selectedRing;

    public ArrayList<RingtoneEntry> rings = new ArrayList<>();

    /**
     * RingTonePlayActivity indexes this array with the "pos" extra, so reordering it changes which
     * tone a given index plays.
     */
    public static int[] rawResources={
            R.raw.ringtone_1,
            R.raw.ringtone_2,
            R.raw.ringtone_3,
            R.raw.ringtone_4,
            R.raw.ringtone_5,
            R.raw.ringtone_6,
            R.raw.ringtone_7,
            R.raw.ringtone_8,
            R.raw.ringtone_9,
            R.raw.ringtone_10,
            R.raw.ringtone_11,
            R.raw.ringtone_12
    };

    @Override
    public void  onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ringtone_list);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Read by the same index i as rawResources, so ring_names needs at least twelve entries,
        // in the same order, or the loop throws ArrayIndexOutOfBoundsException.
        ringNames = getResources().getStringArray(R.array.ring_names);
        // "mm:ss" in UTC formats the millisecond length as minutes and seconds: 75000 ms gives
        // "01:15" in any time zone.
        timeFormat = new SimpleDateFormat("mm:ss");
        timeFormat.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));

        for (int i = 0; i < rawResources.length; i++) {

            player = new MediaPlayer();
            // Released at once: create below makes the player that is read.
            player.release();
            // create returns null when the resource cannot be prepared. Such entries are skipped,
            // which shifts later list positions away from their rawResources indexes, so a row tap
            // looks its index up by the entry's raw resource.
            player = MediaPlayer.create(getApplicationContext(), rawResources[i]);

            if (player != null) {

                // The ".mp3" suffix is added only for display, and every place that shows the name
                // strips its four characters again.
                String name = ringNames[i] + ".mp3";

                // getDuration is in milliseconds, and the player is released right after so that
                // no player stays open for each tone.
                String duration = timeFormat.format(player.getDuration());
                player.release();
                // selectedRing serves here only as a temporary for the new entry.
                selectedRing = new RingtoneEntry(name, rawResources[i], duration);

                rings.add(selectedRing);
            }
        }
        ringRecycler=findViewById(R.id.myring_list);
        ringAdapter = new RingListAdapter(this);

        ringRecycler.setHasFixedSize(true);
        ringRecycler.setLayoutManager(new LinearLayoutManager(this.getApplicationContext()));
        ringRecycler.setAdapter(ringAdapter);

        ringRecycler.addOnItemTouchListener(new RecyclerTouchListener(this.getApplicationContext(), new  RecyclerTouchListener.ClickListener() {
            public void onClick(View view, int position) {
                // The search always stops, because every entry's rawResource came from
                // rawResources. Example: if ringtone_3 could not be created, list position 2 holds
                // ringtone_4 and index becomes 3.
                RingtoneEntry ring = rings.get(position);
                int index = 0;
                while (rawResources[index] != ring.rawResource) {
                    index++;
                }
                Intent intent = new Intent(RingToneListActivity.this, RingTonePlayActivity.class);
                intent.putExtra("pos", index);
                intent.putExtra("rawResource", ring.rawResource);
                // Drops the last four characters, the ".mp3" added when the list was built.
                intent.putExtra("ring_name", ring.name.substring(0, ring.name.length() - 4));
                startActivity(intent);
            }
        }));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public class RingListAdapter extends RecyclerView.Adapter {
        /**
         * The argument is not kept; the adapter reads rings through its enclosing activity.
         */
        public RingListAdapter(RingToneListActivity activity) {
        }

        @Override
        public RingListViewHolder onCreateViewHolder(final ViewGroup parent, final  int viewType) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ring_list_item, parent, false);
            return new RingListViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            final RingListViewHolder ringHolder = (RingListViewHolder) holder;

            // Overwritten on every bind, so selectedRing holds the row bound last, not a row the
            // user chose.
            selectedRing = rings.get(position);
            ringHolder.nameView.setText(selectedRing.name.substring(0, selectedRing.name.length() - 4));
            ringHolder.nameView.setLinkTextColor(Color.WHITE);

            // The "00:01" is written back into the entry, so later binds read the changed value.
            selectedRing.duration = (selectedRing.duration.equals("00:00")) ? "00:01" : selectedRing.duration;
            // A tone under one second shows as "00:01".
            ringHolder.timeView.setText(selectedRing.duration);
        }

        @Override
        public int getItemCount() {
            return rings.size();
        }

        public class RingListViewHolder extends RecyclerView.ViewHolder {
            public TextView nameView;
            public TextView timeView;

            public RingListViewHolder(final View view) {
                super(view);
                nameView = view.findViewById(R.id.myring_list_name);
                timeView = view.findViewById(R.id.myring_list_time);
            }
        }
    }
}
