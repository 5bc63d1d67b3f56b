/*
 * Room access to record_to_audio: an insert that returns the new row id, and a list of every row
 * by descending id.
 */
package com.lib.audioedit.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.lib.audioedit.entitys.RecordToAudioEntity;

import java.util.List;

@Dao
public interface RecordToAudioDao {
    @Insert
    long insert(RecordToAudioEntity entity);

    @Query("SELECT * FROM record_to_audio ORDER BY id DESC")
    List<RecordToAudioEntity> queryAll();
}
