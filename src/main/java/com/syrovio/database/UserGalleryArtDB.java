/*
 * Room database for UserGalleryArt rows. It is created lazily as a process-wide singleton from the
 * application context and reused by each later getInstance call. The DAO is reached through that
 * instance.
 */
package com.syrovio.database;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.syrovio.fantasy.base.MainApp;

import unnamed.StringDecoder;

//用户art详情数据库
@Database(entities = {UserGalleryArt.class},version = 1,exportSchema = false)
public abstract class UserGalleryArtDB extends RoomDatabase {
    private static UserGalleryArtDB userGalleryArtDB;
    public static UserGalleryArtDB getInstance(){
        // The outer null check avoids locking once the database exists. The inner check keeps two
        // racing threads from each building a database.
        if (userGalleryArtDB==null){
            synchronized (UserGalleryArtDB.class){
                if (userGalleryArtDB==null){
                    // Main-thread queries are allowed. A version change falls back to dropping and
                    // recreating the table, which wipes the stored gallery rows.
                    userGalleryArtDB=Room.databaseBuilder(MainApp.getInstance().getApplicationContext(), UserGalleryArtDB.class,StringDecoder.decode("", ""))
                        .allowMainThreadQueries()
                        .fallbackToDestructiveMigration()
                        .build();
                }
            }
        }
        return userGalleryArtDB;
    }
    public abstract UserGalleryArtDao userGalleryArtDao();
}
