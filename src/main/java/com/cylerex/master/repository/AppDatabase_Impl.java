/*
 * Room's concrete database: it builds the SQLite open helper that creates, checks and drops the
 * languageList and history tables. It also sets up change tracking and wipes the tables on
 * request. Opening runs the delegate below: tables are created on first use, and the schema is
 * checked against the expected column lists when a migration is validated. Both identity strings
 * passed with the delegate must stay in step with the one written into room_master_table. The DAO
 * is created lazily once and then shared.
 */
package com.cylerex.master.repository;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.history.HistoryDao;
import history.HistoryDao_Impl;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Declared final, so the table layout and DAO wiring here are the only ones in use.
 */
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * volatile makes a DAO built by one thread visible to others without locking on every read in
   * getAppDao.
   */
  public volatile HistoryDao _appDao;

  /**
   * Called once by Room while the database is being set up. The helper it returns is what
   * getOpenHelper later gives back, for example in clearAllTables.
   */
  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 3 given to the Delegate is the schema version that Room compares with the stored
    // database version to decide between creating, migrating or opening.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // key is the sole primary key, so a second insert with the same key conflicts instead of
        // adding a row. All other columns are NOT NULL with no defaults.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `languageList` (`key` TEXT NOT NULL, `name` TEXT NOT NULL, `resource` TEXT NOT NULL, `recently_time` INTEGER NOT NULL, `flag_asset` TEXT NOT NULL, `name_ch` TEXT NOT NULL, `name_en` TEXT NOT NULL, `selected` INTEGER NOT NULL, `languageType` INTEGER NOT NULL, PRIMARY KEY(`key`))");
        // id uses AUTOINCREMENT, so SQLite never reuses an id from a deleted row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `source_result` TEXT NOT NULL, `target_result` TEXT NOT NULL, `display_type` INTEGER NOT NULL, `mills` INTEGER NOT NULL, `end_mills` INTEGER NOT NULL, `sourcelanguage_tag` TEXT NOT NULL, `sourcelanguage_name` TEXT NOT NULL, `targetlanguage_tag` TEXT NOT NULL, `targetlanguage_name` TEXT NOT NULL, `start_marker` INTEGER NOT NULL, `voice_play` INTEGER NOT NULL, `_pid` INTEGER NOT NULL)");
        // room_master_table holds a single row with id 42. INSERT OR REPLACE keeps it at one row,
        // and its identity_hash must equal the first string passed after this delegate, or Room
        // treats the schema as changed.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'fbddc3c39d675f200432c134602dd2ee')");
      }

      // Used on a destructive fallback. Callbacks are told after both tables are dropped, so they
      // see an empty schema.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `languageList`");
        _db.execSQL("DROP TABLE IF EXISTS `history`");
        // mCallbacks may be null when no callbacks were registered, so every loop here checks it
        // first.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // mDatabase is set and the invalidation tracker is started before any user callback runs, so
      // queries issued from onOpen callbacks see the live database.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Sync triggers are removed before migrations run so that table changes cannot fail on them.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Builds the expected shape of each table and compares it with what TableInfo.read finds in
      // the file. The first table that differs returns an invalid result whose message shows both
      // versions.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsLanguageList = new HashMap<String, TableInfo.Column>(9);
        // In Column, true means NOT NULL and 1 is the column's position in the primary key. 0
        // means not part of the key, as in every other column of this table.
        _columnsLanguageList.put("key", new TableInfo.Column("key", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLanguageList.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLanguageList.put("resource", new TableInfo.Column("resource", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLanguageList.put("recently_time", new TableInfo.Column("recently_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLanguageList.put("flag_asset", new TableInfo.Column("flag_asset", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLanguageList.put("name_ch", new TableInfo.Column("name_ch", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLanguageList.put("name_en", new TableInfo.Column("name_en", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLanguageList.put("selected", new TableInfo.Column("selected", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLanguageList.put("languageType", new TableInfo.Column("languageType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLanguageList = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLanguageList = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLanguageList = new TableInfo("languageList", _columnsLanguageList, _foreignKeysLanguageList, _indicesLanguageList);
        // A table missing from the file reads back as info with no columns, so it fails the equals
        // check rather than passing.
        final TableInfo _existingLanguageList = TableInfo.read(_db, "languageList");
        // Comparing columns, foreign keys and indices as a set means that any added, dropped or
        // retyped column rejects the schema.
        if (! _infoLanguageList.equals(_existingLanguageList)) {
          return new RoomOpenHelper.ValidationResult(false, "languageList(com.cylerex.master.repository.room.model.LanguageModel.LanguageList).\n"
                  + " Expected:\n" + _infoLanguageList + "\n"
                  + " Found:\n" + _existingLanguageList);
        }
        final HashMap<String, TableInfo.Column> _columnsHistory = new HashMap<String, TableInfo.Column>(13);
        _columnsHistory.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistory.put("source_result", new TableInfo.Column("source_result", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistory.put("target_result", new TableInfo.Column("target_result", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistory.put("display_type", new TableInfo.Column("display_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistory.put("mills", new TableInfo.Column("mills", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistory.put("end_mills", new TableInfo.Column("end_mills", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistory.put("sourcelanguage_tag", new TableInfo.Column("sourcelanguage_tag", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistory.put("sourcelanguage_name", new TableInfo.Column("sourcelanguage_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistory.put("targetlanguage_tag", new TableInfo.Column("targetlanguage_tag", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistory.put("targetlanguage_name", new TableInfo.Column("targetlanguage_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistory.put("start_marker", new TableInfo.Column("start_marker", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistory.put("voice_play", new TableInfo.Column("voice_play", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistory.put("_pid", new TableInfo.Column("_pid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHistory = new TableInfo("history", _columnsHistory, _foreignKeysHistory, _indicesHistory);
        final TableInfo _existingHistory = TableInfo.read(_db, "history");
        if (! _infoHistory.equals(_existingHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "history(com.cylerex.master.repository.room.model.History).\n"
                  + " Expected:\n" + _infoHistory + "\n"
                  + " Found:\n" + _existingHistory);
        }
        // Reached only when both tables match exactly.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "fbddc3c39d675f200432c134602dd2ee", "dda4ef8aefc3641d5c01451ad70f9449");
    // The database file name comes from the configuration, and the callback above carries all the
    // create, migrate and validate logic.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // Which SQLite helper is used is left to the factory in the configuration, so this code does
    // not choose an implementation.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Watches both tables for writes so observers are told when rows change. The empty maps mean
   * there are no shadow tables and no views.
   */
  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "languageList","history");
  }

  /**
   * Deletes every row but keeps the tables, for example the history table keeps its AUTOINCREMENT
   * counter.
   */
  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, since the deletes and VACUUM block.
    assertNotMainThread();
    final SupportSQLiteDatabase _db = getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction, so either both tables are emptied or, if one fails,
      // neither change is committed.
      beginTransaction();
      _db.execSQL("DELETE FROM `languageList`");
      _db.execSQL("DELETE FROM `history`");
      setTransactionSuccessful();
    } finally {
      // Runs even when a delete throws, so the transaction is always closed before the checkpoint.
      endTransaction();
      // The FULL checkpoint copies logged pages back into the main file so that the following
      // VACUUM can shrink it; the cursor is closed right away because only the side effect is
      // wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when the caller had already
      // opened an outer one.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Lists HistoryDao with an empty list, meaning it needs no type converters to be supplied.
   */
  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(HistoryDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  /**
   * No auto-migrations are declared, so both this set and the list below are empty.
   */
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    List<Migration> _autoMigrations = Arrays.asList(new Migration[0]);
    return _autoMigrations;
  }

  /**
   * Lazy, double-checked creation: the first caller builds the DAO under the database's lock, and
   * later callers return the cached instance without locking.
   */
  @Override
  public HistoryDao getAppDao() {
    if (_appDao != null) {
      return _appDao;
    } else {
      synchronized(this) {
        // Checked again inside the lock because another thread may have built the DAO while this
        // one waited.
        if(_appDao == null) {
          _appDao = new HistoryDao_Impl(this);
        }
        return _appDao;
      }
    }
  }
}
