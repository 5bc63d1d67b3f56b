/*
 * Room database with four tables, one per entity, and a single instance that is built lazily.
 * getInstance builds it once from the application context, so an activity passed in is not
 * retained. allowMainThreadQueries lets the synchronous DAO methods run on the main thread without
 * Room's check throwing.
 */
package com.lib.audioedit.dao;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.lib.audioedit.entitys.MusicDownEntity;
import com.lib.audioedit.entitys.RecordEntity;
import com.lib.audioedit.entitys.RecordToAudioEntity;
import com.lib.audioedit.entitys.RecordToTextEntity;

/** The app's one database: downloads and the records the record tabs list. */
@Database(entities = {MusicDownEntity.class, RecordEntity.class, RecordToTextEntity.class, RecordToAudioEntity.class}, version = 1, exportSchema = false)
public abstract class DatabaseManager extends RoomDatabase {
    // Guarded by the class lock, because getInstance is synchronized.
    private static DatabaseManager instance;

    public static synchronized DatabaseManager getInstance(Context context) {
        if (instance == null) {
            // Later calls reuse this instance, and the context they pass is ignored.
            instance = Room.databaseBuilder(context.getApplicationContext(), DatabaseManager.class, "audio_edit.db")
                    .allowMainThreadQueries()
                    .build();
        }
        return instance;
    }

    // Each accessor hands out the DAO for one table.
    public abstract MusicDownDao getMusicDownDao();

    public abstract RecordDao getRecordDao();

    public abstract RecordToTextDao getRecordToTextDao();

    public abstract RecordToAudioDao getRecordToAudioDao();
}
