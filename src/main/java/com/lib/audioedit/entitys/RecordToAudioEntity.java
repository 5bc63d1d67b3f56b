/*
 * Room row for record_to_audio that pairs a saved file's path and name with the text it was made
 * from.
 */
package com.lib.audioedit.entitys;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** A dubbing saved from text, with that text. */
@Entity(tableName = "record_to_audio")
public class RecordToAudioEntity {
    /**
     * When the id is left at 0, Room fills it in on insert because of autoGenerate.
     */
    @PrimaryKey(autoGenerate = true)
    private long id;
    private String filePath;
    private String name;
    /**
     * createTime is a String here, unlike RecordEntity's long, so any ordering on it compares text
     * rather than numbers.
     */
    private String createTime;
    private String text;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
