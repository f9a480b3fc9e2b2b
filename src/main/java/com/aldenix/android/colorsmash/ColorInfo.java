package com.aldenix.android.colorsmash;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Holds one color's label text, background resource, label text color and sound. The sound player
 * is created once per color, at construction, reused for every play and freed by release.
 */
public class ColorInfo {

    private int colorResourceName;
    private int colorResourceId;
    private int labelColor;
    private int soundId;

    private MediaPlayer player;

    public ColorInfo(Context context, int resourceName, int resourceId, int labelColor, int soundId) {
        this.colorResourceId = resourceId;
        this.colorResourceName = resourceName;
        this.labelColor = labelColor;
        this.soundId = soundId;
        this.player = MediaPlayer.create(context, soundId);
    }

    public int getColorResourceId() {
        return this.colorResourceId;
    }

    public int getColorResourceName() {
        return this.colorResourceName;
    }

    public int getLabelColor() {
        return this.labelColor;
    }

    /**
     * Replays this color's sound on the same player each time it is called.
     */
    public void play() {
        this.player.start();
    }

    public void release() {
        this.player.release();
    }
}
