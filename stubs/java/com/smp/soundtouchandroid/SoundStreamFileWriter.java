// Stand-in for the SoundTouch-for-Android library's file writer (no served package): writes the
// tempo/pitch-changed file with Debian's ffmpeg (rubberband filter) through FFmpegHandler. Run it
// on a thread of its own; it writes once start() has been called, and tells the listener on the
// main thread.
package com.smp.soundtouchandroid;

import android.os.Handler;
import android.os.Looper;

import com.frank.ffmpeg.handler.FFmpegHandler;
import com.frank.ffmpeg.listener.OnHandleListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Locale;

public class SoundStreamFileWriter implements Runnable {
    private final int track;
    private final String fileIn;
    private final String fileOut;
    private final float tempo;
    private final float pitchSemi;
    private final Handler main = new Handler(Looper.getMainLooper());
    private FileWritingListener listener;
    private boolean started;

    public interface FileWritingListener extends OnProgressChangedListener {
        void onFinishedWriting(boolean success);
    }

    /** tempo is a factor (1 = unchanged), pitchSemi semitones (0 = unchanged). */
    public SoundStreamFileWriter(int track, String fileIn, String fileOut, float tempo, float pitchSemi) throws IOException {
        if (!new File(fileIn).isFile()) {
            throw new FileNotFoundException(fileIn);
        }
        this.track = track;
        this.fileIn = fileIn;
        this.fileOut = fileOut;
        this.tempo = tempo;
        this.pitchSemi = pitchSemi;
    }

    public void setFileWritingListener(FileWritingListener listener) {
        this.listener = listener;
    }

    public synchronized void start() {
        started = true;
        notifyAll();
    }

    @Override
    public void run() {
        synchronized (this) {
            while (!started) {
                try {
                    wait();
                } catch (InterruptedException e) {
                    main.post(() -> listener.onExceptionThrown(e.toString()));
                    return;
                }
            }
        }
        String filter = String.format(Locale.US, "rubberband=tempo=%s:pitch=%s", tempo, Math.pow(2, pitchSemi / 12.0));
        String[] cmd = {"ffmpeg", "-y", "-i", fileIn, "-af", filter, fileOut};
        new FFmpegHandler(null).executeSync(cmd, new OnHandleListener() {
            @Override
            public void onBegin() {
            }

            @Override
            public void onMsg(String message) {
            }

            @Override
            public void onProgress(int progress, int duration) {
                // progress: output written, in percent of the source's length; share: of the source done
                double share = Math.min(1.0, progress * tempo / duration);
                main.post(() -> listener.onProgressChanged(track, share, progress));
            }

            @Override
            public void onEnd(int resultCode, String resultMsg) {
                main.post(() -> {
                    if (resultCode != 0) {
                        listener.onExceptionThrown(resultMsg);
                    }
                    listener.onTrackEnd(track);
                    listener.onFinishedWriting(resultCode == 0);
                });
            }
        });
    }
}
