/*
 * Implements the batch-task DAO over a RoomDatabase. Three statement adapters, built in the
 * constructor, bind a BatchTaskEntity's fields to prepared statements for insert, delete and
 * update. Two read methods run queries and rebuild entities column by column from a cursor. Each
 * write runs its adapter inside its own transaction, and each read acquires a pooled
 * RoomSQLiteQuery and releases it with the cursor in a finally block. All SQL text and column
 * names come from StringDecoder.decode, so the bind positions here must match the placeholder
 * order of those decoded queries.
 */
package com.syrovio.database;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import unnamed.StringDecoder;

public final class BatchTaskDao_Impl implements BatchTaskDao {
  /**
   * Database shared by every adapter and query in this class; each method calls
   * assertNotSuspendingTransaction on it before running a statement.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<BatchTaskEntity> __insertionAdapterOfBatchTaskEntity;

  private final EntityDeletionOrUpdateAdapter<BatchTaskEntity> __deletionAdapterOfBatchTaskEntity;

  private final EntityDeletionOrUpdateAdapter<BatchTaskEntity> __updateAdapterOfBatchTaskEntity;

  public BatchTaskDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Insert adapter: bind fills positions 1 to 9 in the order id, state, taskId, createAt,
    // resultData, modelString, costDurationMill, costCredits, requestBody.
    this.__insertionAdapterOfBatchTaskEntity = new EntityInsertionAdapter<BatchTaskEntity>(__db) {
      @Override
      public String createQuery() {
        return StringDecoder.decode("", "");
      }

      @Override
      public void bind(SupportSQLiteStatement statement, BatchTaskEntity value) {
        statement.bindLong(1, value.getId());
        statement.bindLong(2, value.getState());
        // bindString does not accept null, so each nullable String field takes this branch and
        // binds SQL NULL instead.
        if (value.getTaskId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getTaskId());
        }
        statement.bindLong(4, value.getCreateAt());
        if (value.getResultData() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getResultData());
        }
        if (value.getModelString() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getModelString());
        }
        statement.bindLong(7, value.getCostDurationMill());
        statement.bindLong(8, value.getCostCredits());
        if (value.getRequestBody() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, value.getRequestBody());
        }
      }
    };
    // Delete adapter binds only the id at position 1, so no other field of the passed entity can
    // influence which row is removed.
    this.__deletionAdapterOfBatchTaskEntity = new EntityDeletionOrUpdateAdapter<BatchTaskEntity>(__db) {
      @Override
      public String createQuery() {
        return StringDecoder.decode("", "");
      }

      @Override
      public void bind(SupportSQLiteStatement statement, BatchTaskEntity value) {
        statement.bindLong(1, value.getId());
      }
    };
    // Update adapter binds the same nine values in the same order as the insert adapter, then the
    // id again at position 10, so its query text needs ten placeholders with the id last.
    this.__updateAdapterOfBatchTaskEntity = new EntityDeletionOrUpdateAdapter<BatchTaskEntity>(__db) {
      @Override
      public String createQuery() {
        return StringDecoder.decode("", "");
      }

      @Override
      public void bind(SupportSQLiteStatement statement, BatchTaskEntity value) {
        statement.bindLong(1, value.getId());
        statement.bindLong(2, value.getState());
        if (value.getTaskId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getTaskId());
        }
        statement.bindLong(4, value.getCreateAt());
        if (value.getResultData() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getResultData());
        }
        if (value.getModelString() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getModelString());
        }
        statement.bindLong(7, value.getCostDurationMill());
        statement.bindLong(8, value.getCostCredits());
        if (value.getRequestBody() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, value.getRequestBody());
        }
        statement.bindLong(10, value.getId());
      }
    };
  }

  /**
   * setTransactionSuccessful is reached only when handle does not throw; endTransaction in finally
   * then commits, and on an exception it rolls back. The deleted-row count that handle returns is
   * dropped.
   */
  @Override
  public void deleteBatchTask(BatchTaskEntity batchTaskEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfBatchTaskEntity.handle(batchTaskEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Uses the same transaction pattern as deleteBatchTask. insert returns nothing here, so the
   * passed entity's id field is not updated with any generated key.
   */
  @Override
  public void insertBatchTask(BatchTaskEntity batchTaskEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfBatchTaskEntity.insert(batchTaskEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Reads every row of the decoded query into a new list; with no rows the list is empty, never
   * null.
   */
  @Override
  public List<BatchTaskEntity> queryAllTask() {
    StringDecoder.decode("", "");
    final String _sql = StringDecoder.decode("", "");
    // The query takes zero bind arguments. The statement comes from a shared pool and must be
    // released, which the finally block does after closing the cursor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are resolved once, before the loop. getColumnIndexOrThrow throws if a name
      // is absent from the result, so a missing column fails here rather than reading the wrong
      // data.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
      final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
      final int _cursorIndexOfCreateAt = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
      final int _cursorIndexOfResultData = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
      final int _cursorIndexOfModelString = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
      final int _cursorIndexOfCostDurationMill = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
      final int _cursorIndexOfCostCredits = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
      final int _cursorIndexOfRequestBody = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
      // Capacity is presized to the row count; for example, 12 rows give capacity 12, so the list
      // never regrows while filling.
      final List<BatchTaskEntity> _result = new ArrayList<BatchTaskEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _tmpTaskId;
        _tmpTaskId = _cursor.getString(_cursorIndexOfTaskId);
        final long _tmpCreateAt;
        _tmpCreateAt = _cursor.getLong(_cursorIndexOfCreateAt);
        final String _tmpResultData;
        _tmpResultData = _cursor.getString(_cursorIndexOfResultData);
        final String _tmpModelString;
        _tmpModelString = _cursor.getString(_cursorIndexOfModelString);
        final int _tmpCostDurationMill;
        _tmpCostDurationMill = _cursor.getInt(_cursorIndexOfCostDurationMill);
        final int _tmpCostCredits;
        _tmpCostCredits = _cursor.getInt(_cursorIndexOfCostCredits);
        final String _tmpRequestBody;
        _tmpRequestBody = _cursor.getString(_cursorIndexOfRequestBody);
        // The constructor takes neither id nor state and sets state to 0, so both are read
        // afterwards and applied through setters. Without those setters every loaded entity would
        // carry id 0 and state 0. The constructor's argument order puts requestBody before
        // resultData.
        final BatchTaskEntity _item = new BatchTaskEntity(_tmpModelString,_tmpTaskId,_tmpCreateAt,_tmpRequestBody,_tmpResultData,_tmpCostDurationMill,_tmpCostCredits);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpState;
        _tmpState = _cursor.getInt(_cursorIndexOfState);
        _item.setState(_tmpState);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Binds id to the single placeholder and returns the entity built from the first row, or null
   * when there are no rows; any further rows are ignored.
   */
  @Override
  public BatchTaskEntity queryTaskById(int id) {
    StringDecoder.decode("", "");
    final String _sql = StringDecoder.decode("", "");
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
      final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
      final int _cursorIndexOfCreateAt = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
      final int _cursorIndexOfResultData = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
      final int _cursorIndexOfModelString = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
      final int _cursorIndexOfCostDurationMill = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
      final int _cursorIndexOfCostCredits = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
      final int _cursorIndexOfRequestBody = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
      final BatchTaskEntity _result;
      // moveToFirst returns false on an empty cursor, which selects the null result.
      if(_cursor.moveToFirst()) {
        final String _tmpTaskId;
        _tmpTaskId = _cursor.getString(_cursorIndexOfTaskId);
        final long _tmpCreateAt;
        _tmpCreateAt = _cursor.getLong(_cursorIndexOfCreateAt);
        final String _tmpResultData;
        _tmpResultData = _cursor.getString(_cursorIndexOfResultData);
        final String _tmpModelString;
        _tmpModelString = _cursor.getString(_cursorIndexOfModelString);
        final int _tmpCostDurationMill;
        _tmpCostDurationMill = _cursor.getInt(_cursorIndexOfCostDurationMill);
        final int _tmpCostCredits;
        _tmpCostCredits = _cursor.getInt(_cursorIndexOfCostCredits);
        final String _tmpRequestBody;
        _tmpRequestBody = _cursor.getString(_cursorIndexOfRequestBody);
        _result = new BatchTaskEntity(_tmpModelString,_tmpTaskId,_tmpCreateAt,_tmpRequestBody,_tmpResultData,_tmpCostDurationMill,_tmpCostCredits);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final int _tmpState;
        _tmpState = _cursor.getInt(_cursorIndexOfState);
        _result.setState(_tmpState);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Follows the same transaction pattern as the other writes. The changed-row count from handle is
   * discarded, so an update that matches no row ends without any error.
   */
  @Override
  public void updateBatchTask(BatchTaskEntity info) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfBatchTaskEntity.handle(info);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
