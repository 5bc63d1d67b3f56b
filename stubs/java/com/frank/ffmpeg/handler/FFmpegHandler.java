// Stand-in for the FFmpeg-for-Android library (no served package): runs Debian's ffmpeg with the
// given arguments, reports its progress (a percent of the first input's duration, read from its
// output) and its exit code to the listener.
package com.frank.ffmpeg.handler;

import android.os.Handler;

import com.frank.ffmpeg.listener.OnHandleListener;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FFmpegHandler {
    private static final Pattern DURATION = Pattern.compile("Duration: (\\d+):(\\d+):([\\d.]+)");
    private static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d+):([\\d.]+)");

    public FFmpegHandler(Handler handler) {
    }

    /** Runs the command (its first word is "ffmpeg") and returns when ffmpeg has ended. */
    public void executeSync(String[] cmd, OnHandleListener listener) {
        List<String> command = new ArrayList<>();
        command.add("ffmpeg");
        command.add("-nostdin");
        command.addAll(Arrays.asList(cmd).subList(1, cmd.length));
        listener.onBegin();
        int resultCode;
        StringBuilder log = new StringBuilder();
        try {
            Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
            process.getOutputStream().close();
            double duration = 0;
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    log.append(line).append('\n');
                    Matcher d = DURATION.matcher(line);
                    if (duration == 0 && d.find()) {
                        duration = seconds(d);
                    }
                    Matcher t = TIME.matcher(line);
                    if (t.find() && duration > 0) {
                        listener.onProgress((int) Math.min(100, seconds(t) * 100 / duration), 100);
                    }
                }
            }
            resultCode = process.waitFor();
        } catch (Exception e) {
            log.append(e);
            resultCode = -1;
        }
        listener.onMsg(log.toString());
        listener.onEnd(resultCode, resultCode == 0 ? "success" : log.toString());
    }

    private static double seconds(Matcher m) {
        return Integer.parseInt(m.group(1)) * 3600 + Integer.parseInt(m.group(2)) * 60 + Double.parseDouble(m.group(3));
    }
}
