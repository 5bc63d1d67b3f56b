// Stand-in for the SoundTouch-for-Android library's player, a device part (no served package): it
// plays no sound; its position (microseconds of the source) moves with the clock, as fast as the
// rate and tempo change make it, until the end of the file. Run it on a thread of its own; it
// plays once start() has been called, and tells the listener on the main thread.
package com.smp.soundtouchandroid;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class SoundStreamAudioPlayer implements Runnable {
    private final int track;
    private final long durationUs;
    private final Handler main = new Handler(Looper.getMainLooper());
    private OnProgressChangedListener listener;
    private long positionUs;
    private float tempoChange;
    private float pitchSemi;
    private float rate = 1f;
    private boolean paused = true;
    private boolean stopped;

    /** tempo as a factor (1 = unchanged), pitchSemi in semitones; setTempoChange takes percent. */
    public SoundStreamAudioPlayer(int track, String fileName, float tempo, float pitchSemi) throws IOException {
        if (!new File(fileName).isFile()) {
            throw new FileNotFoundException(fileName);
        }
        MediaPlayer decoder = new MediaPlayer();
        try {
            decoder.setDataSource(fileName);
            decoder.prepare();
            durationUs = decoder.getDuration() * 1000L;
        } finally {
            decoder.release();
        }
        this.track = track;
        this.tempoChange = tempo * 100 - 100;
        this.pitchSemi = pitchSemi;
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        this.listener = listener;
    }

    public synchronized void setRate(float rate) {
        this.rate = rate;
    }

    public synchronized void setTempoChange(float tempoChange) {
        this.tempoChange = tempoChange;
    }

    public synchronized void setPitchSemi(float pitchSemi) {
        this.pitchSemi = pitchSemi;
    }

    public synchronized void start() {
        paused = false;
        notifyAll();
    }

    public synchronized void onPause() {
        paused = true;
    }

    public synchronized boolean isPaused() {
        return paused;
    }

    public synchronized void seekTo(long us) {
        positionUs = Math.max(0, Math.min(us, durationUs));
    }

    public synchronized long getPlayedDuration() {
        return positionUs;
    }

    public synchronized void stop() {
        stopped = true;
        notifyAll();
    }

    @Override
    public synchronized void run() {
        long last = SystemClock.uptimeMillis();
        while (!stopped) {
            long now = SystemClock.uptimeMillis();
            if (!paused) {
                positionUs = Math.min(durationUs, positionUs + (long) ((now - last) * 1000 * rate * (1 + tempoChange / 100)));
                double share = durationUs == 0 ? 1 : (double) positionUs / durationUs;
                long position = positionUs;
                main.post(() -> listener.onProgressChanged(track, share, position));
                if (positionUs >= durationUs) {
                    paused = true;
                    main.post(() -> listener.onTrackEnd(track));
                }
            }
            last = now;
            try {
                wait(50);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
