/*
 * Room access to the record table: an insert that returns the new row id, a list of every row, and
 * a delete.
 */
package com.lib.audioedit.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import com.lib.audioedit.entitys.RecordEntity;

import java.util.List;

@Dao
public interface RecordDao {
    @Insert
    long insert(RecordEntity entity);

    /**
     * Newest createTime first; ties go to the higher id first.
     */
    @Query("SELECT * FROM record ORDER BY createTime DESC, id DESC")
    List<RecordEntity> queryAll();

    @Delete
    void delete(RecordEntity entity);
}
