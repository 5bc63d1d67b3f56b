package com.lib.audioedit.entitys;

import java.io.Serializable;

/**
 * A music or sound-effect track of the bundled lists (JSON: audio_url, chaper, duration in
 * seconds); savePath and time (ms) are filled when the list is shown.
 */
public class MusicDbEntity implements Serializable {
    private String audio_url;
    private String chaper;
    private int duration;
    private String savePath;
    private long time;

    public String getAudio_url() {
        return audio_url;
    }

    public String getChaper() {
        return chaper;
    }

    public int getDuration() {
        return duration;
    }

    public String getSavePath() {
        return savePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
