/*
 * Groups gallery artworks under one folder name and keeps a thumbnail path and flag taken from the
 * artwork added last.
 */
package com.syrovio.fantasy.main.bean;

import com.syrovio.database.UserGalleryArt;

import java.util.ArrayList;
import java.util.List;

public class FolderGroup {

    private String folderName = "";
    private String folderThumbPath = "";
    private boolean folderThumbNs;
    private final List<UserGalleryArt> artworkGroup = new ArrayList<>();

    public FolderGroup(String folderName) {
        this.folderName = folderName;
    }

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    /**
     * Returns the backing list itself, so items added through it leave the thumbnail path and flag
     * unchanged.
     */
    public List<UserGalleryArt> getArtworkGroup() {
        return artworkGroup;
    }

    public void setFolderThumbPath(String folderThumbPath) {
        this.folderThumbPath = folderThumbPath;
    }

    public String getFolderThumbPath() {
        return folderThumbPath;
    }

    public void addUserGalleryArt(UserGalleryArt art){
        artworkGroup.add(art);
        // Each add overwrites the thumbnail, so the last artwork added becomes the folder's cover.
        folderThumbPath = art.getMediaPath();
        // Only a value of exactly 1 sets the flag; any other value clears it.
        folderThumbNs = art.getIsNSfw() == 1;
    }

    public boolean isFolderThumbNs() {
        return folderThumbNs;
    }

    public int getSize(){
        return artworkGroup.size();
    }
}
