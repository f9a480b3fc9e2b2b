/*
 * Draws 300 colours in a row and checks three things: no draw is the same object as the one before
 * it, nine distinct colour resources turn up, and black and blue carry white labels while every
 * other colour carries black.
 */
package com.aldenix.android.colorsmash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ColorsRepositoryTest {

    @Test
    public void nineColoursWhiteLabelsOnlyOnBlackAndBlueNeverTheSameTwice() {
        ColorsRepository colors = new ColorsRepository(RuntimeEnvironment.getApplication());
        Map<Integer, Integer> labels = new HashMap<>();
        ColorInfo last = null;
        for (int i = 0; i < 300; i++) {
            ColorInfo color = colors.getRandomColor();
            // On the first pass last is null, so this only requires a non-null colour.
            assertNotSame(last, color);
            labels.put(color.getColorResourceId(), color.getLabelColor());
            last = color;
        }
        assertEquals(9, labels.size());
        labels.forEach((colour, label) -> assertEquals(
                colour == R.color.black || colour == R.color.blue ? Color.WHITE : Color.BLACK, (int) label));
    }
}
