package com.lib.audioedit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** Test helpers: tone files made and measured with ffmpeg, and a user's touches. */
public final class AudioFiles {

    /** A stereo sine tone in the device storage's Music folder. */
    public static File tone(String name, int hz, int seconds) throws Exception {
        File out = new File(Environment.getExternalStorageDirectory(), "Music/" + name);
        out.getParentFile().mkdirs();
        assertEquals(0, new ProcessBuilder("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i",
                "sine=frequency=" + hz + ":duration=" + seconds, "-ac", "2", out.getPath()).start().waitFor());
        return out;
    }

    /** ffprobe's value for one entry, e.g. "format=duration" or "stream=channels". */
    public static String probe(File file, String entry) throws Exception {
        return new String(run("ffprobe", "-v", "error", "-show_entries", entry, "-of", "default=nw=1:nk=1", file.getPath()), StandardCharsets.UTF_8).trim();
    }

    /** {frequency in Hz by zero crossings, root mean square level} of the middle half, in mono. */
    public static double[] measure(File file) throws Exception {
        byte[] pcm = run("ffmpeg", "-v", "error", "-i", file.getPath(), "-f", "s16le", "-ac", "1", "-ar", "44100", "-");
        int crossings = 0;
        double sum = 0;
        short last = 0;
        int n = pcm.length / 4;
        for (int i = n / 2; i < n / 2 * 3; i++) {
            short s = (short) ((pcm[2 * i] & 0xff) | (pcm[2 * i + 1] << 8));
            crossings += (last < 0) != (s < 0) ? 1 : 0;
            sum += (double) s * s;
            last = s;
        }
        return new double[]{crossings / 2.0 / (n / 44100.0), Math.sqrt(sum / n)};
    }

    private static byte[] run(String... cmd) throws Exception {
        Process p = new ProcessBuilder(cmd).start();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = p.getInputStream()) {
            in.transferTo(out);
        }
        assertEquals(0, p.waitFor());
        return out.toByteArray();
    }


    /** Moves the bar and lets go of it, as a finger does. */
    public static void slide(SeekBar bar, int progress) {
        bar.setProgress(progress);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
    }

    /** Clicks the first view under root that shows the text. */
    public static boolean click(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            root.performClick();
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (click(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
