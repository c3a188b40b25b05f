/*
 * Supplies the Room database implementation behind OrderDataDB. The open helper it builds uses a
 * RoomOpenHelper delegate at schema version 2 to create, drop and check the schema, and it passes
 * create, open and destructive-migration events on to the registered callbacks. All SQL text and
 * all table and column names come from StringDecoder.decode where they are used. clearAllTables
 * empties data inside a Room transaction, and orderDataDao hands every caller the same lazily
 * built DAO.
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

@SuppressWarnings({"unchecked", "deprecation"})
public final class OrderDataDB_Impl extends OrderDataDB {
  // Volatile so that the double-checked locking in orderDataDao gives other threads a fully
  // constructed DAO.
  private volatile OrderDataDao _orderDataDao;

  @Override
  public void clearAllTables() {
    // Room throws here when this runs on the main thread, unless main-thread queries were allowed
    // when the database was built.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL(StringDecoder.decode(""
              ,""));
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.query(StringDecoder.decode(""
              ,"")).close();
      // The last statement is skipped while an enclosing transaction is still open on this
      // connection.
      if (!_db.inTransaction()) {
        _db.execSQL(StringDecoder.decode(""
                ,""));
      }
    }
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Both maps are empty, so no shadow tables or views are tracked and only the table names
    // passed here trigger invalidation.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, StringDecoder.decode(""
            ,""));
  }

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Room compares version 2 with the version stored in the file; when they differ,
    // RoomOpenHelper migrates or, where destructive migration is allowed, calls dropAllTables and
    // then createAllTables.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL(StringDecoder.decode(""
                ,""));
        _db.execSQL(StringDecoder.decode(""
                ,""));
        _db.execSQL(StringDecoder.decode(""
                ,""));
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL(StringDecoder.decode(""
                ,""));
        // After the drop, each callback's onDestructiveMigration runs in registration order, so
        // callers learn that data was lost.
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
        // mDatabase must be set before the invalidation tracker is initialised on this connection,
        // so that callbacks see a ready database.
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
        // Removes FTS sync triggers before any migration step runs.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The expected table has 11 columns, one per put below. Each Column takes the name, SQL
        // type, not-null flag, primary-key position, default value and origin.
        final HashMap<String, TableInfo.Column> _columnsUserOrderData = new HashMap<String, TableInfo.Column>(11);
        // Position 1 makes this the only primary-key column, and its not-null flag is true; every
        // other column uses position 0, so it is not part of the key.
        _columnsUserOrderData.put(StringDecoder.decode(""
                ,""), new TableInfo.Column(StringDecoder.decode(""
                ,""), StringDecoder.decode(""
                ,""), true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserOrderData.put(StringDecoder.decode(""
                ,""), new TableInfo.Column(StringDecoder.decode(""
                ,""), StringDecoder.decode(""
                ,""), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserOrderData.put(StringDecoder.decode(""
                ,""), new TableInfo.Column(StringDecoder.decode(""
                ,""), StringDecoder.decode(""
                ,""), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserOrderData.put(StringDecoder.decode(""
                ,""), new TableInfo.Column(StringDecoder.decode(""
                ,""), StringDecoder.decode(""
                ,""), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserOrderData.put(StringDecoder.decode(""
                ,""), new TableInfo.Column(StringDecoder.decode(""
                ,""), StringDecoder.decode(""
                ,""), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserOrderData.put(StringDecoder.decode(""
                ,""), new TableInfo.Column(StringDecoder.decode(""
                ,""), StringDecoder.decode(""
                ,""), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // This column and the next two are not-null, and so is the last; the rest are nullable,
        // giving 5 not-null columns out of 11.
        _columnsUserOrderData.put(StringDecoder.decode(""
                ,""), new TableInfo.Column(StringDecoder.decode(""
                ,""), StringDecoder.decode(""
                ,""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserOrderData.put(StringDecoder.decode(""
                ,""), new TableInfo.Column(StringDecoder.decode(""
                ,""), StringDecoder.decode(""
                ,""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserOrderData.put(StringDecoder.decode(""
                ,""), new TableInfo.Column(StringDecoder.decode(""
                ,""), StringDecoder.decode(""
                ,""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserOrderData.put(StringDecoder.decode(""
                ,""), new TableInfo.Column(StringDecoder.decode(""
                ,""), StringDecoder.decode(""
                ,""), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserOrderData.put(StringDecoder.decode(""
                ,""), new TableInfo.Column(StringDecoder.decode(""
                ,""), StringDecoder.decode(""
                ,""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The empty sets mean the expected schema declares no foreign keys and no indices.
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserOrderData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserOrderData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserOrderData = new TableInfo(StringDecoder.decode(""
                ,""), _columnsUserOrderData, _foreignKeysUserOrderData, _indicesUserOrderData);
        final TableInfo _existingUserOrderData = TableInfo.read(_db, StringDecoder.decode(""
                ,""));
        // TableInfo.read inspects the table as it exists on disk, and any difference from the
        // expected description fails validation.
        if (!_infoUserOrderData.equals(_existingUserOrderData)) {
          // The message joins the expected and the found TableInfo so that a failure shows both;
          // RoomOpenHelper throws when the result is invalid.
          return new RoomOpenHelper.ValidationResult(false, StringDecoder.decode(""
                ,"") + _infoUserOrderData + StringDecoder.decode(""
                ,"") + _existingUserOrderData);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, StringDecoder.decode(""
            ,""), StringDecoder.decode(""
            ,""));
    // The context, database name and helper factory all come from the builder's configuration; a
    // null name gives an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public OrderDataDao orderDataDao() {
    // Once the DAO exists this path skips the lock; the second null check inside the lock stops
    // two racing threads from each building a DAO.
    if (_orderDataDao != null) {
      return _orderDataDao;
    } else {
      synchronized(this) {
        if(_orderDataDao == null) {
          _orderDataDao = new OrderDataDao_Impl(this);
        }
        return _orderDataDao;
      }
    }
  }
}
