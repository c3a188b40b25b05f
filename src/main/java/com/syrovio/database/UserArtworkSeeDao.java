/*
 * Data access interface for UserArtworkSeeEntity rows. It offers an insert that overwrites any row
 * with the same key, and a lookup that returns every row matching a media path.
 */
package com.syrovio.database;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface UserArtworkSeeDao {
    /**
     * With REPLACE, inserting an entity whose path already exists removes the old row and writes
     * the new one instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertArtworkSee(UserArtworkSeeEntity entity);

    @Query("select * from user_artwork_see_table where mediaPath=:mediaPath")
    List<UserArtworkSeeEntity> queryUserArtworkSee(String mediaPath);
}
