package com.evvenia.setcallertune.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import base.BaseActivity;

/**
 * Opens the system's sound settings, where a ringtone is chosen for each SIM card, and closes.
 */
public class SetCardActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(Settings.ACTION_SOUND_SETTINGS));
        finish();
    }
}
