/*
 * Saves, deletes, updates and reads OrderDataEntity rows through Room, as the implementation of
 * OrderDataDao. The constructor builds three statement adapters (insert, delete, update) that bind
 * entity fields to numbered placeholders, and the three write methods each run one adapter inside
 * a transaction on the shared RoomDatabase. The four read methods run a fixed query with no
 * arguments, look up eleven column indexes by name, and build a new OrderDataEntity from every
 * cursor row, setting its id after construction. SQL text and column names come from StringDecoder
 * each time they are needed. Every public method first asserts that it is not inside a suspending
 * transaction.
 */
package com.syrovio.database;

import android.database.Cursor;

import androidx.annotation.NonNull;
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

/**
 * The adapters are created once in the constructor and reused by every call, so one instance
 * serves one database.
 */
public final class OrderDataDao_Impl implements OrderDataDao {
  /**
   * The database that every adapter, transaction and query in this class goes through.
   */
  private final RoomDatabase __db;

  /**
   * Inserts one entity using placeholders 1 to 11, in the order set in its bind method.
   */
  private final EntityInsertionAdapter<OrderDataEntity> __insertionAdapterOfOrderDataEntity;

  /**
   * Binds only the id, so the delete statement finds its row by id alone.
   */
  private final EntityDeletionOrUpdateAdapter<OrderDataEntity> __deletionAdapterOfOrderDataEntity;

  /**
   * Binds all eleven fields and then the id again as placeholder 12.
   */
  private final EntityDeletionOrUpdateAdapter<OrderDataEntity> __updateAdapterOfOrderDataEntity;

