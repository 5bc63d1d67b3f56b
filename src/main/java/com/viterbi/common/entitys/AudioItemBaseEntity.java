package com.viterbi.common.entitys;

import java.io.Serializable;

/** One audio file of the device's media database, as the audio lists show and return it. */
public class AudioItemBaseEntity implements Serializable {
    private final String url;
    private final String title;
    private final String duration;
    private final long lastModified;
    private final String type;

    public AudioItemBaseEntity(String url, String title, String duration, long lastModified, String type) {
        this.url = url;
        this.title = title;
        this.duration = duration;
        this.lastModified = lastModified;
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    /** Display form, e.g. "00:01:05". */
    public String getDuration() {
        return duration;
    }

    public long getLastModified() {
        return lastModified;
    }

    /** Lower-case file extension, e.g. "mp3". */
    public String getType() {
        return type;
    }
}
