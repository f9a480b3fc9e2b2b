/*
 * Settings screen with three switches for color sound, background music and automatic color
 * change. Each switch starts from the saved value and writes every change back at once through
 * PreferencesWrapper. It also starts rotation animations on two circle views and a grow animation
 * on the smash button, whose click opens AdActivity. MainActivity reads these settings in its
 * onCreate, so a change made here applies the next time that screen is created.
 */
package com.aldenix.android.colorsmash;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Switch;

public class ConfigurationActivity extends Activity {

    PreferencesWrapper prefs;
    private Switch colorSound;
    private Switch backgroundMusic;
    private Switch autoTransition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_configuration);

        prefs = new PreferencesWrapper(this);

        colorSound = findViewById(R.id.toggleColor);
        backgroundMusic = findViewById(R.id.toggleMusic);
        autoTransition = findViewById(R.id.toggleAutoTransition);

        // Checked states are set before the listeners are attached, so filling in the saved values
        // writes nothing back.
        colorSound.setChecked(prefs.getColorSound());
        backgroundMusic.setChecked(prefs.getBackgroundSound());
        autoTransition.setChecked(prefs.getAutoTransition());

        colorSound.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each toggle commits right away, so there is no separate save step and leaving
                // the screen loses nothing.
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

        // The inner and outer circle use separate animation resources, rotate1 and rotate2.
        View innerCircle = findViewById(R.id.innerCircle);
        Animation innerCircleAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate1);
        innerCircle.startAnimation(innerCircleAnimation);

        View outerCircle = findViewById(R.id.outerCircle);
        Animation outerCircleAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate2);
        outerCircle.startAnimation(outerCircleAnimation);

        Button smash = findViewById(R.id.buttonSmash);
        smash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ConfigurationActivity.this, AdActivity.class);
                ConfigurationActivity.this.startActivity(intent);
            }
        });

        // scaleXBy and scaleYBy add to the current scale, so a button at scale 1 grows to 2.5 over
        // 3000 ms, easing in and out. A ViewPropertyAnimator starts by itself, so no start call is
        // needed.
        smash.animate().scaleXBy(1.5f).scaleYBy(1.5f).setDuration(3000).setInterpolator(new AccelerateDecelerateInterpolator());
    }
}
