/*
 * Room row for the record table describing one produced file: its name, path, duration text,
 * creation time and tool type.
 */
package com.lib.audioedit.entitys;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** A file an audio tool made, with the tool's type (AEConstants.DAOKEY). */
@Entity(tableName = "record")
public class RecordEntity {
    /**
     * With autoGenerate, an id of 0 on insert lets Room assign the next value, so callers leave it
     * unset for new rows.
     */
    @PrimaryKey(autoGenerate = true)
    private long id;
    private String name;
    private String path;
    /**
     * duration is kept as text, while createTime is a numeric long.
     */
    private String duration;
    private long createTime;
    private String type;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
