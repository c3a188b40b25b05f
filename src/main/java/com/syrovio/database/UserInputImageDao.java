/*
 * Room DAO for user_input_image: upsert keyed on local path, delete, list every row and look one
 * up by path.
 */
package com.syrovio.database;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface UserInputImageDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void  insertInputImage(UserInputImage userInputImage);


    @Delete
    void  deleteInputImage(UserInputImage userInputImage);

    @Query("select * from user_input_image")
    List<UserInputImage> queryAllInputImage();

    /**
     * Returns null when no row matches path.
     */
    @Query("select * from user_input_image where localMediaPath=:path")
    UserInputImage getInputImage(String path);
}
