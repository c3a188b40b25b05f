/*
 * Declares the Room operations on chat messages. In the generated implementation each write runs
 * in its own transaction.
 */
package com.syrovio.database;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface ChatMsgDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insertChatMsg(ChatMsgEntity chatMsgEntity);

    @Delete
    void deleteChatMsg(ChatMsgEntity chatMsgEntity);

    @Delete
    void deleteChatMsgList(List<ChatMsgEntity> chatMsgEntities);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    void updateChatMsg(ChatMsgEntity chatMsgEntity);

    /**
     * Both conditions must hold. A null loraName matches no row, since NULL never compares equal
     * in SQL.
     */
    @Query("select * from user_chat_message where chatCtxId = :ctxId and loraModelFolder = :loraName")
    List<ChatMsgEntity> queryTargetMsgByCtx(long ctxId, String loraName);
}
