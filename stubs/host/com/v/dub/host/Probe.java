// Host part (stand-in for the device's media scanner and decoders): reads a media file's
// duration, tags and picture size with Debian's ffprobe.
package com.v.dub.host;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class Probe {
    private static final Map<String, Map<String, String>> CACHE = new ConcurrentHashMap<>();

    /** Keys: duration (ms), title, artist, album, date, width, height; empty when not media. */
    static Map<String, String> of(File file) {
        String key = file.getAbsolutePath() + "|" + file.length() + "|" + file.lastModified();
        return CACHE.computeIfAbsent(key, k -> run(file));
    }

    private static Map<String, String> run(File file) {
        Map<String, String> info = new HashMap<>();
        try {
            Process p = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries",
                    "format=duration:format_tags=title,artist,album,date:stream=width,height",
                    "-of", "default=nw=1", file.getAbsolutePath()).redirectErrorStream(true).start();
            p.getOutputStream().close();
            try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8))) {
                String line;
                while ((line = r.readLine()) != null) {
                    int eq = line.indexOf('=');
                    if (eq < 0) {
                        continue;
                    }
                    String name = line.substring(0, eq).replace("TAG:", "").toLowerCase();
                    String value = line.substring(eq + 1);
                    if (name.equals("duration")) {
                        try {
                            info.put("duration", String.valueOf(Math.round(Double.parseDouble(value) * 1000)));
                        } catch (NumberFormatException ignored) {
                            // "N/A" for a still picture
                        }
                    } else if (!value.equals("N/A") && !info.containsKey(name)) {
                        info.put(name, value);
                    }
                }
            }
            if (p.waitFor() != 0) {
                info.clear();
            }
        } catch (Exception e) {
            info.clear();
        }
        return info;
    }
}
