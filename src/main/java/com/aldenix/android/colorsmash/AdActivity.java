package com.aldenix.android.colorsmash;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Step between the settings screen and the color screen. No ad network is part of the app, so it
 * shows no ad: it starts MainActivity and finishes.
 */
public class AdActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = new Intent(AdActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }
}
