/*
 * Builds a fixed list of nine colors, each with its label string, background color resource, label
 * text color and sound, and hands one out at random on each call. Two calls in a row never return
 * the same entry, which is tracked through lastPickedColor.
 */
package com.aldenix.android.colorsmash;

import android.content.Context;
import android.graphics.Color;

import java.util.ArrayList;
import java.util.Random;

public class ColorsRepository {

    private ArrayList<ColorInfo> colors = new ArrayList<ColorInfo>();
    private Random random = new Random();
    /**
     * Null until the first pick, so the first call accepts any entry.
     */
    private ColorInfo lastPickedColor;

    public ColorsRepository(Context context) {
        // Black and blue pair with white label text; every other color pairs with black.
        colors.add(new ColorInfo(context, R.string.color_black, R.color.black, Color.WHITE, R.raw.black));
        colors.add(new ColorInfo(context, R.string.color_blue, R.color.blue, Color.WHITE, R.raw.blue));
        colors.add(new ColorInfo(context, R.string.color_green, R.color.green, Color.BLACK, R.raw.green));
        colors.add(new ColorInfo(context, R.string.color_orange, R.color.orange, Color.BLACK, R.raw.orange));
        colors.add(new ColorInfo(context, R.string.color_pink, R.color.pink, Color.BLACK, R.raw.pink));
        colors.add(new ColorInfo(context, R.string.color_purple, R.color.purple, Color.BLACK, R.raw.purple));
        colors.add(new ColorInfo(context, R.string.color_red, R.color.red, Color.BLACK, R.raw.red));
        colors.add(new ColorInfo(context, R.string.color_white, R.color.white, Color.BLACK, R.raw.white));
        colors.add(new ColorInfo(context, R.string.color_yellow, R.color.yellow, Color.BLACK, R.raw.yellow));
    }

    public ColorInfo getRandomColor() {
        ColorInfo color;

        // Redraws until the pick is a different object from the previous one, so each draw repeats
        // with chance 1 in 9. The list needs at least two entries for this loop to finish.
        do {
            color = colors.get(random.nextInt(colors.size()));
        } while (lastPickedColor == color);

        lastPickedColor = color;
        return color;
    }

    /**
     * Frees the nine players. No color can be played afterwards.
     */
    public void release() {
        for (ColorInfo color : colors) color.release();
    }
}
