package com.viterbi.common.utils;

import android.media.MediaPlayer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class VTBStringBaseUtils {

    /** Duration in milliseconds of a local audio or video file, 0 when it cannot be read. */
    public static int getLocalVideoDuration(String path) {
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(path);
            player.prepare();
            return player.getDuration();
        } catch (Exception e) {
            LogUtil.e("getLocalVideoDuration", e.getMessage());
            return 0;
        } finally {
            player.release();
        }
    }

    /** Milliseconds since the epoch as "yyyy-MM-dd HH:mm". */
    public static String formatDateTime(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
    }
}
