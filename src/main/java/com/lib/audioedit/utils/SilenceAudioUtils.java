/*
 * Writes a WAV file of silence: a 44-byte PCM header followed by zero bytes, with every multi-byte
 * header field written little-endian by the two helpers.
 */
package com.lib.audioedit.utils;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** Silent audio files. */
public class SilenceAudioUtils {
    private static final int SAMPLE_RATE = 44100;

    /** Writes a silent 16-bit mono 44.1 kHz WAV of that many milliseconds. */
    public static void makeSilenceWav(String path, long ms) throws IOException {
        // Samples are counted whole, by integer division before doubling, at two bytes each. So
        // 1000 ms gives 44100 samples and 88200 bytes, and 1 ms gives 44 samples and 88 bytes.
        long dataSize = SAMPLE_RATE * ms / 1000 * 2;
        try (OutputStream out = new BufferedOutputStream(new FileOutputStream(path))) {
            out.write("RIFF".getBytes());
            // The RIFF size counts everything after this field: 36 header bytes plus the sample
            // data, e.g. 88236 for one second.
            writeInt(out, (int) (36 + dataSize));
            out.write("WAVEfmt ".getBytes());
            writeInt(out, 16);
            writeShort(out, 1);
            writeShort(out, 1);
            writeInt(out, SAMPLE_RATE);
            writeInt(out, SAMPLE_RATE * 2);
            writeShort(out, 2);
            writeShort(out, 16);
            out.write("data".getBytes());
            writeInt(out, (int) dataSize);
            byte[] zeros = new byte[8192];
            for (long left = dataSize; left > 0; left -= zeros.length) {
                out.write(zeros, 0, (int) Math.min(zeros.length, left));
            }
        }
    }

    private static void writeInt(OutputStream out, int v) throws IOException {
        writeShort(out, v);
        writeShort(out, v >> 16);
    }

    /**
     * Writes the low two bytes of v, low byte first, since OutputStream.write keeps only the
     * lowest 8 bits of its argument.
     */
    private static void writeShort(OutputStream out, int v) throws IOException {
        out.write(v);
        out.write(v >> 8);
    }
}
