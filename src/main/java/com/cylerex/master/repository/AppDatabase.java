/*
 * Room database over the language-list and history entities at schema version 3, with schema
 * export enabled and HistoryDao as its single accessor.
 */
package com.cylerex.master.repository;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import app.history.HistoryDao;
import callbacks.HistoryRecord;
import callbacks.LanguageEntry;

import org.jetbrains.annotations.NotNull;

@Database(
    entities = {LanguageEntry.class, HistoryRecord.class},
    version = 3,
    exportSchema = true
)
public abstract class AppDatabase extends RoomDatabase {
    @NotNull
    public abstract HistoryDao getAppDao();
}
