/*
 * Turns an audio file into per-frame peak levels for drawing a waveform. create has ffmpeg write
 * raw 16-bit little-endian mono PCM at 8000 Hz to a temporary file, reads and deletes that file,
 * and only then checks ffmpeg's result code. If the code is 0 it folds every 256 samples into one
 * peak. The peaks array is the object's only state, and getFrameGains hands out that same array.
 */
package com.lib.audioedit.widget.view.wave02;

import com.frank.ffmpeg.handler.FFmpegHandler;
import com.frank.ffmpeg.listener.OnHandleListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;

/**
 * The samples of an audio file for its waveform: ffmpeg decodes the file to 16-bit mono PCM at
 * 8 kHz, kept as the peak of each frame of 256 samples.
 */
public class SoundFile02 {
    private static final int SAMPLES_PER_FRAME = 256;
    private int[] frameGains;

    /** The type of create's listener, which its caller leaves null. */
    public interface ProgressListener {
    }

    public static class InvalidInputException extends Exception {
        public InvalidInputException(String message) {
            super(message);
        }
    }

    public static SoundFile02 create(String path, ProgressListener listener) throws IOException, InvalidInputException {
        if (!new File(path).isFile()) {
            throw new FileNotFoundException(path);
        }
        File pcm = File.createTempFile("wave", ".pcm");
        // A one-element array lets the anonymous listener store onEnd's code; it starts at -1, so
        // create throws unless onEnd reports 0.
        int[] result = {-1};
        new FFmpegHandler(null).executeSync(new String[]{"ffmpeg", "-y", "-i", path, "-f", "s16le", "-ac", "1", "-ar", "8000", pcm.getPath()}, new OnHandleListener() {
            @Override
            public void onBegin() {
            }

            @Override
            public void onMsg(String msg) {
            }

            @Override
            public void onProgress(int progress, int duration) {
            }

            @Override
            public void onEnd(int resultCode, String resultMsg) {
                result[0] = resultCode;
            }
        });
        byte[] bytes = Files.readAllBytes(pcm.toPath());
        pcm.delete();
        if (result[0] != 0) {
            throw new InvalidInputException("no audio in " + path);
        }
        SoundFile02 soundFile = new SoundFile02();
        int samples = bytes.length / 2;
        // Ceiling division, after an odd trailing byte is dropped: 8000 samples (one second) give
        // (8000 + 255) / 256 = 32 frames, the last one partial, and no bytes give zero frames.
        soundFile.frameGains = new int[(samples + SAMPLES_PER_FRAME - 1) / SAMPLES_PER_FRAME];
        for (int i = 0; i < samples; i++) {
            // The low byte is taken unsigned and the high byte is shifted with its sign, and the
            // short cast keeps 16 bits. So bytes 0x00, 0x80 give -32768, and abs turns that into
            // 32768.
            int sample = Math.abs((short) ((bytes[2 * i] & 0xff) | (bytes[2 * i + 1] << 8)));
            int frame = i / SAMPLES_PER_FRAME;
            soundFile.frameGains[frame] = Math.max(soundFile.frameGains[frame], sample);
        }
        return soundFile;
    }

    public int getNumFrames() {
        return frameGains.length;
    }

    /** The peak (0..32768) of each frame. */
    public int[] getFrameGains() {
        return frameGains;
    }
}
