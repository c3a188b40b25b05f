/*
 * Room entity for the user_input_image table, one row per local media path, pairing it with its
 * server URL and a width/height ratio kept as text.
 */
package com.syrovio.database;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "user_input_image")
public class UserInputImage {
    /**
     * Primary key, so inserting through UserInputImageDao replaces any row with the same path.
     */
    @PrimaryKey
    @NonNull
    private String localMediaPath; //本地路径
    private String imageUrl; //服务器路径
    private String imageRatio; // 宽/高

    public UserInputImage(@NonNull String localMediaPath, String imageUrl, String imageRatio) {
        this.localMediaPath = localMediaPath;
        this.imageUrl = imageUrl;
        this.imageRatio = imageRatio;
    }

    public String getImageRatio() {
        return imageRatio;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    @NonNull
    public String getLocalMediaPath() {
        return localMediaPath;
    }

    public void setImageRatio(String imageRatio) {
        this.imageRatio = imageRatio;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * Changing the path of a stored object makes later inserts or deletes target a different row
     * than the one already saved.
     */
    public void setLocalMediaPath(@NonNull String localMediaPath) {
        this.localMediaPath = localMediaPath;
    }
}
