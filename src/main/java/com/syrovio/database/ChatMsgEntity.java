/*
 * Room entity for one stored chat message: each constructed object becomes one row of the
 * user_chat_message table, and Room reads rows back into objects through the constructor and
 * setters. It holds a text body, an image reference, a role and content type, three flags and a
 * numeric context id.
 */
package com.syrovio.database;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "user_chat_message")
public class ChatMsgEntity {
    /**
     * Room fills this key on insert when it is 0; the constructor takes no id, so new objects keep
     * 0 until stored.
     */
    @PrimaryKey(autoGenerate = true)
    @NonNull
    private long id;

    private String loraModelFolder;

    private String role;

    private String contentType;

    private String msgContent;

    private String imgUrl;
    private boolean isNs;
    private boolean isLocked;
    private boolean isPreset;
    /**
     * Stored as a plain column; no foreign key is declared here, so Room does not check it against
     * any other table.
     */
    private long chatCtxId;

    /**
     * Room can build objects read from the table through this constructor, matching each parameter
     * to the field of the same name; the id is then written through setId.
     */
    public ChatMsgEntity(String loraModelFolder, String role, String contentType,
                         String msgContent, String imgUrl, boolean isNs,
                         boolean isLocked, boolean isPreset, long chatCtxId) {
        this.loraModelFolder = loraModelFolder;
        this.role = role;
        this.contentType = contentType;
        this.msgContent = msgContent;
        this.imgUrl = imgUrl;
        this.isNs = isNs;
        this.isLocked = isLocked;
        this.isPreset = isPreset;
        this.chatCtxId = chatCtxId;
    }

    public long getChatCtxId() {
        return chatCtxId;
    }

    public String getContentType() {
        return contentType;
    }

    public long getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getLoraModelFolder() {
        return loraModelFolder;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public String getRole() {
        return role;
    }

    public boolean isLocked() {
        return isLocked;
    }

    public boolean isNs() {
        return isNs;
    }

    public boolean isPreset() {
        return isPreset;
    }

    public void setChatCtxId(long chatCtxId) {
        this.chatCtxId = chatCtxId;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    /**
     * Needed because the constructor has no id parameter, so the key read from a row can only
     * reach the object through this setter.
     */
    public void setId(long id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    /**
     * Together with isLocked(), this lets Room read and write the isLocked field.
     */
    public void setLocked(boolean locked) {
        isLocked = locked;
    }

    public void setLoraModelFolder(String loraModelFolder) {
        this.loraModelFolder = loraModelFolder;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public void setNs(boolean ns) {
        isNs = ns;
    }

    public void setPreset(boolean preset) {
        isPreset = preset;
    }

    public void setRole(String role) {
        this.role = role;
    }
}
