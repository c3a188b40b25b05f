/*
 * Implements the Room database for batch tasks. `createOpenHelper` wraps a `RoomOpenHelper`
 * delegate, which creates, drops and validates the schema, in a `SupportSQLiteOpenHelper` made by
 * the configured factory. When the database opens, the delegate stores it in `mDatabase` and
 * starts the invalidation tracker before any registered callbacks run. `clearAllTables` and
 * `batchTaskDao` work through that same helper, and the DAO is created once and shared.
 */
package com.syrovio.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import unnamed.StringDecoder;

public final class BatchTaskDB_Impl extends BatchTaskDB {
  /**
   * The field is volatile so that the unlocked read in `batchTaskDao` sees a fully built instance
   * that another thread published.
   */
  private volatile BatchTaskDao _batchTaskDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate carries schema version 3, and RoomOpenHelper uses the two strings passed after
    // it as identity hashes, which it checks against the stored value when the database opens.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // Runs three statements in this order; `createAllTables` runs them only when the database
        // is first created or rebuilt.
        db.execSQL(StringDecoder.decode("", ""));
        db.execSQL(StringDecoder.decode("", ""));
        db.execSQL(StringDecoder.decode("", ""));
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        // Runs one statement, then tells each registered callback that a destructive migration
        // happened; `mCallbacks` is null when none were registered.
        db.execSQL(StringDecoder.decode("", ""));
        if (mCallbacks != null) {
          final int _size = mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          final int _size = mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // `mDatabase` is set first so that the invalidation tracker and the callbacks see the
        // opened database.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          final int _size = mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        // FTS sync triggers are dropped before migration runs.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // The capacity of 9 matches the nine columns added below. The column with primary key
        // position 1 is the sole key, and five columns are marked not-null.
        final HashMap<String, TableInfo.Column> _columnsBatchTask = new HashMap<String, TableInfo.Column>(9);
        _columnsBatchTask.put(StringDecoder.decode("", ""), new TableInfo.Column(StringDecoder.decode("", ""), StringDecoder.decode("", ""), true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBatchTask.put(StringDecoder.decode("", ""), new TableInfo.Column(StringDecoder.decode("", ""), StringDecoder.decode("", ""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBatchTask.put(StringDecoder.decode("", ""), new TableInfo.Column(StringDecoder.decode("", ""), StringDecoder.decode("", ""), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBatchTask.put(StringDecoder.decode("", ""), new TableInfo.Column(StringDecoder.decode("", ""), StringDecoder.decode("", ""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBatchTask.put(StringDecoder.decode("", ""), new TableInfo.Column(StringDecoder.decode("", ""), StringDecoder.decode("", ""), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBatchTask.put(StringDecoder.decode("", ""), new TableInfo.Column(StringDecoder.decode("", ""), StringDecoder.decode("", ""), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBatchTask.put(StringDecoder.decode("", ""), new TableInfo.Column(StringDecoder.decode("", ""), StringDecoder.decode("", ""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBatchTask.put(StringDecoder.decode("", ""), new TableInfo.Column(StringDecoder.decode("", ""), StringDecoder.decode("", ""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBatchTask.put(StringDecoder.decode("", ""), new TableInfo.Column(StringDecoder.decode("", ""), StringDecoder.decode("", ""), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The expected table has no foreign keys and no indices, so an on-disk table that has any
        // of these fails validation.
        final HashSet<TableInfo.ForeignKey> _foreignKeysBatchTask = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBatchTask = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBatchTask = new TableInfo(StringDecoder.decode("", ""), _columnsBatchTask, _foreignKeysBatchTask, _indicesBatchTask);
        final TableInfo _existingBatchTask = TableInfo.read(db, StringDecoder.decode("", ""));
        // If the expected layout differs from the layout read from disk, validation fails and the
        // message joins the expected and found `TableInfo`.
        if (! _infoBatchTask.equals(_existingBatchTask)) {
          return new RoomOpenHelper.ValidationResult(false, StringDecoder.decode("", "")  + _infoBatchTask + StringDecoder.decode("", "") + _existingBatchTask);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, StringDecoder.decode("", ""), StringDecoder.decode("", ""));
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory given in the configuration decides which SQLite helper backs the database.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // The empty maps mean no shadow tables and no views are tracked; only the single named table
    // is observed.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, StringDecoder.decode("", ""));
  }

  @Override
  public void clearAllTables() {
    // The assert throws if it is called on the main thread, because the statements below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL(StringDecoder.decode("", ""));
      super.setTransactionSuccessful();
    } finally {
      // The transaction is ended in `finally`, so it is closed even if the statement throws.
      super.endTransaction();
      // Once the transaction has ended, one query runs and its cursor is closed at once. A further
      // statement runs only when no outer transaction is still open on this connection.
      _db.query(StringDecoder.decode("", "")).close();
      if (!_db.inTransaction()) {
        _db.execSQL(StringDecoder.decode("", ""));
      }
    }
  }

  @Override
  public BatchTaskDao batchTaskDao() {
    if (_batchTaskDao != null) {
      return _batchTaskDao;
    } else {
      synchronized(this) {
        // The second null check under the lock stops two racing threads from each creating a
        // `BatchTaskDao_Impl`.
        if(_batchTaskDao == null) {
          _batchTaskDao = new BatchTaskDao_Impl(this);
        }
        return _batchTaskDao;
      }
    }
  }
}
