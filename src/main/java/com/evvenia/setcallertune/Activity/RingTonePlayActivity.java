/*
 * Plays one bundled tone picked by the "pos" extra, with a seek bar, a time label that can show
 * elapsed or remaining time, a settings button that opens SimRingtoneSheet, and a zooming carousel
 * list. A play tap starts the MediaPlayer and calls updateProgress, which posts a ProgressUpdater
 * on handler each second while the tone plays. Each run moves the seek bar, refreshes the label
 * and schedules the next run. The player is paused in onPause and released in onDestroy, which
 * also removes pending updates so none runs against a released player.
 */
package com.evvenia.setcallertune.Activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import base.BaseActivity;

import network.NetworkChecker;

import app.ringtone.SimRingtoneSheet;

import recycler.CarouselAdapter;

import com.azoft.carousellayoutmanager.CarouselLayoutManager;
import com.azoft.carousellayoutmanager.CarouselZoomPostLayoutListener;
import com.azoft.carousellayoutmanager.CenterScrollListener;
import com.evvenia.setcallertune.R;

public class RingTonePlayActivity extends BaseActivity
{
    public ImageView playButton, backButton;
    public MediaPlayer player;
    public SeekBar seekBar;
    public TextView audioNameView;

    public RelativeLayout settingsButton;
    public TextView timeView;
    /** Counts the play button's taps. */
    public int clickCount = 0;

    public String timeText;
    public boolean showRemaining;
    public String ringName;
    /**
     * Last playback position in milliseconds, refreshed on every ProgressUpdater run and formatted
     * for the elapsed-time label.
     */
    public long currentPosition = 0L;
    public int rawResource = 0;
    /**
     * Created on the main thread, so the posted ProgressUpdater runs there and may touch the
     * views.
     */
    public final Handler handler = new Handler();
    public Integer position;

    @Override
    @SuppressLint("WrongConstant")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playing_screen);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);


        final Intent data = getIntent();
        data.getStringExtra("ring_id");
        rawResource = data.getIntExtra("rawResource", 0);
        ringName = data.getStringExtra("ring_name");
        // A missing "pos" extra gives 0, which plays the first tone in
        // RingToneListActivity.rawResources.
        position = data.getIntExtra("pos",0);

        // create returns null when the tone cannot be prepared; the getDuration call below then
        // throws NullPointerException, which is caught, leaving play, seek and time listeners
        // unset.
        player = MediaPlayer.create(getApplicationContext(), RingToneListActivity.rawResources[position]);
        AudioManager maudioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);

        // While this screen is showing, the hardware volume keys change the music stream that
        // MediaPlayer uses here.
        this.setVolumeControlStream(AudioManager.STREAM_MUSIC);

        timeView = findViewById(R.id.txttime);
        playButton = findViewById(R.id.btnplay);

        if (RingToneListActivity.rawResources[position] != 0) {
            seekBar = findViewById(R.id.seekBarAudio);
            try {
                player.getDuration();
                currentPosition = player.getCurrentPosition();
                // The bar's range is the tone's length in milliseconds, so its progress and seekTo
                // use the same unit.
                seekBar.setMax(player.getDuration());
                seekBar.setOnTouchListener(new SeekTouchListener());
                playButton.setOnClickListener(new PlayButtonListener());
                timeView.setOnClickListener(new ShowTimeToggleListener());

            } catch (NullPointerException e) {
            }
        }

        audioNameView = findViewById(R.id.audio_name);
        audioNameView.setText(ringName);
        audioNameView.setSelected(true);

        settingsButton = findViewById(R.id.setting);

        settingsButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Pauses playback before the sheet opens.
                if (player.isPlaying()) {
                    player.pause();
                }

                // The sheet gets the "rawResource" extra, whereas playback uses
                // rawResources[position]; the list screen sends values that match.
                SimRingtoneSheet bottomSheet = new SimRingtoneSheet(rawResource, ringName);
                bottomSheet.show(getSupportFragmentManager(), bottomSheet.getTag());
            }
        });


        final CarouselLayoutManager layoutManager = new CarouselLayoutManager(CarouselLayoutManager.HORIZONTAL, true);
        layoutManager.setPostLayoutListener(new CarouselZoomPostLayoutListener());

        final RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(new CarouselAdapter());
        recyclerView.addOnScrollListener(new CenterScrollListener());

        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Stops playback after the back handling, so the tone does not keep sounding.
        if (player != null) {
            player.stop();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (player != null) {
            player.pause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        if (player != null) {
            player.release();
        }
    }

    /**
     * Each ProgressUpdater run calls this method again, which schedules the next run a second
     * later; the loop ends at the first run that finds the player not playing.
     */
    public void updateProgress() {
        seekBar.setProgress(player.getCurrentPosition());

        if (player.isPlaying()) {
            handler.postDelayed(new ProgressUpdater(), 1000L);
        } else {
            player.pause();
        }
    }

    public class ShowTimeToggleListener implements View.OnClickListener {
        public void onClick(final View v) {
            // Each tap flips between the remaining and the elapsed time.
            showRemaining = !showRemaining;
        }
    }


    public class PlayButtonListener implements View.OnClickListener {
        public void onClick(View v) {
            // The count is kept on each tap and nothing in this file reads it.
            clickCount += 1;

            // A tap pauses while playing; else it starts playback and the progress loop.
            if (player.isPlaying()) {
                player.pause();
                seekBar.setProgress(player.getCurrentPosition());
                playButton.setBackgroundResource(R.drawable.play);
            } else {
                player.start();
                updateProgress();
                playButton.setBackgroundResource(R.drawable.pause);
            }
        }
    }

    public class SeekTouchListener implements View.OnTouchListener {
        public boolean onTouch(View v, MotionEvent event) {

            // Seeks only while playing, so dragging while paused moves the bar but not the
            // playback position.
            if (player.isPlaying()) {
                SeekBar sb = (SeekBar) v;
                player.seekTo(sb.getProgress());
            }

            // Returning false lets the SeekBar still handle the touch itself and move its thumb.
            return false;
        }
    }


    public class ProgressUpdater implements Runnable {
        public void run() {
            updateProgress();
            currentPosition = player.getCurrentPosition();
            // Current minus total length is zero or negative, and removing its '-' signs leaves
            // the remaining time. Example: at 5000 of 30000 ms the value is -25000, so the label
            // shows the 25 seconds left, in NetworkChecker's format, with one leading '-'.
            timeText = NetworkChecker.formatDuration(player.getCurrentPosition() - player.getDuration());

            String remainingTime = timeText.replaceAll("-", "");
            if (showRemaining) {
                timeView.setText("-" + remainingTime);
            } else {
                String userTime = NetworkChecker.formatTime(currentPosition);
                timeView.setText(userTime);
            }

            // Puts the play icon back once the tone ends or is paused.
            if (!player.isPlaying()) {
                playButton.setBackgroundResource(R.drawable.play);
            }
        }
    }
}
