/*
 * Wraps one MediaPlayer that is reused from file to file. startMusic() creates it and sets the
 * listeners, next() loads a file asynchronously, rePlayMusic() starts it, and release() frees it
 * and clears the ticks. A later startMusic() then makes a new player. Position ticks run on the
 * main looper only while a handler was given and the player is playing.
 */
package com.lib.audioedit.utils;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import com.viterbi.common.utils.LogUtil;

/**
 * Plays one file at a time. With a handler given, it is sent message 0 every 100 ms while playing,
 * for the screen to show the position.
 */
public class MediaPlayerUtil {
    private final Handler handler;
    /**
     * The tick chain always runs on the main thread, whatever thread rePlayMusic is called from.
     */
    private final Handler ticker = new Handler(Looper.getMainLooper());
    private MediaPlayer player;
    /**
     * The chain reposts itself every 100 ms only while playing, so a pause or the end of the file
     * stops it without a cancel.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (isPlaying()) {
                handler.sendEmptyMessage(0);
                ticker.postDelayed(this, 100);
            }
        }
    };

    public MediaPlayerUtil(Handler handler) {
        this.handler = handler;
    }

    /**
     * True before the first load and after release(), when startMusic() is needed instead of
     * rePlayMusic().
     */
    public boolean meaIsNull() {
        return player == null;
    }

    /** Loads the file; the prepared listener is called when it can be played. */
    public void startMusic(String path, MediaPlayer.OnPreparedListener onPrepared, MediaPlayer.OnCompletionListener onCompletion) {
        // An existing player is kept, so the listeners set next replace the earlier ones.
        if (player == null) {
            player = new MediaPlayer();
        }
        player.setOnPreparedListener(onPrepared);
        player.setOnCompletionListener(onCompletion);
        next(path);
    }

    /** Loads another file into the same player, keeping its listeners. */
    public void next(String path) {
        try {
            // reset() returns a player that was used before to the idle state that setDataSource
            // needs; a failure here is only logged.
            player.reset();
            player.setDataSource(path);
            player.prepareAsync();
        } catch (Exception e) {
            LogUtil.e("MediaPlayerUtil", e.getMessage());
        }
    }

    public void rePlayMusic() {
        if (player != null) {
            player.start();
            if (handler != null) {
                // Removing before posting keeps at most one tick chain running.
                ticker.removeCallbacks(tick);
                ticker.post(tick);
            }
        }
    }

    public void pauseMusic() {
        // Pausing is skipped unless the player is playing.
        if (isPlaying()) {
            player.pause();
        }
    }

    public void stopMusic() {
        if (player != null) {
            player.stop();
        }
    }

    public void release() {
        // Ticks are removed first so no tick runs against a released player.
        ticker.removeCallbacks(tick);
        if (player != null) {
            player.release();
            player = null;
        }
    }

    public boolean isPlaying() {
        // False when there is no player, so callers need no null check.
        return player != null && player.isPlaying();
    }

    public int getDuring() {
        return player == null ? 0 : player.getDuration();
    }

    public int getcurrentduring() {
        return player == null ? 0 : player.getCurrentPosition();
    }

    public void curento(int ms) {
        if (player != null) {
            player.seekTo(ms);
        }
    }
}
