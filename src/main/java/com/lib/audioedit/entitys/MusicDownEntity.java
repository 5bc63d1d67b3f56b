/*
 * Room row for the music_down table, keyed by download URL, so each URL maps to at most one saved
 * file.
 */
package com.lib.audioedit.entitys;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** A downloaded music or sound-effect file, found again by its download URL. */
@Entity(tableName = "music_down")
public class MusicDownEntity {
    @PrimaryKey
    @NonNull
    private String downUrl = "";
    private String savePath;
    private String name;
    /**
     * A plain long that Room stores as-is; the caller decides its unit.
     */
    private long time;

    @NonNull
    public String getDownUrl() {
        return downUrl;
    }

    public void setDownUrl(@NonNull String downUrl) {
        this.downUrl = downUrl;
    }

    public String getSavePath() {
        return savePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
