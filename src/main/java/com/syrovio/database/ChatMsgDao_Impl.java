/*
 * Implements ChatMsgDao over a RoomDatabase. The constructor builds three statement adapters, one
 * each for insert, delete and update, and each binds a ChatMsgEntity into a prepared statement.
 * Each write method asserts no suspending transaction is active, opens a transaction, runs its
 * adapter and marks success, ending the transaction in a finally block so an exception rolls the
 * change back. queryTargetMsgByCtx binds its two arguments into a pooled query, maps each cursor
 * row to a new entity, and releases the cursor and statement however it exits.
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

public final class ChatMsgDao_Impl implements ChatMsgDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ChatMsgEntity> __insertionAdapterOfChatMsgEntity;

  private final EntityDeletionOrUpdateAdapter<ChatMsgEntity> __deletionAdapterOfChatMsgEntity;

  private final EntityDeletionOrUpdateAdapter<ChatMsgEntity> __updateAdapterOfChatMsgEntity;

  public ChatMsgDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // bind must fill all ten placeholders in the order the statement lists its columns, because
    // values are matched by position only.
    this.__insertionAdapterOfChatMsgEntity = new EntityInsertionAdapter<ChatMsgEntity>(__db) {
      @Override
      public String createQuery() {
        return StringDecoder.decode("", "");
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChatMsgEntity value) {
        stmt.bindLong(1, value.getId());
        // bindString rejects null, so each nullable string goes through bindNull. The same pattern
        // covers indices 2 to 6.
        if (value.getLoraModelFolder() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLoraModelFolder());
        }
        if (value.getRole() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getRole());
        }
        if (value.getContentType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getContentType());
        }
        if (value.getMsgContent() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getMsgContent());
        }
        if (value.getImgUrl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getImgUrl());
        }
        // Booleans are stored as integers: true binds 1 and false binds 0. queryTargetMsgByCtx
        // reads any non-zero value back as true.
        final int _tmp = value.isNs() ? 1 : 0;
        stmt.bindLong(7, _tmp);
        final int _tmp_1 = value.isLocked() ? 1 : 0;
        stmt.bindLong(8, _tmp_1);
        final int _tmp_2 = value.isPreset() ? 1 : 0;
        stmt.bindLong(9, _tmp_2);
        stmt.bindLong(10, value.getChatCtxId());
      }
    };
    this.__deletionAdapterOfChatMsgEntity = new EntityDeletionOrUpdateAdapter<ChatMsgEntity>(__db) {
      @Override
      public String createQuery() {
        return StringDecoder.decode("", "");
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChatMsgEntity value) {
        // Only the id is bound, so rows are matched by id alone and the entity's other fields are
        // ignored.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfChatMsgEntity = new EntityDeletionOrUpdateAdapter<ChatMsgEntity>(__db) {
      @Override
      public String createQuery() {
        return StringDecoder.decode("", "");
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChatMsgEntity value) {
        // Indices 1 to 10 repeat the insertion binding as the new column values.
        stmt.bindLong(1, value.getId());
        if (value.getLoraModelFolder() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLoraModelFolder());
        }
        if (value.getRole() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getRole());
        }
        if (value.getContentType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getContentType());
        }
        if (value.getMsgContent() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getMsgContent());
        }
        if (value.getImgUrl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getImgUrl());
        }
        final int _tmp = value.isNs() ? 1 : 0;
        stmt.bindLong(7, _tmp);
        final int _tmp_1 = value.isLocked() ? 1 : 0;
        stmt.bindLong(8, _tmp_1);
        final int _tmp_2 = value.isPreset() ? 1 : 0;
        stmt.bindLong(9, _tmp_2);
        stmt.bindLong(10, value.getChatCtxId());
        // The id is bound a second time at index 11, the statement's final placeholder, so the new
        // values go to the row whose id equals the entity's id.
        stmt.bindLong(11, value.getId());
      }
    };
  }

  @Override
  public long insertChatMsg(ChatMsgEntity chatMsgEntity) {
    // Room rejects this blocking access while a suspending transaction is in progress on the
    // thread.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insertAndReturnId returns the SQLite row id of the row it wrote. Under REPLACE, a
      // conflicting row is deleted first rather than failing the insert.
      long _result = __insertionAdapterOfChatMsgEntity.insertAndReturnId(chatMsgEntity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // endTransaction commits only if setTransactionSuccessful ran. An exception from the adapter
      // skips that call, so the insert is rolled back.
      __db.endTransaction();
    }
  }

  @Override
  public void deleteChatMsg(ChatMsgEntity chatMsgEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the entity's id and runs the delete. The affected-row count it returns is
      // dropped, so deleting a missing id is silent.
      __deletionAdapterOfChatMsgEntity.handle(chatMsgEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteChatMsgList(List<ChatMsgEntity> chatMsgEntities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the delete once per entity inside this single transaction. Either
      // every row goes or, on an exception, none does. An empty list runs nothing.
      __deletionAdapterOfChatMsgEntity.handleMultiple(chatMsgEntities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateChatMsg(ChatMsgEntity chatMsgEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // An entity whose id matches no row changes nothing, and no count tells the caller.
      __updateAdapterOfChatMsgEntity.handle(chatMsgEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<ChatMsgEntity> queryTargetMsgByCtx(long ctxId, String loraName) {
    // decoded, result not used
    StringDecoder.decode("", "");
    final String _sql = StringDecoder.decode("", "");
    // The query object comes from a shared pool, sized for two arguments, and must be released,
    // which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ctxId);
    _argIndex = 2;
    // bindString rejects null, so a null loraName is bound as SQL NULL. The = comparison never
    // matches NULL, so the result is an empty list.
    if (loraName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, loraName);
    }
    __db.assertNotSuspendingTransaction();
    // Passing false skips copying the cursor, and null means no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column index is looked up once before the loop. A missing column throws rather than
      // reading from a wrong position.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
      final int _cursorIndexOfLoraModelFolder = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
      final int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
      final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
      final int _cursorIndexOfMsgContent = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
      final int _cursorIndexOfImgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
      final int _cursorIndexOfNs = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
      final int _cursorIndexOfLocked = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
      final int _cursorIndexOfPreset = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
      final int _cursorIndexOfChatCtxId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
      // getCount sizes the list up front. A query with no matching rows yields an empty list,
      // never null.
      final List<ChatMsgEntity> _result = new ArrayList<ChatMsgEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ChatMsgEntity _item;
        final String _tmpLoraModelFolder;
        // getString returns null for SQL NULL, mirroring the bindNull calls on write.
        _tmpLoraModelFolder = _cursor.getString(_cursorIndexOfLoraModelFolder);
        final String _tmpRole;
        _tmpRole = _cursor.getString(_cursorIndexOfRole);
        final String _tmpContentType;
        _tmpContentType = _cursor.getString(_cursorIndexOfContentType);
        final String _tmpMsgContent;
        _tmpMsgContent = _cursor.getString(_cursorIndexOfMsgContent);
        final String _tmpImgUrl;
        _tmpImgUrl = _cursor.getString(_cursorIndexOfImgUrl);
        final boolean _tmpNs;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfNs);
        // Any non-zero integer becomes true: for example, a stored 1 gives true and a stored 0
        // gives false.
        _tmpNs = _tmp != 0;
        final boolean _tmpLocked;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfLocked);
        _tmpLocked = _tmp_1 != 0;
        final boolean _tmpPreset;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfPreset);
        _tmpPreset = _tmp_2 != 0;
        final long _tmpChatCtxId;
        _tmpChatCtxId = _cursor.getLong(_cursorIndexOfChatCtxId);
        // The constructor takes nine values but not the id, so the id is set afterwards from its
        // own column.
        _item = new ChatMsgEntity(_tmpLoraModelFolder,_tmpRole,_tmpContentType,_tmpMsgContent,_tmpImgUrl,_tmpNs,_tmpLocked,_tmpPreset,_tmpChatCtxId);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the statement goes back to the pool, and both happen even if
      // mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
