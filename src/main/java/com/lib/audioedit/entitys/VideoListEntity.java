/*
 * Carries one video's url, title, duration as text and last-modified time, read through getters;
 * no code shown here assigns the fields.
 */
package com.lib.audioedit.entitys;

/** One video file of the device's media database. */
public class VideoListEntity {
    private String url;
    private String title;
    private String duration;
    private long lastModified;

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
