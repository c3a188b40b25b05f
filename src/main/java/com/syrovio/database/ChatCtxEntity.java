package com.syrovio.database;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "user_chat_context")
public class ChatCtxEntity {
    /**
     * Left at 0 on a new entity so SQLite assigns the key on insert; the generated id comes back
     * from insertChatCtx, not into this field.
     */
    @PrimaryKey(autoGenerate = true)
    @NonNull
    private long id;
    private String loraModelFolder;
    private int totalTokens;

    /**
     * The id is not a constructor argument, so it stays 0 until setId is called.
     */
    public ChatCtxEntity(String loraModelFolder, int totalTokens) {
        this.loraModelFolder = loraModelFolder;
        this.totalTokens = totalTokens;
    }

    public long getId() {
        return id;
    }

    public String getLoraModelFolder() {
        return loraModelFolder;
    }

    public int getTotalTokens() {
        return totalTokens;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLoraModelFolder(String loraModelFolder) {
        this.loraModelFolder = loraModelFolder;
    }

    public void setTotalTokens(int totalTokens) {
        this.totalTokens = totalTokens;
    }
}
