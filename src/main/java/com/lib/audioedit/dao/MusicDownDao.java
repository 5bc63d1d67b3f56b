/*
 * Room access to music_down: look up a row by its download URL, insert or replace, and delete.
 */
package com.lib.audioedit.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.lib.audioedit.entitys.MusicDownEntity;

@Dao
public interface MusicDownDao {
    /**
     * Returns null when no row has that URL.
     */
    @Query("SELECT * FROM music_down WHERE downUrl = :downUrl")
    MusicDownEntity query(String downUrl);

    /**
     * A row with the same primary key is overwritten instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(MusicDownEntity entity);

    @Delete
    void delete(MusicDownEntity entity);
}
