/*
 * Room access to record_to_text: an insert that returns the new row id, and a list of every row by
 * descending id.
 */
package com.lib.audioedit.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.lib.audioedit.entitys.RecordToTextEntity;

import java.util.List;

@Dao
public interface RecordToTextDao {
    @Insert
    long insert(RecordToTextEntity entity);

    @Query("SELECT * FROM record_to_text ORDER BY id DESC")
    List<RecordToTextEntity> queryAll();
}
