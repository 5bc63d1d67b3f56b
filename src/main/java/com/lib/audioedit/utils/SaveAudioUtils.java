package com.lib.audioedit.utils;

import android.content.Context;

import com.blankj.utilcode.util.StringUtils;
import com.frank.ffmpeg.handler.FFmpegHandler;
import com.frank.ffmpeg.listener.OnHandleListener;

import java.io.File;

/** Where the tools save their results, and the ffmpeg run that makes them. */
public class SaveAudioUtils {

    /**
     * The save folder's path for the name (a time stamp when empty) and format; when that file
     * exists, a time stamp is added to the name, so no file is overwritten.
     */
    public static String newPath(Context context, String name, String format) {
        String base = FileUtils.getSavePath(context) + File.separator
                + (StringUtils.isEmpty(name) ? VTBTimeUtils.currentDateParserLong() : name);
        String path = base + "." + format;
        return FileUtils.isPathExist(path) ? base + VTBTimeUtils.currentDateParserLong() + "." + format : path;
    }

    /** Runs ffmpeg to its end on this thread; true when it made the output file (the last argument). */
    public static boolean ffmpeg(String[] cmd) {
        int[] result = {-1};
        new FFmpegHandler(null).executeSync(cmd, new OnHandleListener() {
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
        if (result[0] != 0) {
            FileUtils.delete(cmd[cmd.length - 1]);
        }
        return result[0] == 0 && FileUtils.isPathExist(cmd[cmd.length - 1]);
    }
}
