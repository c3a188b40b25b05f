/*
 * Room database holding the UserArtworkSeeEntity table. It is opened once per process through a
 * lazily created singleton that later callers reuse. The DAO is obtained from that instance.
 */
package com.syrovio.database;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.syrovio.fantasy.base.MainApp;

import unnamed.StringDecoder;

@Database(entities = UserArtworkSeeEntity.class, version = 1, exportSchema = false)
public abstract class UserArtworkSeeDB extends RoomDatabase {
    private static UserArtworkSeeDB userArtworkSeeDB;
    public static UserArtworkSeeDB getInstance(){
        // The outer check skips the lock once the database exists. The inner check stops two
        // threads that both saw null from building two databases.
        if (userArtworkSeeDB==null){
            synchronized (UserArtworkSeeDB.class){
                if (userArtworkSeeDB==null){
                    // The database is built on the application context. Main-thread queries are
                    // allowed, and a schema version change drops and recreates the tables instead
                    // of migrating, which loses the stored rows.
                    userArtworkSeeDB=Room.databaseBuilder(MainApp.getInstance().getApplicationContext(), UserArtworkSeeDB.class,StringDecoder.decode("", ""))
                        .allowMainThreadQueries()
                        .fallbackToDestructiveMigration()
                        .build();
                }
            }
        }
        return userArtworkSeeDB;
    }
    public abstract UserArtworkSeeDao userArtworkSeeDao();
}
