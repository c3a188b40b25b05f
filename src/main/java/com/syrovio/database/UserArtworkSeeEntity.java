/*
 * Defines a Room table row keyed by its media path alone, so storing the same path twice refers to
 * one row, and the path may not be null.
 */
package com.syrovio.database;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "user_artwork_see_table")
public class UserArtworkSeeEntity {

    @PrimaryKey
    @NonNull
    private String mediaPath;

    public UserArtworkSeeEntity(@NonNull String mediaPath) {
        this.mediaPath = mediaPath;
    }

    @NonNull
    public String getMediaPath() {
        return mediaPath;
    }

    public void setMediaPath(@NonNull String mediaPath) {
        this.mediaPath = mediaPath;
    }
}