  public OrderDataDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // Room calls createQuery to get the statement text and bind to fill its placeholders for each
    // entity passed in.
    this.__insertionAdapterOfOrderDataEntity = new EntityInsertionAdapter<OrderDataEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The returned statement must have exactly eleven placeholders in the order bind uses, or
        // values will land in the wrong columns.
        return StringDecoder.decode("","");
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final OrderDataEntity entity) {
        // Placeholder order is id, userId, sku, orderId, orderToken, payType, orderState,
        // orderType, credits, orderCurrency, orderPrice.
        statement.bindLong(1, entity.getId());
        // Each String field is checked so that a null value is stored as SQL NULL instead of being
        // passed to bindString.
        if (entity.getUserId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getUserId());
        }
        if (entity.getSku() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getSku());
        }
        if (entity.getOrderId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getOrderId());
        }
        if (entity.getOrderToken() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getOrderToken());
        }
        if (entity.getPayType() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getPayType());
        }
        // The int fields are widened to long for binding and need no null check because they are
        // primitives.
        statement.bindLong(7, entity.getOrderState());
        statement.bindLong(8, entity.getOrderType());
        statement.bindLong(9, entity.getCredits());
        if (entity.getOrderCurrency() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getOrderCurrency());
        }
        // The price is bound as a floating-point value; it is stored and read back as a double,
        // not as an exact decimal.
        statement.bindDouble(11, entity.getOrderPrice());
      }
    };
    // Used by deleteOrderData; only the entity's id matters, and its other fields are ignored.
    this.__deletionAdapterOfOrderDataEntity = new EntityDeletionOrUpdateAdapter<OrderDataEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The statement text must have a single placeholder, matching the one value bound below.
        return StringDecoder.decode("","");
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final OrderDataEntity entity) {
        // If no stored row has this id, the delete affects no rows and no error is raised.
        statement.bindLong(1, entity.getId());
      }
    };
    // Used by updateOrderData; it rewrites every column of the row picked out by the entity's id.
    this.__updateAdapterOfOrderDataEntity = new EntityDeletionOrUpdateAdapter<OrderDataEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The statement must have twelve placeholders, and the last one is the row's id.
        return StringDecoder.decode("","");
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final OrderDataEntity entity) {
        // Placeholders 1 to 11 follow the same order and null handling as the insertion adapter,
        // so changes to one must be made in the other too.
        statement.bindLong(1, entity.getId());
        if (entity.getUserId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getUserId());
        }
        if (entity.getSku() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getSku());
        }
        if (entity.getOrderId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getOrderId());
        }
        if (entity.getOrderToken() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getOrderToken());
        }
        if (entity.getPayType() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getPayType());
        }
        statement.bindLong(7, entity.getOrderState());
        statement.bindLong(8, entity.getOrderType());
        statement.bindLong(9, entity.getCredits());
        if (entity.getOrderCurrency() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getOrderCurrency());
        }
        statement.bindDouble(11, entity.getOrderPrice());
        // The id is bound a second time so the last placeholder chooses which row gets the new
        // values.
        statement.bindLong(12, entity.getId());
      }
    };
  }

  /**
   * Deletes the row whose id matches the given entity, inside its own transaction.
   */
  @Override
  public void deleteOrderData(final OrderDataEntity orderDataEntity) {
    // Throws if called from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows deleted, and this method does not use that count.
      __deletionAdapterOfOrderDataEntity.handle(orderDataEntity);
      // Marking success before endTransaction makes the delete commit; if handle throws, this line
      // is skipped and endTransaction rolls back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Inserts the entity and returns the row id that insertAndReturnId reports for the new row.
   */
  @Override
  public long insertOrderData(final OrderDataEntity orderDataEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The entity's id is bound at placeholder 1 as it is, so the value the caller sets decides
      // how the insert treats the id.
      final long _result = __insertionAdapterOfOrderDataEntity.insertAndReturnId(orderDataEntity);
      __db.setTransactionSuccessful();
      // Returning from inside try still runs the finally block, and because success was already
      // marked, the transaction commits.
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Reads every row that the query text selects and maps each row to an entity; if no rows match,
   * the list is empty.
   */
  @Override
  public List<OrderDataEntity> queryConsumeOrder() {
    StringDecoder.decode("","");
    final String _sql = StringDecoder.decode("","");
    // The statement has no bound arguments (count 0) and is released in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The false argument reads the cursor directly without copying it, and null means no
    // cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // getColumnIndexOrThrow throws if a column name is missing from the result, so a mismatch
      // between names and schema fails before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("",""));
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("",""));
      final int _cursorIndexOfSku = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("",""));
      final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("",""));
      final int _cursorIndexOfOrderToken = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("",""));
      final int _cursorIndexOfPayType = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("",""));
      final int _cursorIndexOfOrderState = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("",""));
      final int _cursorIndexOfOrderType = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("",""));
      final int _cursorIndexOfCredits = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("",""));
      final int _cursorIndexOfOrderCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("",""));
      final int _cursorIndexOfOrderPrice = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("",""));
      // The list is sized from the cursor's row count so it never has to grow while rows are
      // added.
      final List<OrderDataEntity> _result = new ArrayList<OrderDataEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        final String _tmpSku;
        _tmpSku = _cursor.getString(_cursorIndexOfSku);
        final String _tmpOrderId;
        _tmpOrderId = _cursor.getString(_cursorIndexOfOrderId);
        final String _tmpOrderToken;
        _tmpOrderToken = _cursor.getString(_cursorIndexOfOrderToken);
        final String _tmpPayType;
        _tmpPayType = _cursor.getString(_cursorIndexOfPayType);
        final int _tmpOrderState;
        _tmpOrderState = _cursor.getInt(_cursorIndexOfOrderState);
        final int _tmpOrderType;
        _tmpOrderType = _cursor.getInt(_cursorIndexOfOrderType);
        final int _tmpCredits;
        _tmpCredits = _cursor.getInt(_cursorIndexOfCredits);
        final String _tmpOrderCurrency;
        _tmpOrderCurrency = _cursor.getString(_cursorIndexOfOrderCurrency);
        final double _tmpOrderPrice;
        _tmpOrderPrice = _cursor.getDouble(_cursorIndexOfOrderPrice);
        final OrderDataEntity _item;
        // Constructor order differs from column order: credits comes first, then userId through
        // orderCurrency, then price. Swapping two arguments of the same type, such as orderState
        // and orderType, would still compile but store wrong values.
        _item = new OrderDataEntity(_tmpCredits,_tmpUserId,_tmpSku,_tmpOrderId,_tmpOrderToken,_tmpPayType,_tmpOrderState,_tmpOrderType,_tmpOrderCurrency,_tmpOrderPrice);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        // The id is not a constructor argument, so it is read last and set on the entity
        // afterwards.
        _item.setId(_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released on every path, including when building an
      // entity throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same row mapping as queryConsumeOrder; only the query text decides which rows come back.
   */
  @Override
  public List<OrderDataEntity> queryPurchaseOrder() {
    StringDecoder.decode("","");
    final String _sql = StringDecoder.decode("","");
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // These index lookups repeat for each query, so a column renamed in the schema must be
      // changed in all four read methods.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("",""));
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("",""));
      final int _cursorIndexOfSku = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("",""));
      final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("",""));
      final int _cursorIndexOfOrderToken = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("",""));
      final int _cursorIndexOfPayType = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("",""));
      final int _cursorIndexOfOrderState = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("",""));
      final int _cursorIndexOfOrderType = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("",""));
      final int _cursorIndexOfCredits = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("",""));
      final int _cursorIndexOfOrderCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("",""));
      final int _cursorIndexOfOrderPrice = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("",""));
      final List<OrderDataEntity> _result = new ArrayList<OrderDataEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        final String _tmpSku;
        _tmpSku = _cursor.getString(_cursorIndexOfSku);
        final String _tmpOrderId;
        _tmpOrderId = _cursor.getString(_cursorIndexOfOrderId);
        final String _tmpOrderToken;
        _tmpOrderToken = _cursor.getString(_cursorIndexOfOrderToken);
        final String _tmpPayType;
        _tmpPayType = _cursor.getString(_cursorIndexOfPayType);
        final int _tmpOrderState;
        _tmpOrderState = _cursor.getInt(_cursorIndexOfOrderState);
        final int _tmpOrderType;
        _tmpOrderType = _cursor.getInt(_cursorIndexOfOrderType);
        final int _tmpCredits;
        _tmpCredits = _cursor.getInt(_cursorIndexOfCredits);
        final String _tmpOrderCurrency;
        _tmpOrderCurrency = _cursor.getString(_cursorIndexOfOrderCurrency);
        final double _tmpOrderPrice;
        _tmpOrderPrice = _cursor.getDouble(_cursorIndexOfOrderPrice);
        final OrderDataEntity _item;
        // Same argument order as in the other read methods, with credits first and the id set
        // later.
        _item = new OrderDataEntity(_tmpCredits,_tmpUserId,_tmpSku,_tmpOrderId,_tmpOrderToken,_tmpPayType,_tmpOrderState,_tmpOrderType,_tmpOrderCurrency,_tmpOrderPrice);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Releasing the statement lets RoomSQLiteQuery reuse it for later acquire calls.
      _statement.release();
    }
  }

  /**
   * Another read with no arguments; which rows it returns is decided entirely by its query text.
   */
  @Override
  public List<OrderDataEntity> queryUncheckConsumeOrder() {
    StringDecoder.decode("","");
    final String _sql = StringDecoder.decode("","");
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("",""));
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("",""));
      final int _cursorIndexOfSku = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("",""));
      final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("",""));
      final int _cursorIndexOfOrderToken = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("",""));
      final int _cursorIndexOfPayType = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("",""));
      final int _cursorIndexOfOrderState = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("",""));
      final int _cursorIndexOfOrderType = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("",""));
      final int _cursorIndexOfCredits = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("",""));
      final int _cursorIndexOfOrderCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("",""));
      final int _cursorIndexOfOrderPrice = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("",""));
      // An empty result gives an empty list with capacity zero, never null.
      final List<OrderDataEntity> _result = new ArrayList<OrderDataEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        final String _tmpSku;
        _tmpSku = _cursor.getString(_cursorIndexOfSku);
        final String _tmpOrderId;
        _tmpOrderId = _cursor.getString(_cursorIndexOfOrderId);
        final String _tmpOrderToken;
        _tmpOrderToken = _cursor.getString(_cursorIndexOfOrderToken);
        final String _tmpPayType;
        _tmpPayType = _cursor.getString(_cursorIndexOfPayType);
        final int _tmpOrderState;
        _tmpOrderState = _cursor.getInt(_cursorIndexOfOrderState);
        final int _tmpOrderType;
        _tmpOrderType = _cursor.getInt(_cursorIndexOfOrderType);
        final int _tmpCredits;
        _tmpCredits = _cursor.getInt(_cursorIndexOfCredits);
        final String _tmpOrderCurrency;
        _tmpOrderCurrency = _cursor.getString(_cursorIndexOfOrderCurrency);
        final double _tmpOrderPrice;
        _tmpOrderPrice = _cursor.getDouble(_cursorIndexOfOrderPrice);
        final OrderDataEntity _item;
        _item = new OrderDataEntity(_tmpCredits,_tmpUserId,_tmpSku,_tmpOrderId,_tmpOrderToken,_tmpPayType,_tmpOrderState,_tmpOrderType,_tmpOrderCurrency,_tmpOrderPrice);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        // The row's stored id is kept so the entity can later be passed to updateOrderData or
        // deleteOrderData.
        _item.setId(_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Cleanup here also runs if getColumnIndexOrThrow throws before the loop starts.
      _statement.release();
    }
  }

  /**
   * Final read method; its mapping matches the other three and only the query text differs.
   */
  @Override
  public List<OrderDataEntity> queryUncheckPurchaseOrder() {
    StringDecoder.decode("","");
    final String _sql = StringDecoder.decode("","");
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("",""));
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("",""));
      final int _cursorIndexOfSku = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("",""));
      final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("",""));
      final int _cursorIndexOfOrderToken = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("",""));
      final int _cursorIndexOfPayType = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("",""));
      final int _cursorIndexOfOrderState = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("",""));
      final int _cursorIndexOfOrderType = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("",""));
      final int _cursorIndexOfCredits = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("",""));
      final int _cursorIndexOfOrderCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("",""));
      // Price is read with getDouble, matching the bindDouble used when rows are written.
      final int _cursorIndexOfOrderPrice = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("",""));
      final List<OrderDataEntity> _result = new ArrayList<OrderDataEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        final String _tmpSku;
        _tmpSku = _cursor.getString(_cursorIndexOfSku);
        final String _tmpOrderId;
        _tmpOrderId = _cursor.getString(_cursorIndexOfOrderId);
        final String _tmpOrderToken;
        _tmpOrderToken = _cursor.getString(_cursorIndexOfOrderToken);
        final String _tmpPayType;
        _tmpPayType = _cursor.getString(_cursorIndexOfPayType);
        final int _tmpOrderState;
        _tmpOrderState = _cursor.getInt(_cursorIndexOfOrderState);
        final int _tmpOrderType;
        _tmpOrderType = _cursor.getInt(_cursorIndexOfOrderType);
        final int _tmpCredits;
        _tmpCredits = _cursor.getInt(_cursorIndexOfCredits);
        final String _tmpOrderCurrency;
        _tmpOrderCurrency = _cursor.getString(_cursorIndexOfOrderCurrency);
        final double _tmpOrderPrice;
        _tmpOrderPrice = _cursor.getDouble(_cursorIndexOfOrderPrice);
        final OrderDataEntity _item;
        // If a String column is NULL, getString returns null, and the entity receives that null.
        _item = new OrderDataEntity(_tmpCredits,_tmpUserId,_tmpSku,_tmpOrderId,_tmpOrderToken,_tmpPayType,_tmpOrderState,_tmpOrderType,_tmpOrderCurrency,_tmpOrderPrice);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Rewrites every stored column of the row whose id equals the entity's id, inside its own
   * transaction.
   */
  @Override
  public void updateOrderData(final OrderDataEntity orderDataEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If no row has the entity's id, nothing changes; the adapter's affected-row count is not
      // checked.
      __updateAdapterOfOrderDataEntity.handle(orderDataEntity);
      __db.setTransactionSuccessful();
    } finally {
      // If handle threw before success was marked, endTransaction rolls back and the exception
      // reaches the caller.
      __db.endTransaction();
    }
  }
}
