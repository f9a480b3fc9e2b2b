/*
 * Drives MainActivity under Robolectric. open stores the three settings, records each MediaPlayer
 * as it is created, builds the activity through resume and then idles the main looper for a second
 * so the fade completes. The helpers read the colour name on screen and lowercase it to find
 * colour and raw resources with the same name. They also find the player whose data source is that
 * raw resource's address from HostApplication. The tests cover taps and keys, silence, the auto
 * timer, music and freeing players, and the animated views.
 */
package com.aldenix.android.colorsmash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Filled in creation order by the listener that open sets, and read by player() and the
     * release check.
     */
    private final List<MediaPlayer> players = new ArrayList<>();
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    private void open(boolean colorSound, boolean music, boolean auto) {
        PreferencesWrapper prefs = new PreferencesWrapper(app);
        prefs.setColorSound(colorSound);
        prefs.setBackgroundSound(music);
        prefs.setAutoTransition(auto);
        // Set before setup so that players created during onCreate and onResume are recorded too.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // setup runs create, start, postCreate, resume and visible in turn, as the system would.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        fade();
    }

    private void fade() {
        // Runs the main-looper tasks that fall due within the next second, which the tests rely on
        // to finish the fade.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    }

    private String name() {
        return ((TextView) activity.findViewById(R.id.color_name)).getText().toString();
    }

    private boolean key(int keyCode) {
        return activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
    }

    private int resource(String type) {
        // getIdentifier returns 0 when nothing matches; for example, the name "Blue" looks up
        // "blue" as a colour or a raw resource.
        return app.getResources().getIdentifier(name().toLowerCase(), type, app.getPackageName());
    }

    private MediaPlayer player(int rawId) {
        DataSource source = DataSource.toDataSource(HostApplication.address(app, rawId));
        // Data sources compare by value, so this finds the player loaded from that address, or
        // returns null when none was.
        for (MediaPlayer player : players) if (source.equals(shadowOf(player).getDataSource())) return player;
        return null;
    }

    /** The colour named on screen is on both layers after the fade, under its label colour, with its sound. */
    private void assertShownAfterFade(String name) {
        assertEquals(name, name());
        int colour = app.getColor(resource("color"));
        View front = activity.findViewById(R.id.background);
        assertEquals(colour, ((ColorDrawable) activity.findViewById(R.id.backbackground).getBackground()).getColor());
        assertEquals(colour, ((ColorDrawable) front.getBackground()).getColor());
        // After the fade, the front layer has the new colour and is fully transparent.
        assertEquals(0f, front.getAlpha(), 0f);
        int label = name.equals("Black") || name.equals("Blue") ? Color.WHITE : Color.BLACK;
        assertEquals(label, ((TextView) activity.findViewById(R.id.color_name)).getCurrentTextColor());
        // Throws NullPointerException rather than failing the assertion when no player has this
        // colour's sound.
        assertTrue(player(resource("raw")).isPlaying());
    }

    @Test
    public void tapSwapsToAnotherColourAfterTheFade() {
        open(true, false, false);
        String first = name();
        assertShownAfterFade(first);
        View button = activity.findViewById(R.id.button);
        button.performClick();
        String second = name();
        assertNotEquals(first, second);
        // This second tap comes before fade(), and the name stays the same, so a tap during a
        // running fade does not swap again.
        button.performClick();
        assertEquals(second, name());
        fade();
        assertShownAfterFade(second);
    }

    @Test
    public void noSoundsWhenTheyAreOff() {
        open(false, false, false);
        activity.findViewById(R.id.button).performClick();
        for (MediaPlayer player : players) assertFalse(player.isPlaying());
        // With music off, no player was ever created for the background music.
        assertNull(player(R.raw.background_music));
    }

    @Test
    public void keysSwapInManualModeBackClosesVolumeIsLeftToTheSystem() {
        open(false, false, false);
        String first = name();
        for (int volume : new int[]{KeyEvent.KEYCODE_VOLUME_DOWN, KeyEvent.KEYCODE_VOLUME_UP, KeyEvent.KEYCODE_VOLUME_MUTE}) {
            // false means the activity did not consume the key, so the system still handles the
            // volume.
            assertFalse(key(volume));
        }
        assertEquals(first, name());
        // In manual mode any other key, here A, is consumed and swaps the colour.
        assertTrue(key(KeyEvent.KEYCODE_A));
        assertNotEquals(first, name());
        key(KeyEvent.KEYCODE_BACK);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void autoTransitionSwapsOnlyOnTheTimer() throws Exception {
        open(false, false, true);
        String first = name();
        activity.findViewById(R.id.button).performClick();
        // With auto transition on, taps and keys are still consumed but leave the colour
        // unchanged.
        assertTrue(key(KeyEvent.KEYCODE_A));
        assertEquals(first, name());
        // Waits 5.3 s of real time and then runs whatever is queued on the main looper, by which
        // point the timer must have swapped the colour.
        Thread.sleep(5300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotEquals(first, name());
        controller.pause();
    }

    @Test
    public void backgroundMusicLoopsUntilTheScreenIsLeftAndEveryPlayerIsFreed() throws Exception {
        open(false, true, true);
        MediaPlayer music = player(R.raw.background_music);
        assertTrue(music.isLooping() && music.isPlaying());
        // The music plays at a volume of 0.3, checked on the left channel.
        assertEquals(0.3f, shadowOf(music).getLeftVolume(), 0.001f);
        String shown = name();
        controller.pause();
        // Pausing finishes this screen and stops the music, and the same 5.3 s wait afterwards
        // must leave the colour as it was.
        assertTrue(activity.isFinishing());
        assertFalse(music.isPlaying());
        Thread.sleep(5300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(shown, name());
        controller.stop().destroy();
        // Ten players are expected, nine colour sounds plus the music, and each must have reached
        // END once the activity is destroyed.
        assertEquals(10, players.size());
        for (MediaPlayer player : players) assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    @Test
    public void fiveFloatingRectanglesAndAPulsingName() {
        open(false, false, false);
        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(size);
        List<Long> durations = new ArrayList<>();
        for (int anim : new int[]{R.anim.artifact_animation1, R.anim.artifact_animation2, R.anim.artifact_animation3}) {
            durations.add(AnimationUtils.loadAnimation(app, anim).getDuration());
        }
        ViewGroup container = activity.findViewById(R.id.artifactsContainer);
        assertEquals(5, container.getChildCount());
        for (int i = 0; i < 5; i++) {
            View rect = container.getChildAt(i);
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) rect.getLayoutParams();
            assertEquals(size.x / 2, lp.width);
            assertEquals(size.y / 2, lp.height);
            // A half-size rectangle whose margins are below half the screen lies wholly on screen:
            // on a 480-wide display, width 240 with a left margin under 240 keeps the right edge
            // under 480.
            assertTrue(lp.leftMargin < size.x / 2 && lp.topMargin < size.y / 2);
            assertEquals(R.drawable.rect, shadowOf(rect.getBackground()).getCreatedFromResId());
            // The animation is matched to one of the three artifact animations only by its
            // duration.
            assertTrue(durations.contains(rect.getAnimation().getDuration()));
        }
        assertEquals(AnimationUtils.loadAnimation(app, R.anim.label_animation).getDuration(),
                activity.findViewById(R.id.color_name).getAnimation().getDuration());
    }
}
