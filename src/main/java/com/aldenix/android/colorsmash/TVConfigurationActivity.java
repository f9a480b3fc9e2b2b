/*
 * Settings screen for TV remotes. It uses toggle buttons for the same three preferences as
 * ConfigurationActivity and writes each change at once. Its key handling lets the remote's play
 * keys open the play screen directly.
 */
package com.aldenix.android.colorsmash;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

public class TVConfigurationActivity extends Activity {

    PreferencesWrapper prefs;
    private ToggleButton colorSound;
    private ToggleButton backgroundMusic;
    private ToggleButton autoTransition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_configuration_tv);

        prefs = new PreferencesWrapper(this);

        colorSound = findViewById(R.id.toggleColor);
        backgroundMusic = findViewById(R.id.toggleMusic);
        autoTransition = findViewById(R.id.toggleAutoTransition);

        // States are filled in before the listeners are attached, so opening the screen writes
        // nothing back.
        colorSound.setChecked(prefs.getColorSound());
        backgroundMusic.setChecked(prefs.getBackgroundSound());
        autoTransition.setChecked(prefs.getAutoTransition());

        colorSound.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                prefs.setColorSound(isChecked);
            }
        });

        backgroundMusic.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                prefs.setBackgroundSound(isChecked);
            }
        });

        autoTransition.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                prefs.setAutoTransition(isChecked);
            }
        });
    }

    /**
     * Play or play/pause starts MainActivity, which reads the saved settings in its onCreate. Back
     * closes this screen. Other keys are passed to the base class onKeyDown, and its result is
     * returned.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Starts as handled; only the fall-through branch replaces it with the base class result.
        boolean ret = true;

        if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY) {
            Intent intent = new Intent(TVConfigurationActivity.this, MainActivity.class);
            // This screen stays on the back stack, so when MainActivity finishes, on pause or on
            // Back, the user returns here.
            startActivity(intent);
        } else if(keyCode == KeyEvent.KEYCODE_BACK)
            finish();
        else
            ret = super.onKeyDown(keyCode, event);

        return ret;
    }
}
