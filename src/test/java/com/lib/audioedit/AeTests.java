package com.lib.audioedit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.appcompat.app.AlertDialog;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lib.audioedit.common.AEConstants;
import com.lib.audioedit.dao.DatabaseManager;
import com.lib.audioedit.entitys.RecordEntity;
import com.viterbi.common.entitys.AudioItemBaseEntity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Inputs made with ffmpeg, the screens' popups and dialogs, and ffprobe checks. */
public final class AeTests {

    /** A tone of hz in the device storage's Music folder: seconds long, of that many channels and sample rate. */
    public static File tone(String name, int hz, int seconds, int channels, int rate) throws Exception {
        File out = new File(Environment.getExternalStorageDirectory(), "Music/" + name);
        run("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "sine=frequency=" + hz + ":duration=" + seconds,
                "-ac", String.valueOf(channels), "-ar", String.valueOf(rate), "-metadata", "title=" + name, out.getPath());
        return out;
    }

    /** Speech made by espeak-ng in the device storage, in the recognizer's language (en-us). */
    public static File speech(String name) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), name);
        file.getParentFile().mkdirs();
        run("espeak-ng", "-v", "en-us+m3", "-s", "160", "-w", file.getPath(), "hello world this is a test of speech recognition");
        return file;
    }

    /** Runs the command, its last argument's folder made first, and returns its output; fails unless it exits with 0. */
    public static String run(String... cmd) throws Exception {
        File parent = new File(cmd[cmd.length - 1]).getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        StringBuilder log = new StringBuilder();
        try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
            for (String line; (line = r.readLine()) != null; ) {
                log.append(line).append('\n');
            }
        }
        assertEquals(log.toString(), 0, p.waitFor());
        return log.toString();
    }

    /** ffprobe's duration (s), channels, codec_name, sample_rate, width, height, tags and attached_pic of the file. */
    public static Map<String, String> probe(File file) throws Exception {
        Map<String, String> info = new HashMap<>();
        for (String line : run("ffprobe", "-v", "error", "-show_entries", "format=duration:format_tags:stream=channels,codec_name,sample_rate,width,height:stream_disposition=attached_pic",
                "-of", "default=nw=1", file.getPath()).split("\n")) {
            String[] kv = line.replace("TAG:", "").replace("DISPOSITION:", "").split("=", 2);
            if (kv.length == 2 && !info.containsKey(kv[0].toLowerCase())) {
                info.put(kv[0].toLowerCase(), kv[1]);
            }
        }
        return info;
    }

    public static double duration(File file) throws Exception {
        return Double.parseDouble(probe(file).get("duration"));
    }

    /** The loudest sample (dB) from start for seconds. */
    public static double maxVolume(File file, double start, double seconds) throws Exception {
        String log = run("ffmpeg", "-ss", String.valueOf(start), "-t", String.valueOf(seconds), "-i", file.getPath(),
                "-af", "volumedetect", "-f", "null", "/dev/null");
        String v = log.substring(log.indexOf("max_volume: ") + 12);
        return Double.parseDouble(v.substring(0, v.indexOf(' ')));
    }

    /** {frequency in Hz by zero crossings, root mean square level} of the middle half, in mono. */
    public static double[] measure(File file) throws Exception {
        File raw = File.createTempFile("pcm", ".raw");
        run("ffmpeg", "-v", "error", "-y", "-i", file.getPath(), "-f", "s16le", "-ac", "1", "-ar", "44100", raw.getPath());
        byte[] pcm = Files.readAllBytes(raw.toPath());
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

    /** Lets the io threads and the main looper go on until the condition holds (at most 60 s). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 3000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    public static String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits for the toast that ends a job. */
    public static String jobToast() throws InterruptedException {
        ShadowToast.reset();
        waitFor(() -> toast() != null);
        return toast();
    }

    /** Taps the item of the latest popup whose format (or other choice) is at that index. */
    public static void choose(int index) {
        shadowOf(Looper.getMainLooper()).idle();
        LinearLayout items = (LinearLayout) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        items.getChildAt(index).performClick();
    }

    public static void chooseFormat(String format) {
        List<String> keys = new ArrayList<>();
        AEConstants.getFormatList().forEach(e -> keys.add(e.getKey()));
        choose(keys.indexOf(format));
    }

    /** Types the name into the open FileNameInputDialog and confirms it. */
    public static void typeName(String name) {
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_name)).setText(name);
        dialog.findViewById(R.id.tv_ok).performClick();
    }

    /** Answers the open confirm dialog with OK. */
    public static void confirm() {
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    public static List<RecordEntity> records() {
        return DatabaseManager.getInstance(RuntimeEnvironment.getApplication()).getRecordDao().queryAll();
    }

    public static File saved(String fileName) {
        return new File(com.lib.audioedit.utils.FileUtils.getSavePath(RuntimeEnvironment.getApplication()), fileName);
    }

    public static List<String> types() {
        List<String> types = new ArrayList<>();
        records().forEach(r -> types.add(r.getType()));
        return types;
    }

    /** The right channel of a stereo file, as a mono file beside it. */
    public static File right(File stereo) throws Exception {
        File right = new File(stereo.getParent(), "right_" + stereo.getName() + ".wav");
        run("ffmpeg", "-v", "error", "-i", stereo.getPath(), "-af", "pan=mono|c0=c1", right.getPath());
        return right;
    }

    /** Clicks the view that opens the picker and hands the file back as the picker does. */
    public static void pick(Activity activity, View add, File file) {
        add.performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("audio", new AudioItemBaseEntity(file.getPath(), file.getName(), "", 0, "wav")));
    }

    /** A finger's drag from near the view's left edge, px to the right. */
    public static void drag(View view, float px) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 1 + px, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 1 + px, 5, 0));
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

    private AeTests() {
    }

    /** A file of text under an audio name in the device storage's Music folder. */
    public static File notAudio(String name) throws Exception {
        File out = new File(Environment.getExternalStorageDirectory(), "Music/" + name);
        out.getParentFile().mkdirs();
        Files.write(out.toPath(), "not audio".getBytes());
        return out;
    }
}
