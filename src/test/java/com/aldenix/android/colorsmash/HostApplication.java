package com.aldenix.android.colorsmash;

import android.app.Application;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;

/**
 * Host setup for the start command and the tests, named in robolectric.properties. Robolectric's
 * MediaPlayer knows no media until told, so each raw resource is registered under its
 * android.resource:// address, with an hour's duration so that looping players stay cheap.
 */
public class HostApplication extends Application {

    static String address(Application app, int rawId) {
        return "android.resource://" + app.getPackageName() + "/" + rawId;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        for (Field field : R.raw.class.getFields()) {
            try {
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(address(this, field.getInt(null))),
                        new ShadowMediaPlayer.MediaInfo(3600000, 0));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
