// Stand-in for the FFmpeg-for-Android library's listener (no served package): see FFmpegHandler.
package com.frank.ffmpeg.listener;

public interface OnHandleListener {
    void onBegin();

    void onMsg(String message);

    /** progress of the run in percent, duration 100. */
    void onProgress(int progress, int duration);

    /** resultCode 0 is success. */
    void onEnd(int resultCode, String resultMsg);
}
