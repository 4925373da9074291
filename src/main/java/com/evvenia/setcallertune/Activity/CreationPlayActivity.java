/*
 * Plays one saved audio file on the shared playing-screen layout and lets the user set it as a
 * sound through RingtoneSheet. onCreate prepares a single MediaPlayer that the play button, the
 * completion listener and the lifecycle methods all share. pausePlayer keeps the button icon in
 * step with the player whenever playback is halted from outside the button. The player is paused
 * on onPause and before the sheet opens, stopped on back, and released on destroy.
 */
package com.evvenia.setcallertune.Activity;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import base.BaseActivity;

import app.ringtone.RingtoneSheet;

import com.evvenia.setcallertune.R;

import java.io.IOException;

/**
 * Plays one file of My Creations: "id" is its path, "name" its name. The settings control opens
 * RingtoneSheet for the file.
 */
public class CreationPlayActivity extends BaseActivity {
    public ImageView playButton, backButton;
    public MediaPlayer player;
    public String path, name;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playing_screen);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        path = getIntent().getStringExtra("id");
        name = getIntent().getStringExtra("name");
        ((TextView) findViewById(R.id.audio_name)).setText(name);
        // The layout's list view has no use on this screen, so it is removed from the layout.
        findViewById(R.id.recycler_view).setVisibility(View.GONE);

        player = new MediaPlayer();
        try {
            player.setDataSource(path);
            // prepare runs synchronously on the main thread. If it fails, the error is only logged
            // and the screen still opens.
            player.prepare();
        } catch (IOException e) {
            Log.e("CreationPlayActivity", "Could not prepare " + path, e);
        }
        // The listener reads playButton, which is only assigned below. This works because
        // completion can only follow start, and only the button's own click calls start.
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
                playButton.setBackgroundResource(R.drawable.play);
            }
        });

        playButton = findViewById(R.id.btnplay);
        playButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (player.isPlaying()) {
                    player.pause();
                    playButton.setBackgroundResource(R.drawable.play);
                } else {
                    player.start();
                    playButton.setBackgroundResource(R.drawable.pause);
                }
            }
        });

        findViewById(R.id.setting).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Playback is paused before the sheet opens, so the tune does not keep playing
                // behind it.
                pausePlayer();
                RingtoneSheet bottomSheet = new RingtoneSheet(path, name);
                bottomSheet.show(getSupportFragmentManager(), bottomSheet.getTag());
            }
        });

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
        // stop runs after super.onBackPressed has begun finishing the screen, so playback ends at
        // once rather than waiting for onPause.
        player.stop();
    }

    @Override
    public void onPause() {
        super.onPause();
        pausePlayer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // release is the last call made on the player. It frees the native playback resources tied
        // to it.
        player.release();
    }

    /**
     * Halts playback only when it is running and resets the icon to play. Calling it while the
     * player is already paused therefore changes nothing.
     */
    public void pausePlayer() {
        if (player.isPlaying()) {
            player.pause();
            playButton.setBackgroundResource(R.drawable.play);
        }
    }
}
