/*
 * Room row for record_to_text that stores recognised text with the source file's path and name,
 * its creation time as text, and a type string.
 */
package com.lib.audioedit.entitys;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** Text read from a file (type_text_*), with the file it came from. */
@Entity(tableName = "record_to_text")
public class RecordToTextEntity {
    /**
     * Room assigns the id on insert when it is left at 0.
     */
    @PrimaryKey(autoGenerate = true)
    private long id;
    private String filePath;
    private String name;
    private String createTime;
    private String text;
    /**
     * type is free text; nothing here limits it to a set of values, so matching on it depends on
     * callers writing consistent strings.
     */
    private String type;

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
