/*
 * Implements ArtworkDao on a RoomDatabase. Deletes go through a reusable statement adapter inside
 * a transaction, and reads turn each cursor row into a UserArtwork. Column indices are looked up
 * by name once per query, so a missing column throws before any row is read.
 */
package com.syrovio.database;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import unnamed.StringDecoder;

public final class ArtworkDao_Impl implements ArtworkDao {
  private final RoomDatabase __db;

  private final EntityDeletionOrUpdateAdapter<UserArtwork> __deletionAdapterOfUserArtwork;

  public ArtworkDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The adapter compiles the delete once and binds the media path as its only argument, so rows
    // match on that value alone.
    this.__deletionAdapterOfUserArtwork = new EntityDeletionOrUpdateAdapter<UserArtwork>(__db) {
      @Override
      public String createQuery() {
        return StringDecoder.decode("", "");
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserArtwork value) {
        // bindNull is needed because bindString does not accept null.
        if (value.getMediaPath() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getMediaPath());
        }
      }
    };
  }

  @Override
  public void deleteArtwork(UserArtwork userArtwork) {
    // If handle throws, setTransactionSuccessful is skipped and endTransaction in finally rolls
    // the deletion back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfUserArtwork.handle(userArtwork);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<UserArtwork> queryAllArtwork() {
    // decoded value is not used
    StringDecoder.decode("", "");
    // The statement takes no bind arguments. It comes from Room's pool and goes back through
    // release in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(StringDecoder.decode("", ""), 0);
    __db.assertNotSuspendingTransaction();
    // false means the cursor is not copied into memory, and null means there is no cancellation
    // signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfAlbum = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
      final int _cursorIndexOfAlbumPath = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
      final int _cursorIndexOfMediaName = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
      final int _cursorIndexOfMediaPath = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
      final int _cursorIndexOfPrompt = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
      final int _cursorIndexOfIsNsfw = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
      // Sized to the row count, so an empty table yields an empty list.
      final List<UserArtwork> _result = new ArrayList<UserArtwork>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _tmpAlbum;
        _tmpAlbum = _cursor.getString(_cursorIndexOfAlbum);
        final String _tmpMediaName;
        _tmpMediaName = _cursor.getString(_cursorIndexOfMediaName);
        final String _tmpMediaPath;
        _tmpMediaPath = _cursor.getString(_cursorIndexOfMediaPath);
        final String _tmpPrompt;
        _tmpPrompt = _cursor.getString(_cursorIndexOfPrompt);
        final int _tmpWidth;
        _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
        final int _tmpHeight;
        _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
        final boolean _tmpIsNsfw;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsNsfw);
        // 0 gives false, and any other value, such as 1, gives true.
        _tmpIsNsfw = _tmp != 0;
        final UserArtwork _item;
        _item = new UserArtwork(_tmpAlbum,_tmpMediaPath,_tmpMediaName,_tmpPrompt,_tmpWidth,_tmpHeight,_tmpIsNsfw);
        // albumPath is not a constructor argument, so it is set afterwards; the constructor takes
        // media path before media name.
        _item.setAlbumPath(_cursor.getString(_cursorIndexOfAlbumPath));
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released even when a column lookup throws.
      _cursor.close();
      _statement.release();
    }
  }
}
