/*
 * Implements UserArtworkSeeDao on a RoomDatabase. Inserts go through an EntityInsertionAdapter
 * inside a transaction. The query binds the path, walks the cursor and builds one entity per row.
 * Both methods refuse to run inside a suspending transaction, and both release their cursor or
 * statement in finally blocks.
 */
package com.syrovio.database;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import unnamed.StringDecoder;

public final class UserArtworkSeeDao_Impl implements UserArtworkSeeDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<UserArtworkSeeEntity> __insertionAdapterOfUserArtworkSeeEntity;

  public UserArtworkSeeDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The adapter reuses its compiled insert statement. bind fills only parameter 1, so the
    // entity's media path is the one value written.
    this.__insertionAdapterOfUserArtworkSeeEntity = new EntityInsertionAdapter<UserArtworkSeeEntity>(__db) {
      @Override
      public String createQuery() {
        return StringDecoder.decode("", "");
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserArtworkSeeEntity value) {
        // A null path is bound as SQL NULL rather than passed to bindString.
        if (value.getMediaPath() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getMediaPath());
        }
      }
    };
  }

  @Override
  public void insertArtworkSee(final UserArtworkSeeEntity entity) {
    __db.assertNotSuspendingTransaction();
    // The transaction makes the insert atomic: if insert throws, setTransactionSuccessful is
    // skipped and endTransaction rolls back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfUserArtworkSeeEntity.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<UserArtworkSeeEntity> queryUserArtworkSee(String mediaPath) {
    StringDecoder.decode("", "");
    // The statement is taken from Room's pool sized for one argument. The release in the finally
    // block returns it to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(StringDecoder.decode("", ""), 1);
    int _argIndex = 1;
    if (mediaPath == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mediaPath);
    }
    __db.assertNotSuspendingTransaction();
    // Passing false means the cursor is read directly rather than copied first. A null signal
    // means the query cannot be cancelled.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The column index is looked up once before the loop and throws if the result lacks the
      // column.
      final int _cursorIndexOfMediaPath = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
      // The list is presized to the row count. When no row matches, an empty list comes back
      // rather than null.
      final List<UserArtworkSeeEntity> _result = new ArrayList<UserArtworkSeeEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _tmpMediaPath;
        _tmpMediaPath = _cursor.getString(_cursorIndexOfMediaPath);
        final UserArtworkSeeEntity _item = new UserArtworkSeeEntity(_tmpMediaPath);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
