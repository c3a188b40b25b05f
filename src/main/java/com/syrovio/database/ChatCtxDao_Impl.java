/*
 * Implements ChatCtxDao on a RoomDatabase through one insertion adapter and two delete/update
 * adapters built once in the constructor, each binding entity fields to positional statement
 * parameters. Write methods wrap their adapter call in begin/setSuccessful/end transaction steps,
 * so a thrown exception rolls the work back. The query method binds the folder name to a pooled
 * statement, reads the cursor by column index into new entities, and always closes the cursor and
 * releases the statement.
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

@SuppressWarnings({"unchecked", "deprecation"})
public final class ChatCtxDao_Impl implements ChatCtxDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ChatCtxEntity> __insertionAdapterOfChatCtxEntity;

  private final EntityDeletionOrUpdateAdapter<ChatCtxEntity> __deletionAdapterOfChatCtxEntity;

  private final EntityDeletionOrUpdateAdapter<ChatCtxEntity> __updateAdapterOfChatCtxEntity;

  public ChatCtxDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Parameters 1 to 3 are id, folder and token count; a null folder is bound as SQL NULL.
    this.__insertionAdapterOfChatCtxEntity = new EntityInsertionAdapter<ChatCtxEntity>(__db) {
      @Override
      public String createQuery() {
        return StringDecoder.decode("", "");
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChatCtxEntity chatCtxEntity) {
        stmt.bindLong(1, chatCtxEntity.getId());
        if (chatCtxEntity.getLoraModelFolder() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, chatCtxEntity.getLoraModelFolder());
        }
        stmt.bindLong(3, chatCtxEntity.getTotalTokens());
      }
    };
    // Deletion binds only the id, so the other fields of the passed entity need not match the
    // stored row.
    this.__deletionAdapterOfChatCtxEntity = new EntityDeletionOrUpdateAdapter<ChatCtxEntity>(__db) {
      @Override
      public String createQuery() {
        return StringDecoder.decode("", "");
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChatCtxEntity chatCtxEntity) {
        stmt.bindLong(1, chatCtxEntity.getId());
      }
    };
    // The first three parameters set the column values and parameter 4 repeats the id for row
    // matching, so an update never changes a row's id.
    this.__updateAdapterOfChatCtxEntity = new EntityDeletionOrUpdateAdapter<ChatCtxEntity>(__db) {
      @Override
      public String createQuery() {
        return StringDecoder.decode("", "");
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChatCtxEntity chatCtxEntity) {
        stmt.bindLong(1, chatCtxEntity.getId());
        if (chatCtxEntity.getLoraModelFolder() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, chatCtxEntity.getLoraModelFolder());
        }
        stmt.bindLong(3, chatCtxEntity.getTotalTokens());
        stmt.bindLong(4, chatCtxEntity.getId());
      }
    };
  }

  @Override
  public void deleteChatCtx(ChatCtxEntity chatCtxEntity) {
    // Throws if called from inside a suspending transaction, where blocking transaction calls are
    // not allowed.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfChatCtxEntity.handle(chatCtxEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteChatCtxList(List<ChatCtxEntity> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Every item is deleted within one transaction, so an exception part way through undoes the
      // earlier deletes; an empty list commits with no changes.
      __deletionAdapterOfChatCtxEntity.handleMultiple(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insertChatCtx(ChatCtxEntity chatCtxEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The return happens inside try, so the finally block still ends the transaction after it
      // has been marked successful.
      long _result = __insertionAdapterOfChatCtxEntity.insertAndReturnId(chatCtxEntity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<ChatCtxEntity> queryCtxByLora(String loraName) {
    StringDecoder.decode("", "");
    final String _sql = StringDecoder.decode("", "");
    // Takes a pooled query with one argument slot; the finally block releases it back to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (loraName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, loraName);
    }
    __db.assertNotSuspendingTransaction();
    // Passes false and null: the cursor is not copied and no cancellation signal is used.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each lookup throws if the result lacks the column, rather than reading index -1.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
      final int _cursorIndexOfLoraModelFolder = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
      final int _cursorIndexOfTotalTokens = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
      final List<ChatCtxEntity> _result = new ArrayList<ChatCtxEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _tmpLoraModelFolder;
        _tmpLoraModelFolder = _cursor.getString(_cursorIndexOfLoraModelFolder);
        final int _tmpTotalTokens;
        _tmpTotalTokens = _cursor.getInt(_cursorIndexOfTotalTokens);
        // The constructor takes only folder and token count, so the id is applied afterwards
        // through setId.
        final ChatCtxEntity _item = new ChatCtxEntity(_tmpLoraModelFolder,_tmpTotalTokens);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the statement is released, on both success and exception.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void updateChatCtx(ChatCtxEntity chatCtxEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfChatCtxEntity.handle(chatCtxEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
