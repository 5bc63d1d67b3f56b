package com.lib.audioedit.entitys;

/** One video file of the device's media database. */
public class VideoListEntity {
    private final String url;
    private final String title;
    private final String duration;
    private final long lastModified;

    public VideoListEntity(String url, String title, String duration, long lastModified) {
        this.url = url;
        this.title = title;
        this.duration = duration;
        this.lastModified = lastModified;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getDuration() {
        return duration;
    }

    public long getLastModified() {
        return lastModified;
    }
}
