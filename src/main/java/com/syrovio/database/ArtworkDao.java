/*
 * Room DAO for UserArtwork: delete one row by its key, or read every row of user_artwork_table.
 */
package com.syrovio.database;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Query;

import java.util.List;

@Dao
public interface ArtworkDao {
    @Delete
    void deleteArtwork (UserArtwork userArtwork);

    @Query(value = "select * from user_artwork_table")
    List<UserArtwork> queryAllArtwork();
}
