/*
 * Runs as a JUnit test so that the app can start headless under Robolectric with native graphics.
 * For the phone and TV launch intents, it opens the named activity and prints its view tree with
 * ids, texts, checked state and visibility. It then draws the decor view into a bitmap and writes
 * it out as a PNG. SettingsTest also uses open.
 */
package com.aldenix.android.colorsmash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start command (README): opens the phone and the TV launcher's activity as the launcher
 * does, prints each screen's views and saves a PNG of each under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PackageManager pm = context.getPackageManager();
        show("phone", pm.getLaunchIntentForPackage(context.getPackageName()));
        show("tv", pm.getLeanbackLaunchIntentForPackage(context.getPackageName()));
    }

    /** Creates, starts and resumes the activity that the intent names, as the system would. */
    static Activity open(Intent intent) throws Exception {
        // Relies on the intent naming a component; asSubclass throws ClassCastException if the
        // class is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private void show(String name, Intent intent) throws Exception {
        Activity activity = open(intent);
        System.out.println(name + " launcher shows " + activity.getClass().getSimpleName());
        print(activity.findViewById(android.R.id.content), "  ");

        View root = activity.getWindow().getDecorView();
        // Sized to the laid-out decor view; createBitmap throws if either dimension is zero.
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        // Relative to the working directory, so FileOutputStream throws if target/ does not exist
        // there.
        String file = "target/" + name + ".png";
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  saved " + file);
    }

    private void print(View view, String indent) {
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        // Adds the id's entry name, for example #buttonSmash, when the view has an id.
        if (view.getId() != View.NO_ID) line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
        if (view instanceof TextView) line.append(" \"").append(((TextView) view).getText()).append('"');
        if (view instanceof Checkable) line.append(((Checkable) view).isChecked() ? " on" : " off");
        line.append(view.isShown() ? " shown" : " hidden");
        System.out.println(line);
        if (view instanceof ViewGroup) {
            // Walks the tree depth-first and indents each level by two more spaces.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), indent + "  ");
        }
    }
}
