/*
 * Room database holding only the UserInputImage table at schema version 1. Callers get a single
 * shared instance from getInstance and reach the table through inputImageDao.
 */
package com.syrovio.database;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.syrovio.fantasy.base.MainApp;

import unnamed.StringDecoder;

@Database(
        entities = UserInputImage.class,
        version = 1,
        exportSchema = false
)
public abstract class InputImageDB extends RoomDatabase {

    public abstract UserInputImageDao inputImageDao();

    private static InputImageDB inputImageDB;

    /**
     * Double-checked locking builds the database once, using the application context from MainApp.
     * allowMainThreadQueries lets DAO calls run on the UI thread. fallbackToDestructiveMigration
     * drops and recreates the tables, losing stored images, when the schema version changes
     * without a migration.
     */
    public static InputImageDB getInstance(){
        if (inputImageDB==null){
            synchronized (InputImageDB.class) {
                if (inputImageDB==null) {
                    inputImageDB = Room.databaseBuilder(
                            MainApp.getInstance().getApplicationContext(),
                            InputImageDB.class,
                            StringDecoder.decode("", ""))
                            .allowMainThreadQueries()
                            .fallbackToDestructiveMigration()
                            .build();
                }
            }
        }
        return inputImageDB;
    }
}
