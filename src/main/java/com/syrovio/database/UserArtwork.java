/*
 * Room entity for a user's artwork rows in "user_artwork_table", keyed by the media path string.
 * Two records with the same path therefore map to one row. The constructor sets every column
 * except albumPath, which stays null until setAlbumPath is called or Room fills it from a stored
 * row.
 */
package com.syrovio.database;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "user_artwork_table")
public class UserArtwork {
    /**
     * The album path is not a constructor argument, so Room sets it through setAlbumPath when it
     * loads rows.
     */
    private String albumPath;
    @PrimaryKey
    @NonNull
    private String mediaPath;
    private String name;
    private String model;
    private String prompt;

    private int width;
    private int height;
    private boolean isLiked;

    public UserArtwork(@NonNull String mediaPath, String name, String model, String prompt, int width, int height,
                       boolean isLiked) {
        this.mediaPath = mediaPath;
        this.name = name;
        this.model = model;
        this.prompt = prompt;
        this.width = width;
        this.height = height;
        this.isLiked = isLiked;
    }

    public String getAlbumPath() {
        return albumPath;
    }

    public int getHeight() {
        return height;
    }

    @NonNull
    public String getMediaPath() {
        return mediaPath;
    }

    public String getModel() {
        return model;
    }

    public String getName() {
        return name;
    }

    public String getPrompt() {
        return prompt;
    }

    public int getWidth() {
        return width;
    }

    /**
     * The isLiked()/setLiked pair is how Room resolves the boolean isLiked field, so both must
     * keep these names.
     */
    public boolean isLiked() {
        return isLiked;
    }

    public void setAlbumPath(String albumPath) {
        this.albumPath = albumPath;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setLiked(boolean liked) {
        isLiked = liked;
    }

    public void setMediaPath(@NonNull String mediaPath) {
        this.mediaPath = mediaPath;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
