/*
 * Room DAO for the gallery artwork table: insert, update and delete by entity, plus reads of all
 * rows, of collected rows (optionally one folder), and of one row by media path.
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
public interface UserGalleryArtDao {
    /**
     * REPLACE overwrites a row with the same primary key; the returned long is the new row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long  insertArtwork(UserGalleryArt userGalleryArt);

    @Update
    void  updateArtwork(UserGalleryArt userGalleryArt);

    @Delete
    void  deleteArtwork(UserGalleryArt userGalleryArt);

    @Query("select * from user_gallery_art_table")
    List<UserGalleryArt> queryAllArtwork();


    /**
     * folderList must equal the argument exactly.
     */
    @Query("select * from user_gallery_art_table where folderList=:folder and isCollect=1")
    List<UserGalleryArt> queryFolderLikeArtwork(String folder);

    @Query("select * from user_gallery_art_table where isCollect=1")
    List<UserGalleryArt> queryLikeAllArtwork();

    /**
     * Returns null when no row has this mediaPath.
     */
    @Query("select * from user_gallery_art_table where mediaPath=:mediaPath")
    UserGalleryArt userArtwork(String mediaPath);
}
