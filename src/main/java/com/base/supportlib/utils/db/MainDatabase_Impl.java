/*
 * Implements a Room database with a single `record` table. createOpenHelper wires a RoomOpenHelper
 * delegate that creates, drops, validates and opens the schema, and createInvalidationTracker
 * watches `record` for changes. getMainDao lazily builds one RecordDaoImpl bound to this database.
 * onOpen stores the opened handle in mDatabase and starts invalidation tracking before user
 * callbacks run. clearAllTables empties the table in a transaction and then compacts the file.
 */
package com.base.supportlib.utils.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.cache.db.RecordDao;
import app.cache.db.RecordDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class MainDatabase_Impl extends MainDatabase {
  /**
   * Volatile so that the unlocked null check in getMainDao sees a fully built DAO published by
   * another thread.
   */
  public volatile RecordDao dao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate is built with version 1. The same identity hash is passed as both current and
    // legacy hash, and RoomOpenHelper compares it with the row kept in room_master_table to detect
    // a schema change.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `record` (`_id` INTEGER NOT NULL, `lastTime` INTEGER NOT NULL, `totalCount` INTEGER NOT NULL, `todayCount` INTEGER NOT NULL, PRIMARY KEY(`_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '693c76d5c67a09ff9664a04412d6f3af')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only `record` is dropped and room_master_table stays. Each registered callback is then
        // told that a destructive migration happened.
        _db.execSQL("DROP TABLE IF EXISTS `record`");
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

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase must be assigned before the tracker is initialised, because the tracker and
        // later queries work through this handle.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsRecord = new HashMap<String, TableInfo.Column>(4);
        // Arguments are name, type, notNull, primary-key position, default and origin. _id has key
        // position 1 and the rest 0, matching PRIMARY KEY(`_id`) in createAllTables.
        _columnsRecord.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
        _columnsRecord.put("lastTime", new TableInfo.Column("lastTime", "INTEGER", true, 0, null, 1));
        _columnsRecord.put("totalCount", new TableInfo.Column("totalCount", "INTEGER", true, 0, null, 1));
        _columnsRecord.put("todayCount", new TableInfo.Column("todayCount", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRecord = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRecord = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRecord = new TableInfo("record", _columnsRecord, _foreignKeysRecord, _indicesRecord);
        // Any difference between the live table and the expected columns, foreign keys or indices
        // fails validation. The message prints both so the mismatch can be read off.
        final TableInfo _existingRecord = TableInfo.read(_db, "record");
        if (! _infoRecord.equals(_existingRecord)) {
          return new RoomOpenHelper.ValidationResult(false, "record(com.base.supportlib.utils.db.RecordEvent).\n"
                  + " Expected:\n" + _infoRecord + "\n"
                  + " Found:\n" + _existingRecord);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "693c76d5c67a09ff9664a04412d6f3af", "693c76d5c67a09ff9664a04412d6f3af");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // There are no shadow tables or views, so only writes to `record` notify observers.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "record");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread, since the delete, checkpoint and VACUUM block on disk.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `record`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint moves the log into the main file. The
      // cursor is closed at once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction is
      // still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  public static final int VERSION = 0;

  @Override
  public RecordDao getMainDao() {
    // Fast path without locking. The synchronized re-check makes two racing threads create only
    // one RecordDaoImpl.
    if (dao != null) {
      return dao;
    } else {
      synchronized (this) {
        if(dao == null) {
          dao = new RecordDaoImpl(this);
        }
        return dao;
      }
    }
  }
}
