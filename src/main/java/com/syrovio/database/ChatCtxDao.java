/*
 * Declares the Room data-access contract for chat-context rows, which ChatCtxDao_Impl implements
 * with transactions and prepared statements.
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
public interface ChatCtxDao {
    @Delete
    public void deleteChatCtx(ChatCtxEntity chatCtxEntity);

    @Delete
    public void deleteChatCtxList(List<ChatCtxEntity> list);

    /**
     * REPLACE means inserting an entity whose id already exists overwrites that row; the returned
     * long is the row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public long insertChatCtx(ChatCtxEntity chatCtxEntity);

    /**
     * A null loraName compares with '=' against NULL, which never matches, so it yields an empty
     * list.
     */
    @Query("select * from user_chat_context where loraModelFolder = :loraName")
    public List<ChatCtxEntity> queryCtxByLora(String loraName);

    /**
     * Rows are matched by id, so an entity whose id is absent changes nothing.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    public void updateChatCtx(ChatCtxEntity chatCtxEntity);
}
