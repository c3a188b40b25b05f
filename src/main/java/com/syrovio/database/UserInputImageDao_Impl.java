/*
 * Reads and writes UserInputImage rows, each made of three strings: a local media path, an image
 * URL and an image ratio. Insert and delete each run inside a database transaction and pass the
 * entity to an adapter that binds its fields to the statement parameters. The two lookups acquire
 * a pooled RoomSQLiteQuery, read the Cursor, map each row to a UserInputImage, then close the
 * cursor and release the query. Every SQL string and column name comes from a StringDecoder.decode
 * call.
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

public final class UserInputImageDao_Impl implements UserInputImageDao {
  /**
   * Shared by both adapters and both lookups, so every transaction and cursor in this DAO goes
   * through this one database.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<UserInputImage> __insertionAdapterOfUserInputImage;

  private final EntityDeletionOrUpdateAdapter<UserInputImage> __deletionAdapterOfUserInputImage;

  public UserInputImageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserInputImage = new EntityInsertionAdapter<UserInputImage>(__db) {
      @Override
      public String createQuery() {
        return StringDecoder.decode("", "");
      }

      @Override
      public void bind(SupportSQLiteStatement statement, UserInputImage value) {
        // Parameters 1 to 3 must follow the placeholder order of the insert statement. A null
        // field is bound as NULL explicitly instead of being passed to bindString.
        if (value.getLocalMediaPath() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getLocalMediaPath());
        }
        if (value.getImageUrl() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getImageUrl());
        }
        if (value.getImageRatio() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getImageRatio());
        }
      }
    };
    // Only parameter 1, the local media path, is bound, so the other fields of the passed object
    // play no part in which row is deleted.
    this.__deletionAdapterOfUserInputImage = new EntityDeletionOrUpdateAdapter<UserInputImage>(__db) {
      @Override
      public String createQuery() {
        return StringDecoder.decode("", "");
      }

      @Override
      public void bind(SupportSQLiteStatement statement, UserInputImage value) {
        if (value.getLocalMediaPath() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getLocalMediaPath());
        }
      }
    };
  }

  @Override
  public void insertInputImage(final UserInputImage input) {
    // If the insert throws, setTransactionSuccessful is skipped, and endTransaction in the finally
    // block then rolls the transaction back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfUserInputImage.insert(input);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteInputImage(final UserInputImage input) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of affected rows, which is dropped here, so deleting an object
      // with no matching row is not an error.
      __deletionAdapterOfUserInputImage.handle(input);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public UserInputImage getInputImage(final String path) {
    final String _sql = StringDecoder.decode("", "");
    // Acquired with one argument slot; the finally block must release it so it goes back to the
    // pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null path is bound as NULL instead of being passed to bindString.
    if (path == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, path);
    }
    __db.assertNotSuspendingTransaction();
    // false asks for no copied cursor, and null means there is no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // getColumnIndexOrThrow throws if the query result lacks one of the three columns, so the
      // query must select all of them.
      final int _cursorIndexOfLocalMediaPath = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
      final int _cursorIndexOfImageRatio = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
      final UserInputImage _result;
      // Only the first row is read. An empty result gives null rather than an exception.
      if (_cursor.moveToFirst()) {
        final String _tmpLocalMediaPath = _cursor.getString(_cursorIndexOfLocalMediaPath);
        final String _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        final String _tmpImageRatio = _cursor.getString(_cursorIndexOfImageRatio);
        _result = new UserInputImage(_tmpLocalMediaPath,_tmpImageUrl,_tmpImageRatio);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<UserInputImage> queryAllInputImage() {
    final String _sql = StringDecoder.decode("", "");
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfLocalMediaPath = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
      final int _cursorIndexOfImageRatio = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
      // Sized to the row count up front. An empty cursor returns an empty list, not null.
      final List<UserInputImage> _result = new ArrayList<UserInputImage>(_cursor.getCount());
      // A new cursor starts before the first row, so moveToNext visits every row, starting with
      // the first.
      while(_cursor.moveToNext()) {
        final UserInputImage _item;
        final String _tmpLocalMediaPath = _cursor.getString(_cursorIndexOfLocalMediaPath);
        final String _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        final String _tmpImageRatio = _cursor.getString(_cursorIndexOfImageRatio);
        _item = new UserInputImage(_tmpLocalMediaPath,_tmpImageUrl,_tmpImageRatio);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even when mapping throws, so neither the cursor nor the pooled query leaks.
      _cursor.close();
      _statement.release();
    }
  }
}
