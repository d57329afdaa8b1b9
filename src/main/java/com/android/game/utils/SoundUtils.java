/*
 * Builds one shared SoundPool the first time it is needed, allowing up to four overlapping streams
 * and marked as game audio, loads the click into it once and then plays it at a speed the caller
 * chooses.
 */
package com.android.game.utils;

import android.media.AudioAttributes;
import android.media.SoundPool;

import com.android.game.R;

/**
 * Plays the merge click from res/raw/click.
 */
public class SoundUtils {

    private static SoundUtils instance;
    private final SoundPool soundPool;
    private final int clickId;

    private SoundUtils() {
        soundPool = new SoundPool.Builder().setMaxStreams(4)
                .setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME).build())
                .build();
        clickId = soundPool.load(JKAppUtils.getApplication(), R.raw.click, 1);
    }

    /**
     * Synchronized so that two threads arriving first at the same moment cannot each build a pool
     * and load the click twice.
     */
    public static synchronized SoundUtils getInstance() {
        if (instance == null) {
            instance = new SoundUtils();
        }
        return instance;
    }

    /**
     * rate is the playback speed, 1 for normal; SoundPool keeps it within 0.5 to 2.
     */
    public void newClick(float rate) {
        // Plays at full volume on both channels, with priority 1 and no looping.
        soundPool.play(clickId, 1f, 1f, 1, 0, rate);
    }
}
