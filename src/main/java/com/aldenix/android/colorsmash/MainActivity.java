/*
 * Full-screen play screen that fills the window with a color, shows its name and plays its sound,
 * then moves to another random color on a tap or key press, or every five seconds when auto
 * transition is on. Each change takes a color from ColorsRepository, puts it on the back layer and
 * fades the front layer out over one second, then copies the color to the front layer.
 * allowTransition blocks new changes until that fade ends. Optional looping music plays, and the
 * screen finishes itself on pause and frees its players in onDestroy.
 */
package com.aldenix.android.colorsmash;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends Activity {

    private TextView colorName;
    private FrameLayout background;
    private FrameLayout backbackground;
    private ColorsRepository colors;
    private FrameLayout artifactsContainer;
    private PreferencesWrapper preferences;
    private Random rand;
    private Timer timer;
    private MediaPlayer backgroundMusicPlayer;
    /**
     * True while no fade is running. swapColor clears it and the fade's end listener sets it
     * again, so presses during a fade are dropped.
     */
    private boolean allowTransition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        immersiveMode();
        setContentView(R.layout.activity_main);

        colors = new ColorsRepository(this);
        allowTransition = true;
        rand = new Random();
        preferences = new PreferencesWrapper(this);

        colorName = findViewById(R.id.color_name);
        background = findViewById(R.id.background);
        backbackground = findViewById(R.id.backbackground);
        artifactsContainer = findViewById(R.id.artifactsContainer);

        // In auto mode no tap listener is set, so only the timer changes the color.
        if(!preferences.getAutoTransition()) {
            findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    swapColor();
                }
            });
        }

        Animation labelAnimation = AnimationUtils.loadAnimation(this, R.anim.label_animation);
        colorName.startAnimation(labelAnimation);
        animateArtifacts();

        // Shows the first color at once instead of waiting for the first timer tick.
        swapColor();

        if(preferences.getAutoTransition()) {
            // Timer runs its tasks on a background thread, so the swap is posted to the UI thread,
            // where views may be changed.
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(swapColorsRunnable);
                }
            };

            timer = new Timer();
            // The first tick comes after 5000 ms and then every 5000 ms. Each fade takes 1000 ms,
            // so allowTransition is already true again by the next tick.
            timer.schedule(task, 5000, 5000);
        }

        if(preferences.getBackgroundSound()) {
            // Both channels play at 0.3 of full volume. Looping keeps the music going until it is
            // paused in onPause.
            backgroundMusicPlayer = MediaPlayer.create(this, R.raw.background_music);
            backgroundMusicPlayer.setLooping(true);
            backgroundMusicPlayer.setVolume(0.3f, 0.3f);
            backgroundMusicPlayer.start();
        }
    }

    private Runnable swapColorsRunnable = new Runnable() {
        @Override
        public void run() {
            swapColor();
        }
    };

    /**
     * Hides the status and navigation bars and lays content out behind them. In sticky immersive
     * mode a swipe shows the bars only for a moment.
     */
    private void immersiveMode() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back closes the screen. Volume down, up and mute go to the system. Any other key swaps
        // the color in manual mode. All keys except volume are consumed.
        if(keyCode == KeyEvent.KEYCODE_BACK)
            finish();
        else if(keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP
                || keyCode == KeyEvent.KEYCODE_VOLUME_MUTE)
            return super.onKeyDown(keyCode, event);

        else if(!preferences.getAutoTransition()) swapColor();

        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The screen finishes on any pause, so leaving it ends the session and onDestroy follows.
        this.finish();

        // Checks the same setting that decided in onCreate whether the music player was created.
        if(preferences.getBackgroundSound())
            backgroundMusicPlayer.pause();

        if(timer != null)
            timer.cancel();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The players are freed once the finished screen is gone.
        colors.release();
        // Null when background sound was off at start.
        if(backgroundMusicPlayer != null)
            backgroundMusicPlayer.release();
    }

    /**
     * Calls that arrive while a fade is running are ignored, not queued.
     */
    void swapColor() {
        if(allowTransition) {
            allowTransition = false;
            final ColorInfo color = colors.getRandomColor();
            colorName.setText(color.getColorResourceName());
            colorName.setTextColor(color.getLabelColor());
            // The new color goes on the back layer first. The front layer still shows the old
            // color and fades from alpha 1 to 0 over 1000 ms to reveal it.
            backbackground.setBackgroundResource(color.getColorResourceId());
            background.setAlpha(1.0f);

            background.animate().alpha(0.0f).setDuration(1000).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // After the fade, the front layer takes the new color while still at alpha 0.
                    // The next swap resets its alpha to 1 with that same color showing, so the
                    // reset causes no visible jump.
                    background.setBackgroundResource(color.getColorResourceId());
                    allowTransition = true;
                }
            });

            // The sound starts together with the fade.
            if (preferences.getColorSound()) color.play();
        }
    }

    void animateArtifacts() {
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();

        display.getSize(size);

        int width = size.x;
        int height = size.y;

        // Adds five rectangles, sized from the display size in pixels.
        for (int i = 0; i < 5; i++) {
            createSingleArtifact(width, height);
        }
    }

    void createSingleArtifact(int width, int height) {
        FrameLayout view = new FrameLayout(this);

        // Each rectangle is half the width and half the height, with a top-left margin below half
        // of each. For example, on a 1080 by 1920 display, a 540 by 960 rectangle gets a left
        // margin of 0 to 539, so its right edge is at most 1079.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width / 2, height / 2);
        lp.setMargins(rand.nextInt(width / 2), rand.nextInt(height / 2), 0, 0);
        view.setBackgroundResource(R.drawable.rect);
        view.setLayoutParams(lp);

        artifactsContainer.addView(view);

        Animation anim = getRandomAnimation();
        view.startAnimation(anim);
    }

    Animation getRandomAnimation() {
        // nextInt(3) picks each of the three artifact animations with equal chance.
        int value = rand.nextInt(3);
        return value == 0 ? AnimationUtils.loadAnimation(this, R.anim.artifact_animation1)
                : value == 1 ? AnimationUtils.loadAnimation(this, R.anim.artifact_animation2)
                : AnimationUtils.loadAnimation(this, R.anim.artifact_animation3);
    }
}
