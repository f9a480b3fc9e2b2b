/*
 * Checks the phone settings screen (ConfigurationActivity) and the TV one
 * (TVConfigurationActivity), each opened through StartApp.open so that it is created and resumed.
 * Each screen shows three toggles for colour sound, music and auto transition, which default to
 * on, on and off. A click stores the change in PreferencesWrapper at once, and a newly opened
 * screen shows it. The phone's smash button leads through AdActivity to MainActivity, and the TV's
 * play keys lead straight there.
 */
package com.aldenix.android.colorsmash;

import static com.aldenix.android.colorsmash.StartApp.open;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.Checkable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * This order matches the getter order at the stored-value check and in every expected array.
     */
    private static final int[] TOGGLES = {R.id.toggleColor, R.id.toggleMusic, R.id.toggleAutoTransition};
    private final Application app = RuntimeEnvironment.getApplication();
    private final PreferencesWrapper prefs = new PreferencesWrapper(app);

    private boolean[] shown(Activity activity) {
        boolean[] checked = new boolean[TOGGLES.length];
        for (int i = 0; i < TOGGLES.length; i++) checked[i] = ((Checkable) activity.findViewById(TOGGLES[i])).isChecked();
        return checked;
    }

    /** Toggles each setting alone, checks that it alone is stored at once, then that a new screen shows it. */
    private void togglesStoreEachSetting(Class<? extends Activity> type) throws Exception {
        Activity activity = open(new Intent(app, type));
        // Starts at the defaults; after all three clicks the expected values are off, off, on.
        boolean[] expected = {true, true, false};
        for (int i = 0; i < TOGGLES.length; i++) {
            activity.findViewById(TOGGLES[i]).performClick();
            expected[i] = !expected[i];
            // Checked after every click, so a toggle that changed another setting would fail here;
            // after the first click the expected values are off, on, off.
            assertArrayEquals(expected, new boolean[]{prefs.getColorSound(), prefs.getBackgroundSound(), prefs.getAutoTransition()});
        }
        // A second, new instance must read the stored values back into its toggles.
        assertArrayEquals(expected, shown(open(new Intent(app, type))));
    }

    @Test
    public void launchersOpenTheSettingsScreensShowingTheDefaults() throws Exception {
        Activity phone = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        Activity tv = open(app.getPackageManager().getLeanbackLaunchIntentForPackage(app.getPackageName()));
        assertEquals(ConfigurationActivity.class, phone.getClass());
        assertEquals(TVConfigurationActivity.class, tv.getClass());
        assertArrayEquals(new boolean[]{true, true, false}, shown(phone));
        assertArrayEquals(new boolean[]{true, true, false}, shown(tv));
    }

    @Test
    public void phoneSwitchesStoreTheSettings() throws Exception {
        togglesStoreEachSetting(ConfigurationActivity.class);
    }

    @Test
    public void tvTogglesStoreTheSettings() throws Exception {
        togglesStoreEachSetting(TVConfigurationActivity.class);
    }

    @Test
    public void smashGoesThroughAdActivityToTheColourScreen() throws Exception {
        Activity settings = open(new Intent(app, ConfigurationActivity.class));
        settings.findViewById(R.id.buttonSmash).performClick();
        // The click only records the intent; open runs it, and AdActivity's onCreate then records
        // its own start of MainActivity.
        Activity ad = open(shadowOf(settings).getNextStartedActivity());
        assertEquals(AdActivity.class, ad.getClass());
        assertEquals(MainActivity.class.getName(), shadowOf(ad).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ad.isFinishing());
    }

    @Test
    public void tvPlayStartsTheColourScreenAndBackCloses() throws Exception {
        Activity tv = open(new Intent(app, TVConfigurationActivity.class));
        for (int key : new int[]{KeyEvent.KEYCODE_MEDIA_PLAY, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE}) {
            assertTrue(tv.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key)));
            // getNextStartedActivity removes the intent it returns, so each key is checked against
            // its own start.
            assertEquals(MainActivity.class.getName(), shadowOf(tv).getNextStartedActivity().getComponent().getClassName());
        }
        tv.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(tv.isFinishing());
    }
}
