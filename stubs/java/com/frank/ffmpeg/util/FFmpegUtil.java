// Stand-in for the FFmpeg-for-Android library's command builder (no served package): commands for
// FFmpegHandler.executeSync, run by Debian's ffmpeg.
package com.frank.ffmpeg.util;

import java.util.List;

public class FFmpegUtil {

    /**
     * ffmpeg's 18-band equalizer (65 Hz to 20 kHz): each value is a band's level, 10 leaves the
     * band as it is, 0 silences it, 20 doubles it.
     */
    public static String[] audioEqualizer(String input, List<String> bandList, String output) {
        StringBuilder filter = new StringBuilder("superequalizer=");
        for (int i = 0; i < bandList.size(); i++) {
            filter.append(i == 0 ? "" : ":").append(i + 1).append("b=").append(Float.parseFloat(bandList.get(i)) / 10);
        }
        return new String[]{"ffmpeg", "-y", "-i", input, "-af", filter.toString(), output};
    }
}
